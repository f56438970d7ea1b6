/*
 * Handles a dialog click by kind. Kinds 0 and 1 hand a geolocation callback, a string, the dialog
 * and the clicked index to n9_2.g. Any other kind treats the click as a reason picked over a
 * WebActivity: it reloads the page, then reports the chosen text.
 */
package app.ui.dispatch

import ai.calnovex.sdk.views.WebActivity

import android.content.DialogInterface
import android.webkit.GeolocationPermissions

import com.inmobi.media.n9_2

import request.ReasonRequest
import survey.SurveyClient

import java.io.Serializable

class OptionClickListener(
    val target: Any?,
    val data: Serializable?,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> n9_2.g.a(
                target as GeolocationPermissions.Callback,
                data as String,
                dialog,
                which
            )
            1 -> n9_2.g.b(
                target as GeolocationPermissions.Callback,
                data as String,
                dialog,
                which
            )
            else -> {
                // which indexes the String array, so it must be a list position; button clicks
                // carry negative constants.
                val activity = target as WebActivity
                @Suppress("UNCHECKED_CAST")
                val items = data as Array<String>

                val selectedText = items[which]
                // The reload runs first. If g is null, the throw stops the handler and no reason
                // is sent.
                activity.d(true)
                activity.d?.loadUrl(
                    activity.g
                        ?: throw UninitializedPropertyAccessException("lateinit property url has not been initialized")
                )

                val firstId = activity.h_3
                val secondId = activity.i
                // The report is skipped silently unless both ids and the repository exist, and
                // enqueue queues it rather than waiting for a reply.
                if (firstId != null && secondId != null) {
                    val repository = SurveyClient.repository
                    if (repository != null) {
                        repository.service.sendReason(firstId, secondId, ReasonRequest(selectedText))
                            .enqueue(kotlin.jvm.internal.l_2())
                    }
                }
            }
        }
    }
}

/*
 * Runs one action that needs two values, chosen by kind. Kinds 0 to 13 pass first and second to
 * static helpers in the InMobi, HTTP and Unity Ads code. Kinds 14 to 16 build dialog and reader
 * views. Kinds 17 and 18 fade out an ad cover view and then detach it, and 17 posts an 18 instance
 * to finish the job. Kind 19 upward delivers a result or an error to a callback. Values are cast
 * to the types their kind expects, so a mismatch throws ClassCastException.
 */
package app.ui.dispatch

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.flexbox.FlexboxLayout
import com.inmobi.media.k3_2
import com.inmobi.media.n9_2
import com.inmobi.media.p7
import com.inmobi.media.pa_2
import com.inmobi.media.q5_2
import com.inmobi.media.q7
import com.inmobi.media.r1_2
import com.inmobi.media.s1_2
import com.inmobi.media.t9_2
import com.inmobi.media.v7_2
import com.inmobi.media.v9_2
import com.inmobi.media.x0_2
import com.inmobi.media.x6_2
import com.inmobi.media.z7_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.callevex.book.sdk.R
import com.callevex.book.sdk.http.TypedCallback
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.dialog.DialogBookFeedback
import com.xp.gx.bookreader.dialog.DialogReaderSections
import com.xp.gx.bookreader.dialog.FeedbackClickListener
import com.xp.gx.bookreader.enpty.FbTypeDataBookBook
import com.solvolix.manager.BookFonts
import com.xp.gx.bookreader.reader.view.ReaderViewBookBook
import com.xp.gx.bookreader.view.MyDialogFbTabViewBookBook

import app.report.Response
import app.report.ReportSender

import app.network.ResponseCallback

import io.privonor.protection.i_2

import java.util.ArrayList

/**
 * Both values are nullable because some kinds accept null: kind 7 passes first uncast, kind 10
 * passes second uncast, and kind 18 takes a nullable view.
 */
class PairRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> k3_2.a(first as WindowInsets, second as Context)
            1 -> n9_2.a(first as n9_2, second as String)
            2 -> pa_2.b(first as String, second as Map<*, *>)
            3 -> q5_2.a(first as q5_2, second as v7_2)
            4 -> r1_2.a(first as r1_2, second as s1_2)
            5 -> t9_2.a(first as t9_2, second as v9_2)
            6 -> x0_2.b(first as com.inmobi.media.e_2, second as String)
            7 -> x6_2.a(first, second as x6_2)
            8 -> z7_2.a(first as p7, second as q7)
            9 -> InMobiSdk.c(first as SdkInitializationListener, second as String)
            10 -> TypedCallback.deliverResult(first as TypedCallback<*>, second)
            11 -> BiddingBaseManager.a(first as BiddingBaseManager, second as String)
            12 -> ShowOperationState.a(
                first as ShowOperationState,
                second as UnityAds.UnityAdsShowCompletionState
            )
            13 -> ShowOperationState.b(first as ShowOperationState, second as String)
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val fb = first as ArrayList<FbTypeDataBookBook.FbTypeOne>
                val d = second as DialogBookFeedback
                // One tab is built per entry in fb. If typeTagLayout is null, continue skips every
                // iteration and no tab is added.
                for (i in 0 until fb.size) {
                    val layout = (d.typeTagLayout ?: continue)
                    val tabView = MyDialogFbTabViewBookBook(d.activity)
                    tabView.setText(fb[i].title.toString())
                    // The index is stored as the tag, so code holding only the view can find its
                    // entry in fb.
                    tabView.tag = i
                    tabView.setTextColor(
                        ContextCompat.getColor(App.appContext, 2131099749)
                    )
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    tabView.typeface = BookFonts.tertiaryFont
                    tabView.gravity = Gravity.CENTER
                    tabView.setPadding(
                        0, DensityUtils.dpToPxInt(12f),
                        0, DensityUtils.dpToPxInt(12f)
                    )
                    // Only the tab at index 0 starts with progress 1f; every other tab starts at
                    // 0f.
                    tabView.progress = if (i == 0) 1f else 0f
                    tabView.setOnClickListener(FeedbackClickListener(d, 4))
                    // Two tabs per row, after the side paddings and the gap between them
                    val itemWidth =
                        (d.typeTagLayout!!.width - DensityUtils.dpToPxInt(16f) - DensityUtils.dpToPxInt(
                            16f
                        ) - DensityUtils.dpToPxInt(10f)) / 2
                    // At 3 px per dp, a 1080 px layout gives (1080 - 48 - 48 - 30) / 2 = 477 px
                    // per tab. Even indices get a 16 dp margin and odd ones 10 dp, so a row spans
                    // 48 + 477 + 30 + 477 = 1032 px and leaves 48 px on the right. The layout must
                    // already be measured for this width to mean anything.
                    val lp = FlexboxLayout.LayoutParams(itemWidth, FlexboxLayout.LayoutParams.WRAP_CONTENT)
                    if (i % 2 == 0) {
                        lp.leftMargin = DensityUtils.dpToPxInt(16f)
                    } else {
                        lp.leftMargin = DensityUtils.dpToPxInt(10f)
                    }
                    lp.topMargin = DensityUtils.dpToPxInt(10f)

                    layout.addView(tabView, lp)
                }
            }
            15 -> DialogReaderSections.setupViews(
                first as ConstraintLayout,
                second as DialogReaderSections
            )
            16 -> ReaderViewBookBook.runInitView(
                first as ReaderViewBookBook,
                second as RoomBookDataBook
            )
            17 -> {
                val parent = second as FrameLayout
                try {
                    // Any exception from the lookup or the animation is printed rather than
                    // escaping run.
                    val coverView = parent.findViewById<View?>(R.id.ad_cover_view)
                    if (coverView != null) {
                        coverView.animate()
                            .alpha(0f)
                            .setDuration(300)
                            .start()

                        // The delay matches the 300 ms fade, so the view is detached once it is
                        // transparent. The pair order (parent, then cover) is what kind 18 reads.
                        parent.postDelayed(PairRunnable(18, parent, coverView), 300)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            18 -> {
                val parent = first as FrameLayout
                val view = second as View?
                parent.removeView(view)
            }
            19 -> {
                val creative = first as ReportSender.SendCall
                val exception = second as Exception
                // Kinds 19 and 20 route an error or a Response to the SendCall's callback; a null
                // callback drops the outcome.
                val callback = creative.callback
                callback?.onError(exception)
            }
            20 -> {
                val creative = first as ReportSender.SendCall
                val result = second as Response
                val callback = creative.callback
                callback?.onSuccess(result)
            }
            // second is handed over as it stands, so its type must suit this ResponseCallback.
            21 -> {
                (first as ResponseCallback).onResult(second)
            }
            else -> {
                // Kind 22 and every other unlisted kind land here and need an Exception as second.
                // A null listener or a null val$a leaves the error unreported.
                val c = first as ResponseCallback
                val exception = second as Exception
                val listener = c.listener
                if (listener != null) {
                    (listener as i_2.a).`val$a`?.b(exception)
                }
            }
        }
    }
}

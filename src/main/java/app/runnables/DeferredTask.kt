/*
 * Runs one deferred job chosen by kind, each handed the payload string. Kinds 0, 1, 3 and any
 * other value just forward payload to a single external call. Kind 2 builds a JSON array of device
 * details and sends it, with a session id from AppIndexingSession, in a Graph request to payload +
 * "/app_indexing_session". It then stores the reply's is_app_indexing_enabled flag back into
 * AppIndexingSession and clears isCheckingSession.
 */
package app.runnables

import ai.solsavia.analyse.aop.AutoTrackHelper
import ai.solsavia.analyse.core.JsInterface
import android.os.Build
import android.os.Bundle
import app.analytics.AdvertisingInfo
import app.indexing.AppIndexingSession
import app.sdk.AppContextProvider
import com.facebook.GraphRequest
import com.dorrezo.space.Dorrezo
import com.inmobi.media.x0_2
import org.json.JSONArray
import java.util.Locale
import java.util.UUID

class DeferredTask(val payload: String, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> AutoTrackHelper.a(payload)
            1 -> JsInterface.trackDirect(payload)
            2 -> {
                var jsonParamsMessage: String?
                val appParameter = Bundle()
                val appContext = AppContextProvider.getAppContext()

                val advertisingIdInfo = AdvertisingInfo.fromContext(appContext)

                // The array is filled in this order: model, advertiser id (or "" when
                // AdvertisingInfo gives null), a constant "0", the emulator flag, then the locale
                // tag.
                val deviceInfo = JSONArray()
                deviceInfo.put(
                    Build.MODEL.orEmpty()
                )
                deviceInfo.put(advertisingIdInfo?.getAdvertiserId() ?: "")

                deviceInfo.put("0")

                deviceInfo.put(Build.FINGERPRINT.orEmpty().let { os ->
                    val model = Build.MODEL.orEmpty()
                    val brand = Build.BRAND.orEmpty()
                    val device = Build.DEVICE.orEmpty()
                    val product = Build.PRODUCT.orEmpty()
                    val manufacturer = Build.MANUFACTURER.orEmpty()
                    // Yields "1" when any emulator marker matches, e.g. a fingerprint starting
                    // with "generic" or a manufacturer containing Genymotion; && binds tighter
                    // than ||, so brand and device must both start with generic.
                    if (os.startsWith("generic") ||
                        os.startsWith("unknown") ||
                        model.contains("google_sdk") ||
                        model.contains("Emulator") ||
                        model.contains("Android SDK built for x86") ||
                        manufacturer.contains("Genymotion") ||
                        brand.startsWith("generic") && device.startsWith("generic") ||
                        "google_sdk" == product
                    ) {
                        "1"
                    } else {
                        "0"
                    }
                })

                // Falls back to Locale.getDefault() when the configuration lookup throws or gives
                // null; the tag is language_country, e.g. en_US.
                val locale: Locale? = try {
                    appContext.getResources().getConfiguration().locale
                } catch (exception: Exception) {
                    null
                }
                if (locale == null) {
                    val defaultLocale = Locale.getDefault()
                    deviceInfo.put(
                        defaultLocale.language + "_" + defaultLocale.country
                    )
                } else {
                    deviceInfo.put(locale.language + "_" + locale.country)
                }

                jsonParamsMessage = deviceInfo.toString()
                // The id is generated once and reused on later runs until indexing comes back
                // disabled, which clears it.
                if (null == AppIndexingSession.deviceSessionId) {
                    AppIndexingSession.deviceSessionId = UUID.randomUUID().toString()
                }
                appParameter.putString("device_session_id", AppIndexingSession.deviceSessionId)
                appParameter.putString("extinfo", jsonParamsMessage)

                val result = GraphRequest.c_2.i(
                    String.format(Locale.US, "%s/app_indexing_session", payload),
                    appParameter,
                    null,
                ).c()
                val resultJSONObject = result.b
                // A missing response body counts as disabled.
                AppIndexingSession.appIndexingEnabled.set(
                    resultJSONObject != null &&
                            resultJSONObject.optBoolean("is_app_indexing_enabled", false)
                )

                if (!AppIndexingSession.appIndexingEnabled.get()) {
                    AppIndexingSession.deviceSessionId = null
                } else {
                    val listener = AppIndexingSession.sessionListener
                    listener?.start()
                }
                // Cleared only once the request completes; an exception thrown earlier leaves it
                // set.
                AppIndexingSession.isCheckingSession = false
            }
            3 -> Dorrezo.callInitShowManager(payload)
            else -> x0_2.c(payload)
        }
    }
}

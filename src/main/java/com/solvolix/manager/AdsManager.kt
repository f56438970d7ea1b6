/*
 * Loads and shows an AppLovin MAX rewarded ad and reports each step. If the SDK is not
 * initialized, showRewardedAd starts initialization and fails at once. Otherwise it fetches the
 * MaxRewardedAd, attaches a new RewardedAdListener, and either hands a ready ad to onLoaded or
 * starts a load. The listener keeps the shared rewardReady and loadFailCount in step with the ad,
 * calls the caller's callbacks through soft references, and queues the next load after a hide or a
 * display failure. Each step is also reported to EventManager as a numbered event, and most also
 * go to the server through sendAdTk.
 */
package com.solvolix.manager

import android.app.Activity
import android.os.Handler
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.callevex.book.sdk.BookSDk
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import java.lang.ref.Reference
import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.f_2
import kotlin.math.pow
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

object AdsManager {
    /**
     * Set from isReady when a load finishes, and cleared when an ad is displayed or fails to
     * display. Nothing in this file reads it.
     */
    var rewardReady = false

    /**
     * Counts consecutive load failures. It sets the retry delay in onAdLoadFailed, and any
     * successful load resets it to 0.
     */
    var loadFailCount = 0
    //回传广告数据
    fun sendAdTk(advType: Int, type: Int, errCode: Int?, errMsg: String?) {
        // Runs on the IO dispatcher in GlobalScope, so the request never blocks the caller and is
        // not tied to any lifecycle. Callers in this file pass advType 0 with these type codes: 1
        // load requested, 2 loaded, 3 load failed, 4 displayed, 5 hidden, 6 display failed, 7
        // clicked, 8 rewarded.
        GlobalScope.launch(Dispatchers.IO) {
            val params = JSONObject()
            params.put("advType", advType)  // 广告类型
            params.put("type", type)  // 广告行为

            // 添加可选的错误键值对
            errCode?.let { params.put("errCode", it) }  // 错误码
            errMsg?.let { params.put("errMsg", it) }  // 错误信息

            // The endpoint is the server_url string resource plus /adv/tk/v1. A null result is
            // still logged, with a fallback text.
            val result = BookSDk.getInstance()
                .useInternalAPIRequest(
                    params, App.getAppContext().getString(R.string.server_url) + "/adv/tk/v1"
                )
            Log.d("sendAdTk", result ?: "返回值为空")

        }
    }

    /**
     * onResult receives a success flag and an optional message, and onLoaded receives the ad once
     * it is ready. Either callback may be null.
     */
    fun showRewardedAd(
        activity: Activity,
        onResult: ((Boolean, String?) -> Unit)?,
        onLoaded: ((MaxRewardedAd) -> Unit)?,
    ) {

        if (AppLovinSdk.getInstance(activity.applicationContext)
                .isInitialized
        ) {
            f_2.a1("AppLovinSdk-onInitSuccess")
            // Callbacks are held through SoftReferences, so if the caller keeps no strong
            // reference the garbage collector may clear them, and the matching invocations are
            // silently skipped.
            val onResultRef = Ref.ObjectRef<Reference<((Boolean, String?) -> Unit)?>?>()
            onResultRef.element = SoftReference(onResult)
            val onLoadedRef = Ref.ObjectRef<Reference<((MaxRewardedAd) -> Unit)?>?>()
            onLoadedRef.element = SoftReference(onLoaded)
            f_2.a1("AppLovinSdk-onStart")
            val rewardedAd =
                MaxRewardedAd.getInstance("YOUR_AD_UNIT_ID", activity)
            f_2.a1("AppLovinSdk-hashCode = ${rewardedAd.hashCode()}")
            // Each call installs a new listener built around this call's callback references.
            rewardedAd.setListener(
                RewardedAdListener(
                    rewardedAd,
                    onLoadedRef,
                    onResultRef
                )
            )
            // An ad that is already loaded is handed over at once. Clearing the reference
            // afterwards stops onAdLoaded from calling onLoaded again for this request.
            if (rewardedAd.isReady) {
                f_2.a1("AppLovinSdk-onshowAd1")
                onLoadedRef.element?.get()?.invoke(rewardedAd)
                onLoadedRef.element?.clear()
            } else {
                loadRewardedAd(rewardedAd)
                f_2.a1("AppLovinSdk-onloadAd")
            }
        } else {
            // When the SDK is not initialized, this starts initialization with the MAX mediation
            // provider and reports failure right away with the network_error text, so the caller
            // must call again once the SDK is up.
            val applicationContext = activity.applicationContext
            AppLovinSdk.getInstance(applicationContext)
                .setMediationProvider("max")
            AppLovinSdk.getInstance(applicationContext).apply {
                initializeSdk(SdkInitListener(applicationContext))
                settings.setVerboseLogging(false)
            }
            onResult?.invoke(false, activity.applicationContext.getString(R.string.network_error))
        }
    }


    /**
     * Every load request is reported as event 5 and track type 1, whichever path triggered it.
     */
    fun loadRewardedAd(activeRewardedAd: MaxRewardedAd) {
        EventManager.reportEvent("5")
        activeRewardedAd.loadAd()
        sendAdTk(0, 1, null, null)
    }

    /**
     * Shares the caller's callback references with showRewardedAd. The rewarded flag carries the
     * outcome of onUserRewarded to onAdHidden and is reset after each hide.
     */
    class RewardedAdListener(
        private val rewardedAd: MaxRewardedAd,
        private val onLoadedRef: Ref.ObjectRef<Reference<((MaxRewardedAd) -> Unit)?>?>,
        private val onResultRef: Ref.ObjectRef<Reference<((Boolean, String?) -> Unit)?>?>,
    ) : MaxRewardedAdListener {
        private var rewarded = false

        override fun onAdLoaded(ad: MaxAd?) {
            // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
            loadFailCount = 0
            rewardReady = rewardedAd.isReady
            f_2.a1(
                "AppLovinSdk-onAdLoaded:networkName:" + ad?.networkName + ",adUnitId:" + ad?.adUnitId
            )
            EventManager.reportEvent("7")
            // onLoaded fires at most once per request because the reference is cleared right
            // after. Later loads, such as those queued after a hide, reach only onResult.
            onLoadedRef.element?.get()?.invoke(rewardedAd)
            onLoadedRef.element?.clear()
            sendAdTk(0, 2, null, null)
            f_2.a1("AppLovinSdk-onshowAd2")
        }

        override fun onAdDisplayed(ad: MaxAd?) {
            EventManager.reportEvent("6")
            sendAdTk(0, 4, null, null)
            rewardReady = false
            f_2.a1(
                "AppLovinSdk-onAdDisplayed:networkName:" + ad?.networkName + ",adUnitId:" + ad?.adUnitId
            )
        }

        override fun onAdHidden(ad: MaxAd?) {
            EventManager.reportEvent("8")
            f_2.a1("AppLovinSdk-onAdHidden:networkName:" + ad?.networkName + ",adUnitId:" + ad?.adUnitId)
            // rewarded ad is hidden. Pre-load the next ad
            loadRewardedAd(rewardedAd)
            sendAdTk(0, 5, null, null)

            // Reports success on hide only if onUserRewarded fired, after queuing
            // the next load.
            onResultRef.element?.get()?.invoke(rewarded, null)
            // Reset so the next ad shown through this listener starts unrewarded.
            rewarded = false
        }

        override fun onAdClicked(ad: MaxAd?) {
            EventManager.reportEvent("11")
            sendAdTk(0, 7, null, null)
            f_2.a1("AppLovinSdk-onAdClicked:networkName:" + ad?.networkName + ",adUnitId:" + ad?.adUnitId)

        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            // Rewarded ad failed to load. Retry with an exponentially growing delay.
            EventManager.reportEvent("9")
            f_2.b1(
                "AppLovinSdk-onAdLoadFailed:error-code:" + error?.code
                        + ",error-msg:" + error?.message
                        + ",infoMsg:" + error?.adLoadFailureInfo
                        + ",adUnitId:" + adUnitId
            )

            // The delay is 2 to the power of min(6, count) seconds: the first failure waits 2 s,
            // the third 8 s, and the sixth and every later one 64 s.
            loadFailCount++
            val retryDelay: Long =
                TimeUnit.SECONDS.toMillis(2.0.pow(minOf(6.0, loadFailCount.toDouble())).toLong())
            try {
                // Handler() binds to the current thread's Looper. On a thread without one the
                // constructor throws, the catch prints it, and no retry is scheduled.
                Handler().postDelayed(ActionRunnable(rewardedAd, 2), retryDelay)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            sendAdTk(0, 3, error?.code, error?.message)
            // The caller hears about every failed load, including automatic retries, because
            // onResultRef is not cleared in this listener.
            onResultRef.element?.get()?.invoke(false, null)
        }

        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            // Rewarded ad failed to display. We recommend loading the next ad
            EventManager.reportEvent("10")

            f_2.b1(
                "AppLovinSdk-onAdDisplayFailed:networkName:" + ad?.networkName + ",adUnitId:" + ad?.adUnitId
                        + ",error-code:" + error?.code + ",error-msg" + error?.message
            )
            // The next load is queued before the caller is told, as in onAdHidden.
            loadRewardedAd(rewardedAd)
            rewardReady = false
            onResultRef.element?.get()?.invoke(false, null)
            sendAdTk(0, 6, null, null)


        }

        override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
            // Rewarded ad was displayed and user should receive the reward
            EventManager.reportEvent("12")
            // This only records the reward. The caller learns of it in onAdHidden.
            rewarded = true
            sendAdTk(0, 8, null, null)

            f_2.a1(
                "AppLovinSdk-onUserRewarded:networkName:" + ad?.networkName + ",adUnitId:" + ad?.adUnitId
                        + ",reward-amount:" + reward?.amount + ",reward-label:" + reward?.label
            )


        }

        override fun onRewardedVideoStarted(ad: MaxAd?) {
            ad?.networkName
            f_2.a1(
                "AppLovinSdk-onRewardedVideoStarted:networkName:" + ad?.networkName + ",adUnitId:" + ad?.adUnitId
            )
        }

        override fun onRewardedVideoCompleted(ad: MaxAd?) {
            f_2.a1(
                "AppLovinSdk-onRewardedVideoCompleted:networkName:" + ad?.networkName + ",adUnitId:" + ad?.adUnitId
            )
        }
    }


}

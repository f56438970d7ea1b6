/*
 * Adapts one stored target to three callback interfaces by casting it to whatever each expects: a
 * (Boolean, String) function for onResult, a Context for AppLovin initialization, and a plain
 * value returned from create. After AppLovin initializes, it sets privacy flags and asks
 * AdsManager to show a rewarded ad in the current activity. A target of the wrong type makes that
 * callback's cast throw ClassCastException.
 */
package com.solvolix.manager

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.callevex.book.sdk.manager.SdkCallbackApi
import components.DependencyContainer
import components.InstanceFactory

// One listener shared by several callbacks; what target holds depends on the callback it serves
class SdkInitListener(private val target: Any) : AppLovinSdk.SdkInitializationListener,
    SdkCallbackApi.ResultCallback, InstanceFactory {

    constructor(target: Any, variant: Int) : this(target)

    override fun onResult(success: Boolean, resMsg: String) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Boolean, String) -> Any?
        callback(success, resMsg)
    }

    override fun onSdkInitialized(sdkConfiguration: AppLovinSdkConfiguration) {
        val context = target as Context
        AppLovinPrivacySettings.setHasUserConsent(true, context)
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, context)
        AppLovinPrivacySettings.setDoNotSell(true, context)
        println("AppLovinSdk-AppLovin SDK is initialized, start loading ads" + ",countryCode:" + sdkConfiguration.countryCode + ",consentDialogState:" + sdkConfiguration.consentDialogState.name)

        val currentActivity = ActivityHolder.activityRef?.get()
        // Skips the ad when no activity has resumed yet, its reference was cleared, or it is
        // finishing or destroyed.
        if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
            AdsManager.showRewardedAd(currentActivity, null, null)
        }
    }

    override fun create(container: DependencyContainer): Any {
        return target
    }
}

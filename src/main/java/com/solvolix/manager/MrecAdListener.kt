package com.solvolix.manager

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import kotlin.jvm.internal.f_2

/**
 * Listener of the MREC banner ad: the view refreshes itself, so each callback is only logged.
 */
class MrecAdListener : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd?) = f_2.a1("AppLovinSdk-mrec-onAdLoaded:adUnitId:" + ad?.adUnitId)

    override fun onAdDisplayed(ad: MaxAd?) = f_2.a1("AppLovinSdk-mrec-onAdDisplayed:adUnitId:" + ad?.adUnitId)

    override fun onAdHidden(ad: MaxAd?) = f_2.a1("AppLovinSdk-mrec-onAdHidden:adUnitId:" + ad?.adUnitId)

    override fun onAdClicked(ad: MaxAd?) = f_2.a1("AppLovinSdk-mrec-onAdClicked:adUnitId:" + ad?.adUnitId)

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) =
        f_2.b1("AppLovinSdk-mrec-onAdLoadFailed:adUnitId:$adUnitId,error-code:" + error?.code + ",error-msg:" + error?.message)

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) =
        f_2.b1("AppLovinSdk-mrec-onAdDisplayFailed:adUnitId:" + ad?.adUnitId + ",error-code:" + error?.code)

    override fun onAdExpanded(ad: MaxAd?) = f_2.a1("AppLovinSdk-mrec-onAdExpanded")

    override fun onAdCollapsed(ad: MaxAd?) = f_2.a1("AppLovinSdk-mrec-onAdCollapsed")
}

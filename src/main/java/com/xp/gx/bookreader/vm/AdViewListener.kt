/*
 * Forwards banner ad lifecycle callbacks to AdsManager.sendAdTk, always with first argument 2 and
 * a per-callback second code. Load success and load failure each send two events. Click, display,
 * hide and display failure send one each.
 */
package com.xp.gx.bookreader.vm

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.solvolix.manager.AdsManager

/**
 * Listener for the reader's [com.applovin.mediation.ads.MaxAdView]; each callback
 * reports the matching ad tracking event. `onAdExpanded` / `onAdCollapsed` do nothing.
 */
internal class AdViewListener : MaxAdViewAdListener {

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        // `?.` 兜底：SDK 可能传 null 回来。
        AdsManager.sendAdTk(2, 1, null, null)
        // This is the only call that carries error details, so code and message pass as null when
        // the SDK gives no error.
        AdsManager.sendAdTk(2, 3, error?.code, error?.message)
    }

    override fun onAdLoaded(ad: MaxAd?) {
        // Load success sends the same first event (1) as load failure, so every load attempt
        // reports it before its outcome.
        AdsManager.sendAdTk(2, 1, null, null)
        AdsManager.sendAdTk(2, 2, null, null)
    }

    override fun onAdClicked(ad: MaxAd?) {
        AdsManager.sendAdTk(2, 7, null, null)
    }

    override fun onAdCollapsed(ad: MaxAd?) {
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        AdsManager.sendAdTk(2, 6, null, null)
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        AdsManager.sendAdTk(2, 4, null, null)
    }

    override fun onAdExpanded(ad: MaxAd?) {
    }

    override fun onAdHidden(ad: MaxAd?) {
        AdsManager.sendAdTk(2, 5, null, null)
    }
}

/*
 * Suspend extension on a nullable ad view. With a null receiver it only reads the ad preference
 * and touches no view.
 */
package com.xp.gx.bookreader.vm

import android.view.View
import com.applovin.mediation.ads.MaxAdView
import com.solvolix.manager.SpManager

internal suspend fun MaxAdView?.loadAdsData() {
    // 只有需要展示广告时才显示并加载广告，否则隐藏
    val displaysAds: Boolean = SpManager.loadUserDisplaysAds()
    if (displaysAds) {
        this?.visibility = View.VISIBLE
        // The listener is set before loadAd, so callbacks from this load are tracked.
        this?.setListener(AdViewListener())
        this?.loadAd()
    } else this?.visibility = View.GONE
}

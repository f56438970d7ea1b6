/*
 * Builds an MREC ad container for the search screen when run. It wraps a MaxAdView sized to the
 * given width and height, starts its load, and attaches the container to the leaderboard root with
 * centered layout and margins. If building the view throws, nothing is attached.
 */
package com.xp.gx.bookreader.activity

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.solvolix.manager.AdViewLayout
import com.solvolix.manager.MrecAdListener

class AdLoadRunnable(private val activity: SearchActivity, private val width :Int,private val height:Int) : Runnable{

    override fun run() {

        var maxMrecAdView: AdViewLayout?= null
        try {
            maxMrecAdView = AdViewLayout(activity)
            val adView = MaxAdView("YOUR_MREC_AD_UNIT_ID", MaxAdFormat.MREC, activity)
            adView.layoutParams = ViewGroup.LayoutParams(
                width,
                height
            )
            maxMrecAdView.addView(adView)
            adView.setListener(MrecAdListener())
            adView.loadAd()
        }catch (e: Exception){
            e.printStackTrace()
            // Setting this to null makes the apply block below skip, so a container whose setup
            // failed is not added.
            maxMrecAdView=null
        }
        maxMrecAdView?.apply {
            // A fixed id lets other code find the container by R.id.mrec_ad_layout.
            id=R.id.mrec_ad_layout
            // Because of the safe calls, nothing is added when the binding or leaderboard binding
            // is null. The margins convert 16dp for the sides and 20dp for top and bottom to
            // pixels.
            activity.binding?.leaderboardBinding?.rootView?.addView(this, LinearLayout.LayoutParams(width,height).apply {
                gravity = Gravity.CENTER
                marginStart = DensityUtils.dpToPxInt(16F)
                marginEnd = DensityUtils.dpToPxInt(16F)
                bottomMargin = DensityUtils.dpToPxInt(20f)
                topMargin = DensityUtils.dpToPxInt(20f)
            })

        }

    }

}

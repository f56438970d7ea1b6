/*
 * Hosts one rewarded ad from AdsManager and then closes itself. onCreate reads checkIn, builds a
 * show callback and a reward callback, and hands both to AdsManager.showRewardedAd. The show
 * callback calls showAd. On reward, the reward callback posts success to
 * LiveDataUtils.rewardedSuccess, notifies BookSDk when checkIn is true, and finishes. On failure
 * it shows a toast and finishes. onDestroy clears both fields.
 */
package com.xp.gx.bookreader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.applovin.mediation.ads.MaxRewardedAd
import com.callevex.book.sdk.BookSDk
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.R
import com.solvolix.manager.AdsManager
import com.solvolix.manager.LiveDataUtils
import kotlin.jvm.internal.f_2

class RreaderVideoActivity : AppCompatActivity() {

    companion object RreaderVideoLauncher {
        /**
         * checkIn defaults to false. onCreate reads it back to decide whether BookSDk is notified
         * after a reward.
         */
        fun launch(context: Context, checkIn: Boolean = false) {
            val intent = Intent(context, RreaderVideoActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("checkIn", checkIn)
            context.startActivity(intent)
        }
    }

    /**
     * Volatile so that the value written inside the reward callback is seen on other threads. It
     * is set only when a reward succeeds.
     */
    @Volatile
    private var rewarded = false
    private var rewardCallback: ((Boolean,String?) -> Unit)? = null
    private var adShowCallback: ((MaxRewardedAd) -> Unit)? = null


    private var checkIn = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkIn = intent.getBooleanExtra("checkIn",false)
        // Both callbacks first check that the activity is neither finishing nor destroyed, so one
        // that arrives late does nothing.
        rewardCallback = { rewardedForward,errorStr ->
            f_2.a1("AdsManager-onUserRewarded-${isFinishing},${isDestroyed}")
            if (!isFinishing && !isDestroyed) {
                if (rewardedForward) {
                    rewarded = true
                    adShowCallback = null
                    // The block runs once the lifecycle is at least CREATED. Inside it, success is
                    // posted before finish is called.
                    lifecycleScope.launchWhenCreated {
                        LiveDataUtils.rewardedSuccess.postValue(true)
                        if(checkIn){
                            BookSDk.getInstance().notifySdkMessage("-6")
                        }
                        finish()
                    }
                } else {
                    // A null or empty error falls back to the generic string resource.
                    if (TextUtils.isEmpty(errorStr)) {
                        showToast(getString(R.string.ems16))
                    } else {
                        showToast(errorStr)
                    }
                    finish()
                }
            }
        }

        adShowCallback = { ad ->
            f_2.a1("AdsManager-onVideoShow-${isFinishing},${isDestroyed},afterWatchingTheVideo:$rewarded")
            if (!isFinishing && !isDestroyed) {
                ad.showAd()
            }
        }
        // No layout is set. The activity only serves as the host the ad is shown from.
        AdsManager.showRewardedAd(this, rewardCallback, adShowCallback)
    }


    override fun onDestroy() {
        // Only these fields are cleared. References that AdsManager already holds are unaffected.
        rewardCallback = null
        adShowCallback = null
        super.onDestroy()
    }
}

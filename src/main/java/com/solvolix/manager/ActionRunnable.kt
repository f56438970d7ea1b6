/*
 * Runs one deferred action picked by kind: it either shows the share dialog for a ShareBook or
 * loads a rewarded ad.
 */
package com.solvolix.manager

import com.applovin.mediation.ads.MaxRewardedAd
import com.xp.gx.bookreader.enpty.ShareBook
import kotlin.jvm.internal.f_2

class ActionRunnable(val data:Any,val kind:Int):Runnable {

    override fun run() {
        if(kind==0){
            val data = data as ShareBook
            f_2.a1("ShareManager - 登陆完成 - 显示 ")
            ShareManager.showDialog(data)
        }else if(kind==1){
            val data = data as ShareBook
            ShareManager.showDialog(data)
        }else{
            // Any kind other than 0 or 1 lands here, so data must then be a MaxRewardedAd or the
            // cast throws.
            val data = data as MaxRewardedAd
            EventManager.reportEvent("5")
            data.loadAd()
            AdsManager.sendAdTk(0,1,null,null)
        }
    }
}

/*
 * Links an activity to three shared LiveData channels: an update notice shows an UpdateDialog, and
 * ban or logout messages show an AppBanDialog with code 403 or 401; each handler clears its
 * channel after acting.
 */
package com.xp.gx.bookreader.activity

import com.solvolix.manager.LiveDataUtils
import com.xp.app.base.basemvp.SuperActivity
import com.xp.gx.bookreader.dialog.AppBanDialog
import com.xp.gx.bookreader.dialog.UpdateDialog

internal fun observeLiveData(activity: SuperActivity) = with(activity) {
    LiveDataUtils.upDataAppBook.observe(this) { appUpdateBook ->
        if (appUpdateBook.upData){
            if(baseDialogUpDate==null){
                baseDialogUpDate=UpdateDialog(this)
            }
            if(!baseDialogUpDate!!.isShowing){
                baseDialogUpDate!!.show()
            }
            val apk=baseDialogUpDate as UpdateDialog
            // The book is set after show(), so an already showing dialog still gets the newest
            // update.
            apk.updateBook = appUpdateBook
        }
        LiveDataUtils.upDataAppBook.value=null
    }
    LiveDataUtils.ban.observe(this){
        if(baseDialogBan==null){
            baseDialogBan=AppBanDialog(this,403,it.msg!!)
        }
        if(!baseDialogBan!!.isShowing){
            baseDialogBan!!.show()
        }
        LiveDataUtils.ban.value=null
    }
    LiveDataUtils.logOut.observe(this){
        run {
            // The null posted by the reset below makes this lambda return at once.
            var string:String=it?:return@observe
            // Logout shares baseDialogBan with the ban channel, so an existing ban dialog is
            // reused with its 403 code and message.
            if(baseDialogBan==null){
                baseDialogBan=AppBanDialog(this,401,string)
            }
            if(!baseDialogBan!!.isShowing){
                baseDialogBan!!.show()
            }
            LiveDataUtils.logOut.value=null
        }
    }
}

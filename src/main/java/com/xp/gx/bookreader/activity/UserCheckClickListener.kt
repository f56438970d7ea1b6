/*
 * Handles clicks on the type-selection screen. Mode 0 reloads data, and mode 1 notifies AppService
 * and starts the main screen. Other values submit the adapter's selections through the view model.
 */
package com.xp.gx.bookreader.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.xp.gx.bookreader.service.AppService
import com.xp.gx.bookreader.vm.UserSeTypeVm

class UserCheckClickListener(private val activity: UserCheckTypeActivity,private val mode : Int) : View.OnClickListener{
    override fun onClick(v: View?) {

        when (mode){
            0-> (activity.mViewModel as UserSeTypeVm).loadData()

            1->{
                AppService.onStartMain()
                // launchWhenCreated waits to call startMain until the lifecycle is at least
                // CREATED.
                activity.lifecycleScope.launchWhenCreated {
                    activity.startMain()
                }
            }

            else ->{(activity.mViewModel as UserSeTypeVm).submit(activity.userSeTypeAdapter)}


        }


     }
}

/*
 * Handles share-screen clicks. Mode 0 closes the screen, and mode 1 opens the book detail loading
 * screen with the app context and then closes. Other values ask MainVm to load the book info.
 */
package com.xp.gx.bookreader.activity

import android.view.View
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.vm.MainVm

class ShareClickListener(private val activity: ShareBookActivity,private val mode: Int) : View.OnClickListener{
    override fun onClick(v: View?) {

        when (mode){
            0 -> activity.finish()

            1 ->{
                BookDetailedActivity.Launcher.startLoading(App.getAppContext(), activity.book?.bookId.toString())
                activity.finish()
            }

            else ->{

                (activity.mViewModel as MainVm).loadBookInfo(activity.book?.bookId ?: "")
            }
        }

    }
}

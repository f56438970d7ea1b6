/*
 * Routes reader-screen clicks by mode. Mode 0 removes the clicked view from the bottom layout.
 * Modes 1 and 2 and any other value pass the view to onShareClick, onConfigClick and
 * onRefreshClick.
 */
package com.xp.gx.bookreader.activity

import android.view.View

class ReaderClickListener(private val activity: ReaderBookActivity,private val mode :Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when (mode){
            0->{
                activity.mBinding?.bottomLayout?.removeView(v)
            }

            1-> ReaderBookActivity.onShareClick(activity, v)

            2 -> ReaderBookActivity.onConfigClick(activity, v)

            else->{ReaderBookActivity.onRefreshClick(activity,v)}
        }
    }
}

/*
 * Click listener for ThreeFragment: index 0 opens search and logs a search event, and any other
 * index loads message content once the fragment is resumed.
 */
package com.xp.gx.bookreader.fragment.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.xp.gx.bookreader.activity.SearchActivity
import com.solvolix.manager.EventManager

class ThreeClickListener(private val fragment: ThreeFragment, private val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                val context = fragment.activity
                // The search event is logged even when the activity is null.
                context?.let {
                    try {
                        SearchActivity.Launcher.start(it, "")
                    } catch (exception: Exception) {
                        SearchActivity.Launcher.start(it, "")
                    }
                }
                EventManager.trackEvent("af_click_home_search", null)
            }

            else -> {
                // Covers every non-zero index, e.g. 1 or -1.
                fragment.lifecycleScope.launchWhenResumed {
                    fragment.loadMessageWeb()
                }
            }
        }
    }

}

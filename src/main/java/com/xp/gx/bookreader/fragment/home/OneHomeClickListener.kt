/*
 * Click listener for OneHomeFragment whose action is fixed by the index given at construction, so
 * each button gets its own instance. Indices 0, 3, 5 and any other value call loaders on the
 * fragment's view model; 1 and 2 open the search and ranking screens and log events; 4 loads
 * message content once the fragment is resumed.
 */
package com.xp.gx.bookreader.fragment.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.xp.gx.bookreader.activity.RankingListActivity
import com.xp.gx.bookreader.activity.SearchActivity
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.ReadHomeVm

class OneHomeClickListener(private val fragment: OneHomeFragment, private val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // Throws ClassCastException if the fragment's viewModel is not a ReadHomeVm.
                val viewModel = fragment.viewModel as ReadHomeVm
                viewModel.loadHomeBannerData()
            }

            1 -> {
                val context = fragment.activity
                // A detached fragment has no activity, so search is skipped, yet the event below
                // is still logged.
                context?.let {
                    try {
                        SearchActivity.Launcher.start(it, "")
                    } catch (exception: Exception) {
                        SearchActivity.Launcher.start(it, "")
                    }
                }
                EventManager.trackEvent("af_click_home_search", null)
            }

            2 -> {
                // Unlike search, the ranking event is logged only when a context is available.
                fragment.context?.let {
                    RankingListActivity.RankingListLauncher.launch(it)
                    EventManager.trackEvent("af_click_home_ranking", null)
                }
            }

            3 -> {
                val viewModel = fragment.viewModel as ReadHomeVm
                // Null requests categories without a chosen id; the item listener passes a
                // specific id instead.
                viewModel.loadCate(null)
                EventManager.trackEvent("af_click_home_categories", null)
            }

            4 -> {
                // Runs once the fragment is resumed; if it is destroyed first, the block is
                // cancelled.
                fragment.lifecycleScope.launchWhenResumed {
                    fragment.loadMessageWeb()
                }
            }

            5 -> {
                val viewModel = fragment.viewModel as ReadHomeVm
                viewModel.loadRecommendForYou()
            }

            else -> {
                // Any index outside 0 to 5, such as 6 or -1, reloads the home list.
                val viewModel = fragment.viewModel as ReadHomeVm
                viewModel.loadHomeListData()
            }
        }
    }

}

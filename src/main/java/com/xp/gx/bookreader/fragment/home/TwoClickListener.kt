/*
 * Click listener for TwoFragment, one instance per button, whose index picks the action. Indices
 * 0, 3, 5 and all others call loaders on the fragment's view model; 1 opens search and 2 the
 * ranking screen, each logging an event; 4 loads message content after the fragment resumes. It
 * matches OneHomeClickListener except that index 5 calls loadData24Hot.
 */
package com.xp.gx.bookreader.fragment.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.xp.gx.bookreader.activity.RankingListActivity
import com.xp.gx.bookreader.activity.SearchActivity
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.ReadHomeVm

class TwoClickListener(private val fragment: TwoFragment, private val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // The cast throws ClassCastException if viewModel is some other type.
                val viewModel = fragment.viewModel as ReadHomeVm
                viewModel.loadHomeBannerData()
            }

            1 -> {
                val context = fragment.activity
                // Search starts only with an attached activity, but the event after this block is
                // logged in either case.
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
                // Both the launch and its event depend on a non-null context.
                fragment.context?.let {
                    RankingListActivity.RankingListLauncher.launch(it)
                    EventManager.trackEvent("af_click_home_ranking", null)
                }
            }

            3 -> {
                val viewModel = fragment.viewModel as ReadHomeVm
                // No category id is given here, unlike TwoItemListener's category pick.
                viewModel.loadCate(null)
                EventManager.trackEvent("af_click_home_categories", null)
            }

            4 -> {
                // Deferred until RESUMED and cancelled if the fragment is destroyed first.
                fragment.lifecycleScope.launchWhenResumed {
                    fragment.loadMessageWeb()
                }
            }

            5 -> {
                val viewModel = fragment.viewModel as ReadHomeVm
                viewModel.loadData24Hot()
            }

            else -> {
                // Any index not matched above, e.g. 7 or -1, reloads the home list.
                val viewModel = fragment.viewModel as ReadHomeVm
                viewModel.loadHomeListData()
            }
        }

    }

}

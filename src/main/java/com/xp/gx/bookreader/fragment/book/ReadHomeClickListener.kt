/*
 * Reloads one section of the home screen when its view is tapped, choosing the load from the
 * position fixed at construction.
 */
package com.xp.gx.bookreader.fragment.book

import android.view.View
import com.xp.gx.bookreader.vm.ReadHomeVm

class ReadHomeClickListener(private val fragment: BookFragment, private val position:Int):View.OnClickListener {
    override fun onClick(v: View?) {
        // Positions 0, 1 and 2 map to banner, recommendations and 24-hour hot. Any other value,
        // negatives included, reloads the home list.
        when (position) {
            0 -> {
                (fragment.viewModel as ReadHomeVm).loadHomeBannerData()
            }

            1 -> {
                (fragment.viewModel as ReadHomeVm).loadRecommendForYou()
            }

            2 -> {
                (fragment.viewModel as ReadHomeVm).loadData24Hot()
            }

            else -> {
                (fragment.viewModel as ReadHomeVm).loadHomeListData()
            }
        }
    }
}

/*
 * Handles clicks on rank-list views: mode 0 asks the fragment to refresh again, and any other mode
 * reloads the current tab using the fragment's sort type and category.
 */
package com.xp.gx.bookreader.fragment.ranklist

import android.view.View
import kotlin.jvm.internal.f_2

class RankListClickListener(val fragment: RankListsFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.refreshAgain()
            }
            else -> {
                f_2.a1("loadTab-appRankListErrorTvempty切换触发刷新")
                fragment.viewModel.loadTab(fragment.sortType, fragment.categoryId, null)
            }
        }
    }
}

package com.xp.gx.bookreader.fragment.ranklist

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import w7.e_2
import w7.f_2

/**
 * Serves as both the refresh listener and the load-more listener for the rank list's refresh
 * layout.
 */
class RankListRefreshListener(val fragment: RankListsFragment) : f_2, e_2 {
    override fun b(layout: SmartRefreshLayout) {
        kotlin.jvm.internal.f_2.a1("loadTab-smart切换触发刷新")
        // A pull-to-refresh reloads from the start, so no page is passed. The current sort type
        // and category are kept.
        fragment.viewModel.loadTab(fragment.sortType, fragment.categoryId, null)
    }

    override fun a(refreshLayout: u7.e_2) {
        // Load-more passes the fragment's current page so the next results continue from it.
        fragment.viewModel.loadTabMore(fragment.page, fragment.sortType, fragment.categoryId)
    }
}

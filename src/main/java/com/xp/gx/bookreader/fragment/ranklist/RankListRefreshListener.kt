/*
 * Connects pull-to-refresh and load-more gestures to the fragment's view model. A refresh reloads
 * the tab from the start with the current sort and category, and load-more requests the fragment's
 * current page.
 */
package com.xp.gx.bookreader.fragment.ranklist

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class RankListRefreshListener(val fragment: RankListsFragment) : OnRefreshListener, OnLoadMoreListener {
    override fun onRefresh(layout: RefreshLayout) {
        kotlin.jvm.internal.f_2.a1("loadTab-smart切换触发刷新")
        fragment.viewModel.loadTab(fragment.sortType, fragment.categoryId, null)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.viewModel.loadTabMore(fragment.page, fragment.sortType, fragment.categoryId)
    }
}

package com.xp.gx.bookreader.fragment.newup

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xp.gx.bookreader.vm.NewToShelves
import refreshlayout.RefreshLayoutView
import refreshlistener.LoadMoreCallback
import refreshlistener.RefreshCallback

class RefreshListener(private val fragment: Hot24BooksFragment) : RefreshCallback, LoadMoreCallback {
    /**
     * Requests whatever page the fragment currently holds; this class never advances it.
     */
    override fun onLoadMore(refreshLayout: RefreshLayoutView) {
        (fragment.viewModel as NewToShelves).loadData24HotMore(fragment.page)
    }

    /**
     * Resets paging to page 1 before reloading, so a later load-more continues from the fresh
     * list.
     */
    override fun onRefresh(refreshLayout: SmartRefreshLayout) {
        fragment.page = 1
        (fragment.viewModel as NewToShelves).loadData24Hot(false)
    }
}

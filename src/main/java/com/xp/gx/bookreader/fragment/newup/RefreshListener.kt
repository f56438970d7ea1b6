/*
 * Forwards SmartRefreshLayout pull-to-refresh and load-more events from a Hot24BooksFragment to
 * its NewToShelves view model.
 */
package com.xp.gx.bookreader.fragment.newup

import com.xp.gx.bookreader.vm.NewToShelves
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class RefreshListener(private val fragment: Hot24BooksFragment) : OnRefreshListener, OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        (fragment.viewModel as NewToShelves).loadData24HotMore(fragment.page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh resets the fragment's page to 1 before reloading, while load-more passes the
        // current page unchanged.
        fragment.page = 1
        (fragment.viewModel as NewToShelves).loadData24Hot(false)
    }
}

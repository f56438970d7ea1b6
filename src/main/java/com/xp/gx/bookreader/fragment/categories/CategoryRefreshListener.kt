/*
 * Sends the refresh layout's load-more gesture to GetBookCateFragment.loadNovels, which requests
 * the fragment's current page with its checked filters.
 */
package com.xp.gx.bookreader.fragment.categories

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class CategoryRefreshListener(private val fragment: GetBookCateFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        GetBookCateFragment.loadNovels(fragment)
    }
}

package com.xp.gx.bookreader.fragment.categories

import w7.e_2

class CategoryRefreshListener(private val fragment: GetBookCateFragment) : e_2 {
    /**
     * A refresh gesture loads the next page with the current filters, because page is never reset
     * here.
     */
    override fun a(refreshLayout: u7.e_2) {
        GetBookCateFragment.loadNovels(fragment)
    }
}

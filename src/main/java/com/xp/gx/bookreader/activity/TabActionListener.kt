/*
 * One class serves two roles. As a load-more listener, mode 0 calls GetBookCateActivity's
 * loadData, and other modes request the current page of search results. As a tab strategy, it
 * hands tab setup to DownBookActivity. Each role casts the activity, so the host must match the
 * mode and role or a ClassCastException is thrown.
 */
package com.xp.gx.bookreader.activity

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xp.app.base.basemvp.MvpActivity
import com.xp.gx.bookreader.vm.SearchVm
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class TabActionListener(private val activity: MvpActivity<*>,private val mode:Int) : OnLoadMoreListener,TabLayoutMediator.TabConfigurationStrategy{

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when (mode) {
            0 -> {
                (activity as GetBookCateActivity).loadData()
            }

            else -> {
                // The bare cast smart-casts activity to SearchActivity for the next line, which
                // needs its page and binding.
                activity as SearchActivity
                (activity.mViewModel as SearchVm).search(activity.page, activity.binding?.searchEditText?.text.toString())
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        DownBookActivity.configureTab(activity as DownBookActivity,tab,position)
    }
}

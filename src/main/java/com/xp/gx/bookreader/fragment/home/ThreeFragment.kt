/*
 * Builds a home screen that pairs a tab strip with a four-page ViewPager2 and keeps a balance
 * label and a message-dependent icon in sync with stored user info. The base fragment calls
 * getContentView, initView, setListener and startRefresh, and the shared binding is filled in by
 * the first of these. startRefresh fills the fragments list and hands it to a HomeTabAdapter, then
 * ties the tabs to the pager with TabLayoutMediator. Tab selection restyles the header, and pager
 * scroll offsets animate tab text sizes between two pixel sizes held in the companion object.
 */
package com.xp.gx.bookreader.fragment.home

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.callevex.book.sdk.BookSDk
import ui.mvp.ILoadingDialog
import com.xp.app.base.basemvp.MvpFragment
import com.xp.app.base.http.utils.HttpSetup
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.adapter.HomeTabAdapter
import com.xp.gx.bookreader.databinding.BookFragmentThreeBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.fragment.book.BookFragment
import com.xp.gx.bookreader.fragment.categories.GetBookCateFragment
import com.xp.gx.bookreader.fragment.newup.NewToUpFragment
import com.xp.gx.bookreader.fragment.ranklist.RankListsFragment
import com.solvolix.manager.EventManager
import com.solvolix.manager.LiveDataUtils
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.service.AppService
import com.xp.gx.bookreader.vm.ReadHomeVm
import kotlin.math.abs
import kotlinx.coroutines.launch

class ThreeFragment : MvpFragment<ReadHomeVm>() {
    private var binding: BookFragmentThreeBinding? = null
    var adapter: HomeTabAdapter? = null
    private val fragments = mutableListOf<Fragment>()
    companion object {
        // 尺寸相关的常量也可以在Companion Object中定义
        private val SELECTED_TEXT_SIZE = DensityUtils.dpToPx(18.0f) // 选中时的字体大小     18.0f
        // @JvmField exposes the selected size as a plain static field, so other classes can size
        // their tab labels to match.
        @JvmField
        val selectedTextSize: Float = SELECTED_TEXT_SIZE
        private val NORMAL_TEXT_SIZE = DensityUtils.dpToPx(12.0f)  // 未选中时的字体大小   12.0f
        // The scroll animation scales this difference by positionOffset, so a tab's size always
        // stays between NORMAL_TEXT_SIZE and SELECTED_TEXT_SIZE.
        private val TEXT_SIZE_DELTA = SELECTED_TEXT_SIZE - NORMAL_TEXT_SIZE // 计算字号差异
    }
    override fun getContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): View {
        // attachToParent is false because the fragment host adds the returned root view itself.
        binding = BookFragmentThreeBinding.inflate(inflater, parent, false)
        return binding!!.root
    }

    override fun getBaseViewModel(): ReadHomeVm {
        // Passing this scopes the ViewModel to this fragment rather than to the activity.
        return ViewModelProvider(this)[ReadHomeVm::class.java]
    }

    override fun getILoadingDialog(): ILoadingDialog? {
        // Gives no dialog when the fragment is not attached to a context.
        return context?.let { ListenerDialog(it) }
    }

    override fun initView(
        rootView: View?,
        savedInstanceState: Bundle?
    ) {
        val statusBarHeight = HttpSetup.getStatusBarHeight(App.getAppContext())
        // Top padding equal to the status bar height keeps the header below the system bar.
        rootView?.setPadding(0, statusBarHeight, 0, 0)
        // Swiping is turned off, so pages change only through tab clicks or setCurrentItem.
        binding?.viewPager?.isUserInputEnabled = false
    }

    override fun setListener() {
        val curIndex = LiveDataUtils.mainIndex
        LiveDataUtils.threeFragmentOnResume
            .observe(this, Observer {
                if (it != null) {
                    SpManager.requestUserInfo { it1 ->
                        if (it1 != null) {
                            // Fresh user info is stored first, so a later startRefresh reads it
                            // from SpManager.
                            AppService.saveUserInfo(it1)
                            binding?.titleText?.text = it1.balance
                            // searchIcon is shown only when isMessage equals 1 and is hidden for
                            // any other value.
                            if (1 == it1.isMessage) {
                                binding?.searchIcon?.visibility = View.VISIBLE
                            } else {
                                binding?.searchIcon?.visibility = View.GONE
                            }
                        }
                    }
                    // Clearing the value makes each posted signal trigger one request, and a
                    // non-null value has to be posted again before another request runs.
                    LiveDataUtils.threeFragmentOnResume.value = null
                }
            })
        //余额
        binding?.titleText?.setOnClickListener {
        }
        //tip
        binding?.menuIcon?.setOnClickListener {
            // A null pager counts as page 0, and the event below is tracked on every click,
            // whether or not the page changes.
            if ((binding?.viewPager?.getCurrentItem()?:0) == 0) {
                // 当前是第一页，切换到第二页
                binding?.viewPager?.setCurrentItem(1, true)
            }
            EventManager.trackEvent("af_click_home_search", null)
        }
        //消息点击
        binding?.container?.setOnClickListener {
            // The launch runs in the fragment's lifecycleScope, so it is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                BookSDk.getInstance().loadWebForUrl("#/message")
            }
        }
        //Tab选择事件
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Only tabs with a TextView custom view are styled, and the rest are ignored.
                    val customView = tab.customView as TextView?
                    if (customView != null) {
                        // The branch is picked by comparing the label against localized string
                        // resources, so it depends on the custom view holding exactly that
                        // resource text.
                        if (customView.text == App.getAppContext().getString(R.string.rankings)){
                            EventManager.trackEvent("af_click_home_ranking", null)
                            for (i in 0..tab.parent?.tabCount!!) {
                                (tab.parent?.getTabAt(i)?.customView as TextView?)?.setTextColor(ContextCompat.getColor(App.getAppContext(), com.callevex.book.sdk.R.color.white))
                            }
                            // The rankings tab switches the header to the white icon and text
                            // variants over the shape_ffffff_top10_bg background.
                            binding?.root?.background = ContextCompat.getDrawable(App.getAppContext(), R.drawable.shape_ffffff_top10_bg)
                            binding?.backImage?.setImageDrawable(ContextCompat.getDrawable(App.getAppContext(), R.drawable.icon_close_ffffff))
                            binding?.menuIcon?.setImageDrawable(ContextCompat.getDrawable(App.getAppContext(), R.drawable.icon_search_ffffff))
                        } else {
                            if (customView.text == App.getAppContext().getString(R.string.categories)){
                                EventManager.trackEvent("af_click_home_categories", null)
                            }
                            if (customView.text == App.getAppContext().getString(R.string.new_up)){
                                EventManager.trackEvent("af_click_home_new", null)
                            }
                            if (customView.text == App.getAppContext().getString(R.string.novel_title)){
                                EventManager.trackEvent("af_click_home_novel", null)
                            }
                            // Every tab is reset to color_333333 first, and the selected one is
                            // then recolored, so exactly one tab carries color_5CA7F5.
                            for (i in 0..tab.parent?.tabCount!!) {
                                (tab.parent?.getTabAt(i)?.customView as TextView?)?.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_333333))
                            }
                            (customView).setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_5CA7F5))
                            binding?.root?.background = ContextCompat.getDrawable(App.getAppContext(), R.color.color_ffffff)
                            binding?.backImage?.setImageDrawable(ContextCompat.getDrawable(App.getAppContext(), R.drawable.icon_close_333333))
                            binding?.menuIcon?.setImageDrawable(ContextCompat.getDrawable(App.getAppContext(), R.drawable.icon_search_333333))
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        //ViewPager的滑动监听
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The non-null assertion relies on the callback firing only while the view binding
                // exists.
                val tabLayout = binding?.tabLayout!!
                // For example, at positionOffset 0.25 the current tab shrinks by a quarter of the
                // difference and the next tab grows by the same amount.
                if (positionOffset > 0) {  // 正在滑动
                    val currentTabView = tabLayout.getTabAt(position)?.customView as? TextView
                    currentTabView?. let { view ->
                        val newSize = SELECTED_TEXT_SIZE - abs(TEXT_SIZE_DELTA * positionOffset) // 比如 18dp - 6dp * 0.5 = 15dp
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
                    }
                    val nextTabView = tabLayout.getTabAt(position + 1)?.customView as? TextView
                    nextTabView?.let { view ->
                        val newSize = NORMAL_TEXT_SIZE + abs(TEXT_SIZE_DELTA * positionOffset) // 从12dp 到 18dp
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
                    }
                } else {  // 页面完全停留在某个位置 (或刚开始滑动)
                    (tabLayout.getTabAt(position)?.customView as? TextView)?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        SELECTED_TEXT_SIZE
                    )
                    // 遍历所有非选中的 Tab，确保它们都是小字体
                    for (i in 0 until tabLayout.tabCount) {
                        // Once the pager settles, every tab except the one at position is brought
                        // back to the normal size.
                        if (i != position) {
                            (tabLayout.getTabAt(i)?.customView as? TextView)?.let { tv ->
                                // 只有当前大小大于 NORMAL_TEXT_SIZE 时才重置，避免不必要的UI刷新
                                if (tv.textSize > NORMAL_TEXT_SIZE) {
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, NORMAL_TEXT_SIZE)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun startRefresh() {
        // The block waits until the fragment is resumed before reading the stored user info and
        // filling the balance and icon.
        lifecycleScope.launchWhenResumed {
            val data = SpManager.getUserInfo()
            if (data != null) {
                binding?.titleText?.text = data.balance
                if (1 == data.isMessage) {
                    binding?.searchIcon?.visibility = View.VISIBLE
                } else {
                    binding?.searchIcon?.visibility = View.GONE
                }
            }
        }
        // All four keys are present, so the page order is always BookFragment, RankListsFragment,
        // GetBookCateFragment, NewToUpFragment.
        val oList = mutableListOf("1", "2", "3", "4")
        fragments.clear()
        if (oList.contains("1")) {
            // Reusing a child fragment already held by childFragmentManager keeps restored
            // instances from being duplicated after recreation.
            fragments.add(childFragmentManager.fragments.find { it is BookFragment } ?: BookFragment())
        }
        if (oList.contains("2")) {
            fragments.add(childFragmentManager.fragments.find { it is RankListsFragment } ?: RankListsFragment(0).apply {
                arguments = Bundle().apply {
                    // This argument is attached only when a new RankListsFragment is created, and
                    // a reused instance keeps its existing arguments.
                    putInt("TAG_COLOR_BOTTOM", -1)
                }
            })
        }
        if (oList.contains("3")) {
            fragments.add(childFragmentManager.fragments.find { it is GetBookCateFragment } ?: GetBookCateFragment())
        }
        if (oList.contains("4")) {
            fragments.add(childFragmentManager.fragments.find { it is NewToUpFragment } ?: NewToUpFragment())
        }
        // The adapter is built and set once, and later refreshes only swap its list and call
        // notifyDataSetChanged.
        if (adapter == null){
            adapter = HomeTabAdapter(this@ThreeFragment)
            adapter?.fragments?.clear()
            adapter?.fragments?.addAll(fragments)
            binding?.viewPager?.setAdapter(adapter)
        } else {
            adapter?.fragments?.clear()
            adapter?.fragments?.addAll(fragments)
            adapter?.notifyDataSetChanged()
        }
        // Both true flags turn on autoRefresh and smoothScroll, so the tabs are rebuilt whenever
        // the adapter's data changes and tab clicks scroll the pager smoothly, while
        // ThreeTabConfigurator sets up each tab for its page.
        TabLayoutMediator(binding?.tabLayout!!, binding?.viewPager!!, true, true, ThreeTabConfigurator(this@ThreeFragment)).attach()
    }

    override fun refreshAgain() {
    }


}

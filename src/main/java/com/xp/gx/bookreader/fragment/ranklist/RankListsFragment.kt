/*
 * Shows a ranking screen with a horizontal row of category chips above a vertical list of novels
 * inside a pull-to-refresh layout, with RankingListVM behind it. initView builds both adapters,
 * setListener wires the sort tab bar, the refresh layout and the error views, and startRefresh
 * subscribes to the view model before calling loadTabs. The fields sortType and categoryId record
 * the current sort and category, and each loadTab call passes them to the view model together with
 * the list adapter. Responses come back through tabLiveData, which replaces the categories and the
 * list, and tabMoreLiveData, which appends to the list; each value is cleared to null once it has
 * been handled.
 */
package com.xp.gx.bookreader.fragment.ranklist

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xp.app.base.basemvp.MvpFragment
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.adapter.RankListDataAdapter
import com.xp.gx.bookreader.adapter.RankTitleAdapter
import com.xp.gx.bookreader.databinding.BookFragmentRankListBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.enpty.Novel
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.RankingListVM
import app.ui.dispatch.DispatchRunnable
import kotlin.jvm.internal.f_2
import ui.mvp.ILoadingDialog

class RankListsFragment : MvpFragment<RankingListVM> {
    @JvmField
    var binding: BookFragmentRankListBinding? = null
    constructor() : super()
    constructor(position: Int) : this()
    @JvmField
    var titleAdapter: RankTitleAdapter? = null
    @JvmField
    var listAdapter: RankListDataAdapter? = null
    /**
     * Holds the next page number: it becomes 2 when a first page arrives and grows by one with
     * each load-more response, so after one load-more it is 3.
     */
    @JvmField
    var page = 1
    /**
     * Stays -1 for every sort tab except position 1, which sets it to 1.
     */
    @JvmField
    var sortType = -1
    /**
     * Stays null until a category chip is tapped, then holds that chip's id, so later sort-tab
     * switches reload the same category.
     */
    @JvmField
    var categoryId: String? = null

    companion object {
        const val DEFAULT_TAB = 0

        /**
         * 更新列表数据
         * @param isLoadMore true-加载更多，追加数据；false-刷新，需要先清空数据
         */
        @JvmStatic
        fun appendNovels(
            fragment: RankListsFragment,
            novels: ArrayList<Novel>?,
            isLoadMore: Boolean
        ) {
            // A refresh replaces the list, so with isLoadMore false and null novels the list ends
            // up empty.
            if (!isLoadMore) {
                fragment.listAdapter?.data?.clear()
            }
            // Null novels count as an empty list, so a load-more with nothing to add changes no
            // items but still redraws.
            fragment.listAdapter?.data?.addAll(novels ?: emptyList())
            fragment.listAdapter?.notifyDataSetChanged()
        }
    }

    override fun getContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Passes false for attachToRoot because the fragment framework attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.book_fragment_rank_list, container, false)
        binding = BookFragmentRankListBinding.bind(view)
        return view
    }

    /**
     * Defaults to white and is replaced in onCreate when the arguments carry TAG_COLOR_BOTTOM.
     */
    @JvmField
    var bottomColor = Color.WHITE

    override fun getILoadingDialog(): ILoadingDialog? {
        // Returns null when the fragment has no context.
        val loadingDialog = context?.let { ListenerDialog(it) }
        return loadingDialog
    }

    /**
     * 结束刷新控件的刷新与加载状态
     */
    override fun dismissLoading() {
        // Both calls are needed because one method has to end whichever of the refresh and the
        // load-more is running.
        binding?.refreshLayout?.finishRefresh()
        binding?.refreshLayout?.finishLoadMore()
    }

    override fun initView(view: View, bundle: Bundle?) {
        // Without an activity neither adapter is created, and every later adapter call here is
        // null-safe, so it does nothing.
        activity?.let { fragmentActivity ->
            binding?.titleList?.let { rvBar ->
                titleAdapter = RankTitleAdapter(fragmentActivity, rvBar) { pos ->
                    for (i in titleAdapter?.data?.indices ?: IntRange.EMPTY) {
                        // Clears the one chip that was checked before; the break relies on at most
                        // one chip being checked at a time.
                        if (titleAdapter?.data?.get(i)?.isCheck == true) {
                            titleAdapter?.data?.get(i)?.isCheck = false
                            titleAdapter?.notifyItemChanged(i)
                            break
                        }
                    }
                    val check = titleAdapter?.data?.get(pos)
                    check?.isCheck = true
                    titleAdapter?.notifyItemChanged(pos)
                    // Stores the tapped chip's id; for id "7" the event below becomes
                    // af_click_ranking_7.
                    categoryId = titleAdapter?.data?.get(pos)?.id
                    f_2.a1("loadTab-分类切换触发刷新")
                    EventManager.trackEvent("af_click_ranking_${categoryId}", null)
                    val vm = viewModel as RankingListVM
                    // Reloads with the current sort and the newly chosen category into the same
                    // list adapter.
                    vm.loadTab(sortType, categoryId, listAdapter)
                }
                rvBar.layoutManager = LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false)
                rvBar.adapter = titleAdapter
                rvBar.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect, view: View,
                        parent: RecyclerView, state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Only the first chip gets a 16dp left inset, so the row starts indented
                        // and the other chips keep the default offsets.
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.left = DensityUtils.dpToPxInt(16f)
                        }
                    }
                })
            }

            binding?.novelList?.let { rvBook ->
                listAdapter = RankListDataAdapter(fragmentActivity, rvBook) { novel, contentView ->
                    try {
                        // A novel with no id is passed on with an empty string.
                        val bookId = novel.id ?: ""
                        val bookImage = novel.icon
                        val bookTitle = novel.title
                        val bookAuthor = novel.author
                        val bookDesc = novel.views

                        // Each shared view is paired with its transition-name string; a null
                        // contentView makes every view null.
                        val anima1 = contentView?.findViewById<View?>(R.id.ivCover)
                        val translation1 = fragmentActivity.getString(R.string.book_details_cover)
                        val anima2 = contentView?.findViewById<View?>(R.id.tvTitle)
                        val translation2 = fragmentActivity.getString(R.string.book_details_title)
                        val anima3 = contentView?.findViewById<View?>(R.id.tvAuthor)
                        val translation3 = fragmentActivity.getString(R.string.book_details_summary)
                        val anima4 = contentView?.findViewById<View?>(R.id.tvViews)
                        val translation4 = fragmentActivity.getString(R.string.book_details_desc)
                        BookDetailedActivity.Launcher.startWithTransition(
                            fragmentActivity,
                            bookId, bookImage, bookTitle, bookAuthor, bookDesc,
                            anima1, translation1, anima2, translation2, anima3, translation3, anima4, translation4
                        )
                    } catch (e: Exception) {
                        // If building the transition throws, the detail screen is opened by id
                        // alone without shared elements.
                        BookDetailedActivity.Launcher.startLoading(
                            fragmentActivity,
                            novel.id ?: ""
                        )
                    }
                }
                rvBook.layoutManager = LinearLayoutManager(fragmentActivity)
                rvBook.adapter = listAdapter
            }
        }
        binding?.refreshLayout?.post(DispatchRunnable(this, 26))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without arguments, or without the key, the white default stays.
        bottomColor = arguments?.getInt("TAG_COLOR_BOTTOM", bottomColor) ?: bottomColor
    }

    override fun setListener() {
        // Switching the sort tab keeps categoryId, so only the ordering changes.
        binding?.tabBar?.callChange = { position ->
            if (position == 1) {
                EventManager.trackEvent("af_click_ranking_Complete", null)
                sortType = 1
            } else {
                EventManager.trackEvent("af_click_ranking_Popularity", null)
                sortType = -1
            }
            f_2.a1("loadTab-tab切换触发刷新")
            val vm = viewModel as RankingListVM
            vm.loadTab(sortType, categoryId, listAdapter)
        }
        binding?.refreshLayout?.setOnRefreshListener(RankListRefreshListener(this))
        binding?.refreshLayout?.setOnLoadMoreListener(RankListRefreshListener(this))
        binding?.errorLayout?.setOnClickListener(RankListClickListener(this, 0))
        binding?.errorImage?.setOnClickListener(RankListClickListener(this, 1))
    }

    override fun startRefresh() {
        val vm = viewModel as RankingListVM
        // The observer is tied to the fragment's lifecycle, so it stops receiving values once the
        // fragment is destroyed.
        vm.tabLiveData.observe(this) { response ->
            response?.let {
                // Set to 2 because this response already holds the first page.
                page = 2
                it.categories?.let { newCategories ->
                    var selected = titleAdapter?.data?.firstOrNull { it.isCheck == true }
                    titleAdapter?.data?.clear()
                    titleAdapter?.data?.addAll(newCategories)
                    val item = selected
                    try {
                        if (item == null) {
                            // With no earlier choice the first category is checked; an empty
                            // category list makes get(0) throw, and the catch below handles that.
                            val check = titleAdapter?.data?.get(0)
                            check?.isCheck = true
                        } else {
                            titleAdapter?.data?.forEach {
                                // The new items are separate objects, so the earlier choice is
                                // found again by id.
                                if (it.id == item.id) {
                                    it.isCheck = true
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    titleAdapter?.notifyDataSetChanged()
                }
                // A category response also carries the first page of novels, which replaces the
                // current list.
                appendNovels(this, it.novels, isLoadMore = false)
                // Clearing the value stops LiveData from handing the same response to a later
                // observer; the null check above skips that null.
                vm.tabLiveData.value = null
            }
        }
        vm.tabMoreLiveData.observe(this) { response ->
            response?.let {
                page++
                appendNovels(this, it.novels, isLoadMore = true)
                // Cleared for the same reason as tabLiveData, so a page is never appended twice.
                vm.tabMoreLiveData.value = null
            }
        }

        vm.loadTabs()
        // These events match the starting state: the popularity sort and the first category.
        EventManager.trackEvent("af_click_ranking_Popularity", null)
        EventManager.trackEvent("af_click_ranking_0", null)
    }

    override fun refreshAgain() {
        val vm = viewModel as RankingListVM
        // Reloads categories and the first page, so the tabLiveData observer resets page to 2
        // again.
        vm.loadTabs()
    }

    override fun getBaseViewModel(): RankingListVM {
        return ViewModelProvider(this)[RankingListVM::class.java]
    }

    /**
     * Ends any refresh and shows the content area, hiding both the loading and error layouts.
     */
    override fun onStateEmpty() {
        dismissLoading()
        binding?.errorLayout?.visibility = View.GONE
        binding?.loadingLayout?.visibility = View.GONE
        binding?.contentLayout?.visibility = View.VISIBLE
    }

    override fun onLoading(msg: String?) {
        binding?.errorLayout?.visibility = View.GONE
        binding?.loadingLayout?.visibility = View.VISIBLE
        binding?.contentLayout?.visibility = View.GONE
    }

    /**
     * Hides the error image and starts the refresh layout's own refresh animation instead of the
     * full-screen loading layout.
     */
    override fun showLoading(msg: String?) {
        binding?.errorImage?.visibility = View.GONE
        binding?.refreshLayout?.autoRefresh()
    }

    /**
     * Shows the message in the full-screen error layout in place of the content.
     */
    override fun showToast(msg: String?) {
        binding?.errorLayout?.visibility = View.VISIBLE
        binding?.errorMessage?.text = msg
        binding?.loadingLayout?.visibility = View.GONE
        binding?.contentLayout?.visibility = View.GONE
    }

    override fun onRequestError(rCode: Int, errMsg: String?) {
        dismissLoading()
        // Code -1 keeps the current content visible and shows only the error image over it; any
        // other code replaces the content with the error layout and its message.
        if (rCode == -1) {
            binding?.errorImage?.visibility = View.VISIBLE
            binding?.loadingLayout?.visibility = View.GONE
            binding?.contentLayout?.visibility = View.VISIBLE
        } else {
            binding?.errorLayout?.visibility = View.VISIBLE
            binding?.errorMessage?.text = errMsg
            binding?.loadingLayout?.visibility = View.GONE
            binding?.contentLayout?.visibility = View.GONE
        }
    }

    /**
     * Shows the same error layout as onRequestError's other branch but does not end the refresh or
     * load-more state.
     */
    override fun onRequestFailed(statusCode: Int, errMsg: String?) {
        binding?.errorLayout?.visibility = View.VISIBLE
        binding?.errorMessage?.text = errMsg
        binding?.loadingLayout?.visibility = View.GONE
        binding?.contentLayout?.visibility = View.GONE
    }
}

/*
 * Shows a paged list of hot books fed by the NewToShelves view model. startRefresh first observes
 * hot24List (first page or reload) and hot24MoreList (next page), then asks for the first load.
 * Each non-null batch advances page, goes through updateList into the adapter, and is reset to
 * null. The state callbacks switch between three views: frameLayout for loading, recyclerView for
 * the list and layout for retry, which reloads when tapped.
 */
package com.xp.gx.bookreader.fragment.newup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.dispatch.DispatchRunnable
import ui.mvp.ILoadingDialog
import com.xp.app.base.basemvp.MvpFragment
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.adapter.Hot24MoreListAdapter
import com.xp.gx.bookreader.databinding.BookFragmentNewShelvesListBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.enpty.Hot24ListData
import com.xp.gx.bookreader.vm.NewToShelves

class Hot24BooksFragment : MvpFragment<NewToShelves>() {

    /**
     * Set in getContentView. Adapter creation in updateList uses binding!!, so it must only run
     * while the view exists.
     */
    var binding: BookFragmentNewShelvesListBinding? = null
    private var adapter: Hot24MoreListAdapter? = null

    /**
     * Goes up by one for each non-empty batch, so after the first list arrives it holds 2.
     */
    var page: Int = 1

    override fun getContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        //注入我的布局文件
        val bt = BookFragmentNewShelvesListBinding.inflate(inflater, root)
        binding = bt
        return bt.rootFrame
    }

    // 创建LoadingDialog
    override fun getILoadingDialog(): ILoadingDialog? {
        return context?.let { ListenerDialog(it) }
    }

    /**
     * Hides the loading overlay and ends both refresh and load-more, so a spinner never stays
     * open. Each state callback below calls it first.
     */
    override fun dismissLoading() {
        binding?.frameLayout?.visibility = View.GONE
        binding?.refreshLayout?.finishRefresh()
        binding?.refreshLayout?.finishLoadMore()
    }
    // 初始化view
    override fun initView(base: View, state: Bundle?) {
        // The runnable is posted to the refresh layout's queue, so it runs later on the main
        // thread rather than inside initView.
        binding?.refreshLayout?.post(DispatchRunnable(this, 24))

        binding?.refreshLayout?.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
        }
    }
    // 空数据状态: 显示列表
    override fun onStateEmpty() {
        dismissLoading()
        binding?.frameLayout?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.layout?.visibility = View.GONE
    }
    // 网络错误
    override fun onRequestError(code: Int, message: String?) {
        dismissLoading()
        binding?.frameLayout?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.layout?.visibility = View.VISIBLE
    }
    // 请求失败
    override fun onRequestFailed(code: Int, message: String?) {
        dismissLoading()
        binding?.frameLayout?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.layout?.visibility = View.VISIBLE
    }
    // 显示加载状态
    override fun onLoading(message: String?) {
        binding?.frameLayout?.visibility = View.VISIBLE

        binding?.recyclerView?.visibility = View.GONE
        binding?.layout?.visibility = View.GONE
    }
    // 显示重试布局
    override fun showToast(message: String?) {
        dismissLoading()
        binding?.frameLayout?.visibility = View.GONE

        binding?.recyclerView?.visibility = View.GONE
        binding?.layout?.visibility = View.VISIBLE
    }
    // 更新列表
    fun updateList(list: List<Hot24ListData>, more: Boolean) {
        if (adapter == null) {
            // If the fragment has no context, no adapter is made and this batch is dropped.
            context?.let { ctx ->
                adapter = Hot24MoreListAdapter(ctx, binding!!.recyclerView) { view, data ->
                    activity?.let {
                        // A tap opens the detail screen with shared-element transitions for the
                        // cover, name, intro and author. Null fields are passed as empty strings.
                        BookDetailedActivity.Launcher
                            .startWithTransition(
                                it,
                                data.id ?: "",
                                data.icon ?: "",
                                data.name ?: "",
                                data.author ?: "",
                                data.views,
                                view.findViewById(R.id.book_cover),
                                it.getString(R.string.book_cover_transit_name),
                                view.findViewById(R.id.book_name),
                                it.getString(R.string.book_name_transit_name),
                                view.findViewById(R.id.book_intro),
                                it.getString(R.string.book_intro_transit_name),
                                view.findViewById(R.id.book_author),
                                it.getString(R.string.book_author_transit_name),
                            )
                    }
                }

                binding?.recyclerView?.layoutManager = LinearLayoutManager(ctx)
                binding?.recyclerView?.adapter = adapter
                // 首次创建适配器时总是整体替换数据
                adapter!!.data.clear()
                adapter!!.data.addAll(list)
                // Refreshes positions START_INDEX up to list.size, for example 0 to 20 for a first
                // page of 20.
                adapter!!.notifyItemRangeChanged(START_INDEX, list.size)
            }
        } else if (!more) {
            adapter!!.data.clear()
            adapter!!.data.addAll(list)
            adapter!!.notifyDataSetChanged()
        } else {
            // The count is read before adding. With 20 rows and 10 new ones, the insert is
            // announced at 20 with a size of 10.
            adapter!!.itemCount.also { itemCount ->
                adapter!!.data.addAll(list)
                adapter!!.notifyItemRangeInserted(itemCount, list.size)
            }

        }
    }
    // 再次加载的回调(重新获取数据)
    override fun refreshAgain() {
        // 再次刷新
        (viewModel as NewToShelves).loadData24Hot(true)
    }

    //设置监听
    override fun setListener() {
        binding?.layout?.setOnClickListener {
            refreshAgain()
        }
        binding?.refreshLayout?.apply {
            setOnRefreshListener(RefreshListener(this@Hot24BooksFragment))
            setOnLoadMoreListener(RefreshListener(this@Hot24BooksFragment))
        }
    }
    //开启数据加载
    override fun startRefresh() {
        // 1 观察数据
        (viewModel as NewToShelves).run {
            hot24List.observe(this@Hot24BooksFragment) {
                // The value is reset to null after it is handled, so this check skips that reset
                // and each batch is applied once.
                if (it != null) {
                    page ++
                    updateList(it, false)
                    (viewModel as NewToShelves).hot24List.value = null
                }
            }

            hot24MoreList.observe(this@Hot24BooksFragment) {
                if (it != null) {
                    val startIndex = START_INDEX
                    if (it.isEmpty()) {
                        // An empty next page ends load-more with a delay of 500 and both flags
                        // false. The page count is not advanced.
                        binding?.refreshLayout?.finishLoadMore(500, false, false)
                    } else {
                        page ++
                        updateList(it, true)
                    }
                    (viewModel as NewToShelves).hot24MoreList.value = null
                }
            }
        }

        // 2 请求数据
        (viewModel as NewToShelves).apply {
            // The same call that refreshAgain makes.
            loadData24Hot(true)
        }
    }

    /**
     * Scoped to this fragment, so the same instance comes back while the fragment lives.
     */
    override fun getBaseViewModel(): NewToShelves {
        return ViewModelProvider(this).get(NewToShelves::class.java)
    }

    companion object {
        const val START_INDEX = 0
    }

}

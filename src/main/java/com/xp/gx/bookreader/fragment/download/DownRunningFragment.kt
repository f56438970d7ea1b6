/*
 * Shows the list of books still being downloaded and keeps it in step with the download manager.
 * Full reloads come from DownRunningVM.loadData through downloadList, which replaces the adapter's
 * rows. The manager's task, success and error streams go through downProgress, which reads the
 * stored book again and patches or removes a single row. Edit, select-all, delete and refresh
 * requests arrive as LiveData on the activity-scoped DownLoadVM, and the adapter reports selection
 * counts back to it. Every handler reaches the adapter with adapter?, so any event handled before
 * initView builds the adapter changes nothing.
 */
package com.xp.gx.bookreader.fragment.download

import kotlinx.coroutines.flow.conflate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.header.ClassicsHeader
import com.xp.app.base.basemvp.MvpFragment
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.adapter.DownLoadingFragmentAdapter
import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook
import com.xp.gx.bookreader.databinding.BookFragmentDownRunningBinding
import com.xp.gx.bookreader.dialog.DeleteDialog
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.down.ReaderDownManager
import com.xp.gx.bookreader.vm.DownLoadVM
import com.xp.gx.bookreader.vm.DownRunningVM

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

import kotlin.jvm.internal.f_2

import ui.mvp.ILoadingDialog

//正在下载中的fragment
class DownRunningFragment : MvpFragment<DownRunningVM>() {

    /**
     * Set in getContentView and read everywhere else. Most reads are null-safe, but initView uses
     * binding!! and throws if it runs before the view is inflated.
     */
    var binding: BookFragmentDownRunningBinding? = null

    override fun getContentView(inflater: LayoutInflater, group: ViewGroup?): View {
        binding = BookFragmentDownRunningBinding.inflate(inflater, group, false)
        return binding!!.root
    }

    /**
     * Returns null when the fragment has no context, so no loading dialog is built then.
     */
    override fun getILoadingDialog(): ILoadingDialog? {
        return context?.let {
            ListenerDialog(it)
        }
    }

    /**
     * Stops the pull-to-refresh animation and hides the loading layout together, so any path that
     * ends a load resets both.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        binding?.let {
            it.refreshLayout.finishRefresh()
            it.loadingLayout.visibility = View.GONE
        }
    }

    /**
     * Stays null until initView runs while attached to an activity.
     */
    var adapter: DownLoadingFragmentAdapter? = null

    override fun initView(view: View?, bundle: Bundle?) {
        activity?.let {
            // The first callback resumes a row: it looks up the stored record for this user and
            // book ID, queues it again if found, then sets the row's stats to 0 and re-sorts. The
            // stats change and re-sort happen even when no stored record is found.
            adapter = DownLoadingFragmentAdapter(it, binding!!.recyclerView, {
                //继续下载
                lifecycleScope.launchWhenResumed {
                    ReaderDownManager.getDownBook(
                        SpManager.getUserId(),
                        it.bookID
                    )?.let { book ->
                        ReaderDownManager.addTask(book)
                    }
                    it.stats = 0
                    adapter?.sortAndRefresh()
                }
            }, { selected, total ->
                activity?.let {
                    it.let {
                        // Scoping to the activity returns the same DownLoadVM instance that any
                        // other caller using this activity gets, so the selected and total counts
                        // are visible outside this fragment.
                        val viewModel = ViewModelProvider(it).get(DownLoadVM::class.java)
                        viewModel.byCheckAll.postValue(selected)
                        viewModel.byCheckCount.postValue(total)
                    }
                }
            }) {
                //重试
                mViewModel.loadData(true)
            }

            binding?.recyclerView?.layoutManager = LinearLayoutManager(it)
            binding?.recyclerView?.adapter = adapter
        }
        binding?.refreshLayout?.run {
            // Only a ClassicsHeader gets the accent colour; any other header type keeps its own
            // colours.
            if (refreshHeader is ClassicsHeader) {
                //修改刷新头的文字颜色
                (refreshHeader as ClassicsHeader).setAccentColor(
                    ContextCompat.getColor(
                        App.appContext,
                        R.color.bookVerticalPagerBgColorTwo
                    )
                )
            }
        }
    }


    /**
     * Unlike the error paths, an empty result keeps the refresh layout visible and hides the error
     * layout.
     */
    override fun onStateEmpty() {
        dismissLoading()
        binding?.loadingLayout?.visibility = View.GONE
        binding?.errorLayout?.visibility = View.GONE
        binding?.refreshLayout?.visibility = View.VISIBLE
    }

    /**
     * Shows a fixed error string. It calls updateCheckState with false, true, where a successful
     * list update passes true, false.
     */
    override fun onRequestError(reqType: Int, msg: String?) {
        binding?.errorLayout?.visibility = View.VISIBLE
        binding?.errorText?.setText(R.string.getDataError)
        binding?.refreshLayout?.visibility = View.GONE
        binding?.loadingLayout?.visibility = View.GONE
        DownRunningVM.updateCheckState(false, true, this, adapter)
    }

    /**
     * Same layout as a request error, but shows the message passed in instead of the fixed string.
     */
    override fun onRequestFailed(reqType: Int, msg: String?) {
        binding?.errorLayout?.visibility = View.VISIBLE
        binding?.errorText?.text = msg
        binding?.refreshLayout?.visibility = View.GONE
        binding?.loadingLayout?.visibility = View.GONE
        DownRunningVM.updateCheckState(false, true, this, adapter)
    }

    override fun onLoading(msg: String?) {
        binding?.errorLayout?.visibility = View.GONE
        binding?.refreshLayout?.visibility = View.GONE
        binding?.loadingLayout?.visibility = View.VISIBLE
    }

    /**
     * Every toast is routed to the error layout, so the list is hidden whenever one is shown.
     */
    override fun showToast(msg: String?) {
        binding?.errorLayout?.visibility = View.VISIBLE
        binding?.errorText?.text = msg
        binding?.refreshLayout?.visibility = View.GONE
        binding?.loadingLayout?.visibility = View.GONE
        DownRunningVM.updateCheckState(false, true, this, adapter)
    }

    override fun setListener() {
        binding?.refreshLayout?.run {
            setOnRefreshListener {
                refreshAgain()
            }
        }
        binding?.let {
            // Shows the loading layout before reloading, so a tap on the error view gives feedback
            // at once.
            it.errorLayout.setOnClickListener { _ ->
                it.loadingLayout.visibility = View.VISIBLE
                refreshAgain()
            }
        }

    }

    override fun startRefresh() {
        //当前页的下载列表
        mViewModel.downloadList.observe(this) {
            it?.let {
                adapter?.run {
                    val showSelectMode = this.showSelectMode
                    val old = books
                    if (showSelectMode) {
                        //显示选择模式
                        it.forEach { newItem ->
                            newItem.showSelect = true
                        }
                        //全选
                        if (allSelected) {
                            it.forEach { newItem ->
                                newItem.select = true
                            }
                        } else {
                            old.forEach { oldItem ->
                                it.find { findItem -> findItem.bookID == oldItem.bookID }?.run {
                                    select = oldItem.select
                                }
                            }
                        }
                    }

                    // old is the adapter's own books list, so clearing it and adding the new items
                    // replaces the rows in place.
                    old.clear()
                    old.addAll(it)
                }
                adapter?.sortAndRefresh()
                DownRunningVM.updateCheckState(true, false, this, adapter)
                // Clearing the value means LiveData cannot deliver the same list again when the
                // observer becomes active. The it?.let guard ignores the null this sends.
                mViewModel.downloadList.value = null
            }

        }
        //下载状态变化的flow
        lifecycleScope.launchWhenResumed {
            // launchWhenResumed pauses collection while the fragment is not resumed. conflate
            // keeps only the newest task if the collector falls behind.
            ReaderDownManager.liveDataDownTask.asFlow().conflate()
                .catch {
                    f_2.b1("下载转换的flow失败")
                }
                .collect {
                    downProgress(it)
                }
        }
        //下载成功的监听
        ReaderDownManager.liveDataDownTaskSuccess.observe(this) {
            f_2.a1("下载成功:" + it.bookID + "," + it.progress)
            downProgress(it)
        }
        //下载失败的监听
        ReaderDownManager.liveDataDownTaskError.observe(this) {
            f_2.a1("下载失败:" + it.bookID + "," + it.progress)
            downProgress(it)
        }
        // Posting defers the reload until the refresh layout's message queue runs.
        binding?.refreshLayout?.post { refreshAgain() }
        activity?.let { fragmentActivity ->
            val viewModel = ViewModelProvider(fragmentActivity).get(DownLoadVM::class.java)
            // Each DownLoadVM event below is reset to null after it is handled, so it acts only
            // once and the null it sends is ignored.
            viewModel?.run {
                //进入编辑模式,退出编辑模式
                edit.observe(this@DownRunningFragment) {
                    it?.run {
                        adapter?.setShowSelect(this)
                        adapter?.sortAndRefresh()
                        adapter?.updateSelectState()
                        edit.value = null
                    }

                }
                //全选
                checkAll.observe(this@DownRunningFragment) {
                    // Sets allSelected so that a later reload in select mode marks every new row
                    // selected as well.
                    it?.let { selectAll ->
                        adapter?.run {
                            allSelected = selectAll
                            books.forEach { book ->
                                book.select = selectAll
                            }
                            updateSelectState()
                            sortAndRefresh()
                        }
                        checkAll.value = null
                    }

                }
                //删除
                delete.observe(this@DownRunningFragment) {
                    it?.run {
                        // checked is true when at least one row has select == true. With none
                        // selected, the request is only logged.
                        val checked = adapter?.run {
                            books.find { item -> item.select == true }
                        } != null
                        if (!checked) {
                            f_2.a1("没有选中的数据")
                        } else {
                            // The delete runs only after the dialog is confirmed, in a coroutine
                            // that starts once the fragment is at least created.
                            DeleteDialog(fragmentActivity, "") {
                                lifecycleScope.launchWhenCreated {
                                    adapter?.deleteSelected()
                                }
                            }.show()
                        }
                        delete.value = null
                    }

                }
                //刷新数据
                refreshLoading.observe(this@DownRunningFragment) {
                    it?.run {
                        mViewModel.loadData(true)
                        refreshLoading.value = null
                    }
                }
            }

        }


        mViewModel.loadData(true)
    }

    override fun getBaseViewModel(): DownRunningVM {
        // Scoped to this fragment, unlike DownLoadVM, which is scoped to the activity.
        return ViewModelProvider(this).get(DownRunningVM::class.java)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun refreshAgain() {
        mViewModel.loadData(true)
    }

    /**
     * Reads the latest stored record, using an empty ID when the item is null, and finds its row
     * by bookID; rows not in the list are ignored. A complete book's row is removed. An errored
     * book's row gets stats 1. Otherwise the row gets stats -1 and the stored progress, and every
     * other row at -1 drops to 0. For example, rows A(-1) and B(0) with progress for B become A(0)
     * and B(-1).
     */
    private fun downProgress(bookItem: RoomDownBookBook?) {
        lifecycleScope.launchWhenResumed {
            //找到数据库中最新的书籍
            ReaderDownManager.getDownBook(
                SpManager.getUserId(),
                bookItem?.bookID ?: ""
            )?.let { book ->
                adapter?.run {
                    val books = books
                    val index = books.indexOfFirst { it.bookID == book.bookID }
                    if (index != -1) {
                        val get = books[index]
                        // Every branch either removes this row or sets stats again, so this first
                        // assignment never survives on its own.
                        get.stats = -1
                        if (book.downIsComplete) {
                            books.removeAt(index)
                            sortAndRefresh()
                        } else if (book.downIsError) {
                            get.stats = 1
                            sortAndRefresh()
                        } else {
                            get.stats = -1
                            get.progress = book.progress
                            //将其他正在下载的置为等待下载
                            for (otherIndex in books.indices) {
                                if (!(index == otherIndex)) {
                                    val otherBook =
                                        books[otherIndex]
                                    // The null check comes first, so rows with no stats value are
                                    // skipped and left unchanged.
                                    if (otherBook.stats != null && otherBook.stats == -1) {
                                        otherBook.stats = 0
                                    }
                                }
                            }
                            sortAndRefresh()
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows the locally downloaded books in a list driven by DownReaderVM. startRefresh wires the
 * observers and then calls loadCacheData(true), which fills liveDataCacheComList; addList copies
 * that list into the adapter and carries over any edit-mode selection. Update counts and
 * serialization info arrive as maps keyed by bookID and patch the matching rows in place. An
 * activity-scoped DownLoadVM is shared with the host screen: the host posts edit, checkAll and
 * delete commands here, each reset to null once handled, and this fragment posts back selection
 * totals and a refresh request.
 */
package com.xp.gx.bookreader.fragment.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.xp.app.base.basemvp.MvpFragment
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.ReaderBookActivity
import com.xp.gx.bookreader.adapter.DownReaderFragmentAdapter
import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook
import com.xp.gx.bookreader.databinding.BookFragmentDownReaderBinding
import com.xp.gx.bookreader.dialog.DeleteDialog
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.enpty.DownLoadDataBook
import com.solvolix.manager.EventManager
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.down.ReaderDownManager
import com.xp.gx.bookreader.vm.DownLoadVM
import com.xp.gx.bookreader.vm.DownReaderVM

import kotlin.jvm.internal.f_2

import ui.mvp.ILoadingDialog

class DownReaderFragment : MvpFragment<DownReaderVM>() {
    /**
     * Assigned in getContentView; every other use goes through safe calls, so calls made before
     * inflation do nothing.
     */
    var binding: BookFragmentDownReaderBinding? = null
    private var adapter: DownReaderFragmentAdapter? = null

    override fun getContentView(
        inflater: LayoutInflater, group: ViewGroup?
    ): View {
        binding = BookFragmentDownReaderBinding.inflate(inflater, group, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding?.getRoot()!!
    }

    override fun getILoadingDialog(): ILoadingDialog? {
        // Returns null when the fragment has no context, so no loading dialog is built then.
        return context?.let { ListenerDialog(it) }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Stops the pull-to-refresh spinner started by autoRefresh in startRefresh, and hides
        // emptyFrame, which onLoading uses as the loading view.
        binding?.refreshLayout?.finishRefresh()
        binding?.emptyFrame?.visibility = View.GONE
    }

    override fun initView(view: View?, bundle: Bundle?) {
        // The adapter is created only when an activity is attached; otherwise it stays null and
        // every later adapter call is skipped.
        activity?.let { activity ->
            adapter = DownReaderFragmentAdapter(activity, binding?.recyclerView,{ position, downloadRecordId, bookID, isDelete ->
                if (isDelete) {
                    // The stored data is deleted in a coroutine while the row is removed at once,
                    // so the list does not wait for the delete to finish.
                    lifecycleScope.launch { ReaderDownManager.deleteData(arrayListOf(bookID)) }
                    adapter?.let {
                        // Removing by the callback's position and then calling notifyItemRemoved
                        // keeps the row animation in step with the backing list.
                        it.getBooks().removeAt(position)
                        it.notifyItemRemoved(position)
                    }
                    if (adapter?.getBooks()?.isEmpty() == true) {
                        // When the last book is removed, the list is swapped for clickLayout, and
                        // the view model is told about the state.
                        onRequestError(0, "")
                    }
                    this@DownReaderFragment.activity?.let {
                        // DownLoadVM is fetched from the activity's store so the host screen sees
                        // the same instance and gets the refreshLoading signal.
                        val downLoadVM = ViewModelProvider(it).get(DownLoadVM::class.java)
                        downLoadVM.refreshLoading.postValue(true)
                    }
                } else {
                    EventManager.trackEvent("af_click_me_mydownload_novel", null)
                    // Opens the reader for the tapped book's bookID using the application context.
                    ReaderBookActivity.launchForDownload(App.getAppContext(), bookID)
                }
            }, { isCheckAll, selectC ->
                this@DownReaderFragment.activity?.let {
                    val downLoadVM = ViewModelProvider(it).get(DownLoadVM::class.java)
                    // Selection changes forward whether all rows are checked and how many are
                    // selected; postValue lets these be set from any thread.
                    downLoadVM.byCheckAll.postValue(isCheckAll)
                    downLoadVM.byCheckCount.postValue(selectC)
                }
            }){
                (viewModel as DownReaderVM).loadCacheData(true)
            }
            binding?.recyclerView?.adapter = adapter
            binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
            binding?.recyclerView?.itemAnimator?.let { animator ->
                (animator as? DefaultItemAnimator)?.supportsChangeAnimations
            }
        }
    }

    override fun onStateEmpty() {
        dismissLoading()
        binding?.clickLayout?.visibility = View.GONE
        binding?.emptyFrame?.visibility = View.GONE
        binding?.refreshLayout?.visibility = View.VISIBLE
    }

    /**
     * Shows clickLayout, which a tap turns back into a reload through setListener.
     */
    override fun onRequestError(errorCode: Int, error: String?) {
        binding?.clickLayout?.visibility = View.VISIBLE
        binding?.textView?.setText(R.string.book_network_error)
        binding?.refreshLayout?.visibility = View.GONE
        binding?.emptyFrame?.visibility = View.GONE
        (viewModel as DownReaderVM).notifyDownLoadState(false, true, this, adapter)
    }

    override fun onRequestFailed(errorCode: Int, error: String?) {
        binding?.clickLayout?.visibility = View.VISIBLE
        // Shows the error text passed in, using the same layout as onRequestError.
        binding?.textView?.text = error
        binding?.refreshLayout?.visibility = View.GONE
        binding?.emptyFrame?.visibility = View.GONE
        (viewModel as DownReaderVM).notifyDownLoadState(false, true, this, adapter)
    }

    override fun onLoading(msg: String?) {
        binding?.clickLayout?.visibility = View.GONE
        binding?.refreshLayout?.visibility = View.GONE
        // emptyFrame serves as the loading view here; dismissLoading and the error callbacks hide
        // it again.
        binding?.emptyFrame?.visibility = View.VISIBLE
    }

    override fun showToast(msg: String?) {
        binding?.clickLayout?.visibility = View.VISIBLE
        // Shows the message in the retry layout rather than as a toast.
        binding?.textView?.text = msg
        binding?.refreshLayout?.visibility = View.GONE
        binding?.emptyFrame?.visibility = View.GONE
        (viewModel as DownReaderVM).notifyDownLoadState(false, true, this, adapter)
    }

    override fun setListener() {
        // Pull-to-refresh and a tap on the retry layout both reload from the cache with the same
        // flag.
        binding?.refreshLayout?.setOnRefreshListener {
            (viewModel as DownReaderVM).loadCacheData(true)
        }
        binding?.clickLayout?.setOnClickListener {
            (viewModel as DownReaderVM).loadCacheData(true)
        }
    }

    override fun startRefresh() {
        (viewModel as DownReaderVM).liveDataCacheComList.observe(this, LambdaObserver {
            it?.let {
                addList(it)
            }
        })

        (viewModel as DownReaderVM).liveDataUpDate.observe(this, LambdaObserver {
            it?.let { map ->
                adapter?.let {
                    // Each row is read by index; only rows whose bookID is a key in the map are
                    // changed and redrawn. For example, the map {7 -> 12} gives the row with
                    // bookID 7 serviceNumber 12 and sets loadingUpDate to true.
                    for ((upDateIndex, _) in adapter!!.getBooks().withIndex()) {
                        val itemBean = adapter!!.getBooks()[upDateIndex]
                        if (map.containsKey(itemBean.bookID)) {
                            itemBean.serviceNumber = map[itemBean.bookID]
                            itemBean.loadingUpDate = true
                            adapter?.notifyItemChanged(upDateIndex)
                        }
                    }
                }
            }
        })

        (viewModel as DownReaderVM).liveDataSerialize.observe(this, LambdaObserver {
            it?.let { map ->
                adapter?.let {
                    // Uses the same per-row matching as the update map, but sets serialize and
                    // loadingSer.
                    for ((upDateIndex, _) in adapter!!.getBooks().withIndex()) {
                        val itemBean = adapter!!.getBooks()[upDateIndex]
                        if (map.containsKey(itemBean.bookID)) {
                            itemBean.serialize = map[itemBean.bookID]
                            itemBean.loadingSer = true
                            adapter?.notifyItemChanged(upDateIndex)
                        }
                    }
                }
            }
        })

        // Posting the call means autoRefresh runs once the view is attached and laid out.
        binding?.refreshLayout?.post {
            binding?.refreshLayout?.autoRefresh()
        }

        ReaderDownManager.liveDataDownTaskSuccess.observe(this, LambdaObserver<RoomDownBookBook> {
            f_2.a1("下载成功:" + it.bookID + "," + it.progress)
            // Only a finished task triggers a reload; progress reports for running downloads are
            // only logged.
            if (it.downIsComplete) {
                (viewModel as DownReaderVM).loadCacheData(true)
            }
        })

        ReaderDownManager.liveDataDownTaskError.observe(this, LambdaObserver<RoomDownBookBook> {
            f_2.a1("下载失败:" + it.bookID + "," + it.progress)
            // A failed task reloads the list only when it is also marked complete.
            if (it.downIsComplete) {
                (viewModel as DownReaderVM).loadCacheData(true)
            }
        })

        // These observers listen to commands that the host screen posts on the shared
        // activity-scoped DownLoadVM.
        activity?.let { activity ->
            val downLoadVM = ViewModelProvider(activity).get(DownLoadVM::class.java)

            downLoadVM.edit.observe(this, LambdaObserver {
                it?.let {
                    adapter?.setEditMode(it)
                    adapter?.notifyDataSetChanged()
                    adapter?.updateSelectionState()
                    // Resetting the value to null makes each command run once; the null check
                    // skips the reset's own delivery.
                    downLoadVM.edit.value = null
                }
            })

            //全选
            downLoadVM.checkAll.observe(this, LambdaObserver {
                it?.let {
                    adapter?.let { adapter ->
                        adapter.setAllSelected(it)
                        for (book in adapter.getBooks()) {
                            // Every book's select flag is set to the all-selected state before the
                            // redraw.
                            book.select = it
                        }
                        adapter.updateSelectionState()
                        adapter.notifyDataSetChanged()
                    }
                    downLoadVM.checkAll.value = null
                }
            })

            //删除
            downLoadVM.delete.observe(this, LambdaObserver {
                it?.let {
                    this@DownReaderFragment.activity?.let {
                        // Only select == true counts, so a null flag is treated as unselected;
                        // with nothing selected, a log line is written and no dialog opens.
                        val hasSelectedItems = adapter?.getBooks()?.any { book -> book.select == true } ?: false
                        if (!hasSelectedItems) {
                            f_2.a1("没有选中的数据")
                        } else {
                            DeleteDialog(it, "") {
                                // deleteSelected runs in the fragment's lifecycle scope after the
                                // user confirms in the dialog.
                                lifecycleScope.launchWhenCreated {
                                    adapter?.deleteSelected()
                                }
                            }.show()
                        }
                    }
                    downLoadVM.delete.value = null
                }
            })
        }
        (viewModel as DownReaderVM).loadCacheData(true)
    }
    
    /**
     * This view model is scoped to the fragment, unlike DownLoadVM, which is shared through the
     * activity.
     */
    override fun getBaseViewModel(): DownReaderVM {
        return ViewModelProvider(this).get(DownReaderVM::class.java)
    }

    private fun addList(datas: List<DownLoadDataBook>?) {
        if (datas == null) {
            return
        }

        adapter?.apply {
            val isEditMode = getEditMode()
            val currentBooks = getBooks()

            // In edit mode, new rows show their checkbox. If all rows were selected, every new row
            // is selected; otherwise select is copied by bookID from the old rows. For example,
            // old row 3 selected and new rows 3 and 4 leave row 3 selected and row 4 with its own
            // flag.
            if (isEditMode) {
                for (newBook in datas) {
                    newBook.showSelect = true
                }

                if (getAllSelected()) {
                    for (newBook in datas) {
                        newBook.select = true
                    }
                } else {
                    for (existingBook in currentBooks) {
                        val matchingNewBook = datas.find { it.bookID == existingBook.bookID }
                        matchingNewBook?.select = existingBook.select
                    }
                }

            } else {
                //退出编辑模式
                for (newBook in datas) {
                    newBook.showSelect = false
                }
            }

            //更新数据源
            currentBooks.clear()
            // The list returned by getBooks is cleared and refilled in place rather than replaced
            // by a new list.
            currentBooks.addAll(datas)
        }
        // After the full redraw, the view model is told the load succeeded, and the consumed list
        // is set to null so it is not applied twice.
        adapter?.notifyDataSetChanged()

        (viewModel as DownReaderVM).notifyDownLoadState(true, false, this@DownReaderFragment, adapter)
        (viewModel as DownReaderVM).liveDataCacheComList.value = null
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * A retry reloads from the cache the same way a pull-to-refresh does.
     */
    override fun refreshAgain() {
        (viewModel as DownReaderVM).loadCacheData(true)
    }
}

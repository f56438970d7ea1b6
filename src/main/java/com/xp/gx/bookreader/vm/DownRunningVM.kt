/*
 * Loads the current user's download tasks from Room on the IO dispatcher, joins each task with its
 * stored book record, and publishes the list through downloadList or posts an empty state.
 * loadData cancels a still-active earlier load before launching a new one in viewModelScope, so
 * only the latest request posts results. The companion helper turns off the adapter's selection
 * display and forwards two check flags to the activity-scoped DownLoadVM.
 */
package com.xp.gx.bookreader.vm

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.xp.gx.bookreader.R
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.adapter.DownLoadingFragmentAdapter
import com.xp.gx.bookreader.cache.dao.RoomManager
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.enpty.DownLoadDataBook
import com.xp.gx.bookreader.fragment.download.DownRunningFragment
import com.solvolix.manager.SpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class DownRunningVM : MvpStateViewModel() {

    companion object{
        @JvmStatic
        fun updateCheckState(
            checkAll: Boolean,
            byCheckCount: Boolean,
            downRunningFragment: DownRunningFragment,
            mAdapter: DownLoadingFragmentAdapter?
        ) {
            // When the fragment has no activity, nothing is hidden or posted.
            val mActivity = downRunningFragment.activity ?: return
            mAdapter?.setShowSelect(false)
            // Because the activity is the owner, this is the same DownLoadVM that other fragments
            // of that activity observe.
            ViewModelProvider(mActivity).get(DownLoadVM::class.java).editResetAndGongRunning.postValue(
                booleanArrayOf(
                    checkAll,
                    byCheckCount
                )
            )
            return
        }
    }
    /**
     * Keeps the most recent load so the next loadData call can cancel it.
     */
    var loadJob: Job? = null
    fun loadData(b: Boolean) {
        loadJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        loadJob = viewModelScope.launch {
            try {
                // When b is true, postMessage is called with an empty string before the query, and
                // false skips it.
                if (b) {
                    postMessage("")
                }
                val downLoadDataBooks = withContext(Dispatchers.IO) {
                    val downBooks = RoomManager.getInstance().daoRoomDownTask().findCompleted(
                        SpManager.getUserId(),
                        false)
                    // A null or empty query result makes the IO block return null, which leads to
                    // the empty state below.
                    if (downBooks == null || downBooks.isEmpty()) {
                        return@withContext null
                    }
                    val downLoadDataBooks: ArrayList<DownLoadDataBook> = ArrayList()
                    for (downBook in downBooks) {
                        // A missing book record leaves icon and title null rather than dropping
                        // the task.
                        val psBook: RoomBookDataBook? =
                            RoomManager.getInstance().daoRoomBook().findByBookId(
                                downBook.bookID)
                        val book: DownLoadDataBook = DownLoadDataBook(downBook.bookID)
                        book.icon = psBook?.icon
                        book.title = psBook?.bookName
                        book.progress = downBook.progress
                        // Error is checked first, so a task flagged as both error and running gets
                        // stats 1, not -1.
                        if (downBook.downIsError) {
                            book.stats = 1//错误
                        } else if (downBook.downIsRunning) {
                            book.stats = -1//运行中
                        } else {
                            book.stats = 0//默认
                        }
                        val prepareSectionsNum: Long = downBook.prepareSectionsNum
                        book.serviceNumber = prepareSectionsNum
                        downLoadDataBooks.add(book)
                    }
                    downLoadDataBooks
                }
                // Both the null from the IO block and an empty list end here with code 0 and the
                // empty string resource.
                if (downLoadDataBooks == null || downLoadDataBooks.isEmpty()) {
                    postEmptyState(
                        0,
                        App.getAppContext().getString(R.string.empty)
                    )
                    return@launch
                }
                // postCancel runs only after a non-empty list is posted, because the empty path
                // returns before this line.
                downloadList.postValue(downLoadDataBooks)
                postCancel()
            } catch (e: Exception) {
                e.printStackTrace()
                handleError(e)
            }
        }
    }

    /**
     * Unlike the DownLoadVM fields, which only print, this error lambda also passes the throwable
     * to handleError.
     */
    val downloadList: BaseMutableLiveData<List<DownLoadDataBook>> =
        BaseMutableLiveData<List<DownLoadDataBook>> {
            it.printStackTrace()
            handleError(it)
        }
}

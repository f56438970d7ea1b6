/*
 * A view model that reads the user's completed downloads from the local Room database, builds one
 * display row per book and publishes the list, or an empty state when there are none. When the
 * list is not empty, a second coroutine then goes through the books one by one. For each it
 * fetches the chapter list and the book detail over the network and posts growing maps keyed by
 * book id. Starting a new load cancels any active earlier load and update pass. Each map is
 * reposted as the same mutable instance after every change.
 */
package com.xp.gx.bookreader.vm

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel
import com.xp.app.base.http.postCall
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.adapter.DownReaderFragmentAdapter
import com.xp.gx.bookreader.cache.dao.RoomManager
import com.xp.gx.bookreader.enpty.BookInfoDataBookBook
import com.xp.gx.bookreader.enpty.DownLoadDataBook
import com.xp.gx.bookreader.fragment.download.DownReaderFragment
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import com.xp.gx.bookreader.reader.utils.ReaderUtils
import com.solvolix.manager.SpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownReaderVM : MvpStateViewModel() {

    /**
     * Errors posted here are printed and also passed to handleError, unlike the two map live data
     * below.
     */
    val liveDataCacheComList = BaseMutableLiveData<List<DownLoadDataBook>>(
        onError = {it.printStackTrace();handleError(it)}
    )

    /**
     * Book id to the number of sections returned by the network chapter fetch; a failed fetch
     * yields 0.
     */
    val liveDataUpDate = BaseMutableLiveData<Map<String, Long>>(
        onError = {it.printStackTrace()}
    )

    /**
     * Book id to the serialize flag from the detail request; a missing detail body maps to false.
     */
    val liveDataSerialize = BaseMutableLiveData<Map<String, Boolean>>(
        onError = {it.printStackTrace()}
    )

    /**
     * Does nothing when the fragment has no activity; otherwise it leaves edit mode and sends
     * [show, reach] to the DownLoadVM shared at activity scope.
     */
    fun notifyDownLoadState(show: Boolean, reach: Boolean, frame: DownReaderFragment, adapter: DownReaderFragmentAdapter?) {
        frame.activity?.let {
            adapter?.setEditMode(false)
            ViewModelProvider(it).get(DownLoadVM::class.java).editResetAndGong.postValue(booleanArrayOf(show, reach))
        }
    }

    private var cacheJob: Job? = null
    /**
     * A repeat call cancels a still-running load, so only the latest call posts a list or empty
     * state.
     */
    fun loadCacheData(showMessage: Boolean) {
        cacheJob?.let {
            if (it.isActive) it.cancel()
        }
        cacheJob = viewModelScope.launch {
            try {
                if (showMessage) postMessage("")
                val cacheBookList = withContext(Dispatchers.IO) {
                    val userId = SpManager.getUserId()
                    val queryDownTaskList = RoomManager.getInstance().daoRoomDownTask().findCompleted(userId, true)
                    // Returning null when there are no completed tasks routes to the empty state
                    // below.
                    if (queryDownTaskList.isNullOrEmpty()) null else {
                        val list = arrayListOf<DownLoadDataBook>()
                        for (temp in queryDownTaskList.sortedWith(AddTimeDescComparator())) {
                            // A task without a matching book row still gets a row, with null
                            // serialize, icon and title.
                            val queryBookData = RoomManager.getInstance().daoRoomBook().findByBookId(temp.bookID)
                            list.add(DownLoadDataBook(temp.bookID).also {
                                it.serialize    = queryBookData?.isSerialize()
                                it.cacheNumber  = temp.sectionCount
                                it.icon         = queryBookData?.icon
                                it.title        = queryBookData?.bookName
                                // The service count starts equal to the cached count until the
                                // update pass reports network numbers.
                                it.serviceNumber = it.cacheNumber
                            })
                        }
                        // The update pass is launched in viewModelScope, not as a child of
                        // cacheJob, so it must be cancelled explicitly here.
                        upDateJob?.let {
                            if (it.isActive) it.cancel()
                        }
                        // The update pass iterates its own list instead of the one returned for
                        // display.
                        val cacheBookList = arrayListOf<DownLoadDataBook>().also {
                            it.addAll(list)
                        }
                        upDateJob = viewModelScope.launch {
                            loadUpDate(cacheBookList)
                        }
                        list
                    }
                }
                if (cacheBookList.isNullOrEmpty()) {
                    postEmptyState(0, App.getAppContext().getString(R.string.empty))
                } else {
                    liveDataCacheComList.postValue(cacheBookList)
                    postCancel()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                handleError(e)
            }
        }
    }

    private var upDateJob: Job? = null
    private suspend fun loadUpDate(list: List<DownLoadDataBook>) {
        val updateMap = mutableMapOf<String, Long>()
        val serializeMap = mutableMapOf<String, Boolean>()
        withContext(Dispatchers.IO) {
            for (child in list) {
                // These suspension points let a cancelled update pass stop between books and
                // requests.
                delay(1L)
                val readerSections = ReaderUtils.loadHttpSections(child.bookID, {}, { }) ?: listOf()
                updateMap[child.bookID] = readerSections.size.toLong()
                liveDataUpDate.postValue(updateMap)
                delay(1L)
                postCall("https://ns.reader.example/novel/detail/v1", loadRequestBody(loadJSONObject().apply { put("id", child.bookID) } ), BookInfoDataBookBook::class.java)
                    .loadSuccess {
                        serializeMap[child.bookID] = it.data?.isSerialize() == true
                        liveDataSerialize.postValue(serializeMap)
                    }
                delay(1L)
            }
        }
    }

}

/*
 * A view model for a search screen that posts keyword searches, loads a hot rank list, shows or
 * hides a banner based on an ads preference, and keeps the recent queries both in memory and in a
 * Room table. Results reach observers through three live data fields. The search history is held
 * in the in-memory list searchHistory. initSearchData fills that list from the database,
 * saveSearchContent and deleteAllSearchHistory change it along with the table, and every change
 * posts that same list instance.
 */
package com.xp.gx.bookreader.vm

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel
import com.xp.app.base.http.postCall
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.cache.dao.RoomManager
import com.xp.gx.bookreader.cache.dao.enpty.RoomSearchDataBook
import com.xp.gx.bookreader.enpty.HotRankDataBookBook
import com.xp.gx.bookreader.enpty.RankData
import com.xp.gx.bookreader.enpty.SearchDataBook
import com.xp.gx.bookreader.enpty.SearchListDataBookBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import com.solvolix.manager.EventManager
import com.solvolix.manager.SpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchVm : MvpStateViewModel() {

    val hotRankLiveData =
        BaseMutableLiveData<ArrayList<RankData>>(onError = { it.printStackTrace() })

    val searchResultLiveData =
        BaseMutableLiveData<SearchDataBook>(onError = { it.printStackTrace() })

    val searchHistoryLiveData = BaseMutableLiveData<ArrayList<String>>(onError = { it.printStackTrace() })

    private val searchHistory = ArrayList<String>()

    /**
     * Holds the running search so that search can detect overlapping calls.
     */
    var searchJob: Job? = null
    /**
     * A call made while an earlier search is still active returns at once, so its page and keyword
     * are dropped rather than queued.
     */
    fun search(page: Int, kwd: String) {
        searchJob?.let {
            if (it.isActive) {
                return
            }
        }
        searchJob = viewModelScope.launch {
            val url = "https://ns.reader.example/search/v1"
            val jsonParam = loadJSONObject()
            jsonParam.put("page", page)
            // Each request asks for 20 results per page.
            jsonParam.put("size", 20)
            jsonParam.put("kwd", kwd)
            val requestBodyPre = jsonParam.loadRequestBody()
            val searchResult = postCall<SearchListDataBookBook>(
                url,
                requestBodyPre,
                SearchListDataBookBook::class.java
            )
            searchResult.loadSuccess {
                postCancel()
                searchResultLiveData.postValue(it.data)
            }
            // On failure nothing is posted to searchResultLiveData, so observers keep the previous
            // result while the user sees a toast.
            searchResult.loadError {
                EventManager.trackEvent("af_show_search_error", null)
                showToast(App.appContext.getString(R.string.search_error_tip))
                postCancel()
            }
        }
    }

    /**
     * 惦記本地的搜索記錄
     */
    fun saveSearchContent(inputContent: String) {
        postLoading()
        viewModelScope.launch {
            val roomSearchDataBook = RoomSearchDataBook()
            roomSearchDataBook.content = inputContent
            // Keeps history unique and newest first. For example, with [a, b, c], saving b removes
            // it and its row, then re-inserts it at the front, giving [b, a, c]. Saving a returns
            // early, and nothing is written or posted.
            if (searchHistory.contains(inputContent)) {
                if (inputContent == searchHistory.getOrNull(0)) {
                    return@launch
                } else {
                    searchHistory.remove(inputContent)
                    withContext(Dispatchers.IO) {
                        RoomManager.instance.daoRoomSearch().deleteByContent(inputContent)
                    }
                }
            }
            searchHistory.add(0, inputContent)
            // Only one entry is dropped because each save adds at most one. With 10 entries, the
            // 11th goes to the front and the oldest is removed from the list.
            if (searchHistory.size > 10) {
                searchHistory.removeAt(searchHistory.size - 1)
            }
            withContext(Dispatchers.IO) {
                RoomManager.instance.daoRoomSearch().insert(roomSearchDataBook)
            }
            // The same mutable list is posted every time, so observers see it in its current
            // state.
            searchHistoryLiveData.postValue(searchHistory)
        }
    }

    fun deleteAllSearchHistory() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                RoomManager.instance.daoRoomSearch().deleteAll()
            }
            searchHistory.clear()
            searchHistoryLiveData.postValue(searchHistory)
        }
    }

    fun initSearchData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Rows are appended to whatever is already in searchHistory, on the IO dispatcher.
                val searchList = RoomManager.instance.daoRoomSearch().findRecent()
                // When there is no result, only the loop is skipped, and the current list is still
                // posted.
                if (searchList == null) {
                    return@withContext
                }
                for (data in searchList) {
                    searchHistory.add(data.content)
                }
            }
            searchHistoryLiveData.postValue(searchHistory)
        }
    }

    fun loadAdsData(layout: LinearLayout?) {
        // A null layout returns without launching.
        if (layout == null) return
        viewModelScope.launch {
            if (SpManager.loadUserDisplaysAds()) {
                layout.findViewById<View>(R.id.banner_layout)?.visibility = View.VISIBLE
            } else {
                layout.findViewById<View>(R.id.banner_layout)?.visibility = View.GONE
            }
        }
    }

    fun loadHotRank() {
        viewModelScope.launch {
            val panUrl = "https://ns.reader.example/novel/hot/rank/v1"
            val jsonParam = loadJSONObject().loadRequestBody()
            val hotRank = postCall<HotRankDataBookBook>(
                panUrl,
                jsonParam,
                HotRankDataBookBook::class.java
            )
            hotRank.loadSuccess {
                // Success with a missing inner list, and any error, both post an empty list, so
                // observers always receive a non-null list.
                hotRankLiveData.postValue(hotRank.data?.data ?: ArrayList<RankData>())
            }
            hotRank.loadError {
                hotRankLiveData.postValue(ArrayList<RankData>())
            }
        }
    }
}

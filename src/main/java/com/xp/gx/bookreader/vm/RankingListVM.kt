/*
 * Fetches ranked novel lists from one endpoint through three coroutine jobs: the first load with
 * categories, a load for one selected tab, and paging within that tab. The first two publish to
 * tabLiveData and paging publishes to tabMoreLiveData, so observers can tell a replacement list
 * from an appended page. Each job field guards only its own kind of request. loadTabs and loadTab
 * cancel a still-running predecessor, while loadTabMore ignores new calls until its current one
 * ends.
 */
package com.xp.gx.bookreader.vm

import androidx.lifecycle.viewModelScope
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel
import com.xp.app.base.http.postCall
import com.xp.gx.bookreader.adapter.RankListDataAdapter
import com.xp.gx.bookreader.enpty.NlDataBookBook
import com.xp.gx.bookreader.enpty.NovelResponse
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import kotlin.jvm.internal.f_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RankingListVM : MvpStateViewModel() {
    private var moreJob: Job? = null

    private var tabsJob: Job? = null

    private var tabJob: Job? = null

    /**
     * The lambda receives a Throwable, prints its stack trace and hands it to handleError.
     */
    val tabLiveData = BaseMutableLiveData<NovelResponse>({ throwable ->
        throwable.printStackTrace()
        handleError(throwable)
    })

    val tabMoreLiveData = BaseMutableLiveData<NovelResponse>({ throwable ->
        throwable.printStackTrace()
        handleError(throwable)
    })


    fun loadTabs() {
        // Cancelling a running load stops an older response from posting after a newer request.
        tabsJob?.takeIf { it.isActive }?.cancel()
        tabsJob = viewModelScope.launch {
            postMessage("")
            val url = "https://api.bookapp.example/novel/nl/v1"
            val jsonObject = loadJSONObject()
            jsonObject.put("serialize", -1)
            jsonObject.put("page", 1)
            val requestBody = loadRequestBody(jsonObject)
            val liveData = postCall(url, requestBody, NlDataBookBook::class.java)
            liveData.loadSuccess {
                // Missing categories fail the whole load. If novels are empty, tabLiveData is
                // still posted before the empty state, so observers get the categories anyway.
                if (it.data?.categories.isNullOrEmpty()) {
                    postFailure("categories-error")
                    return@loadSuccess
                }
                postCancel()
                tabLiveData.postValue(it.data)
                if (it.data?.novels.isNullOrEmpty()) {
                    postEmptyState(-1, "data-error")
                    return@loadSuccess
                }

            }
            liveData.loadError {
                handleError(it)
            }
        }
    }


    fun loadTab(serialize: Int, categoryId: String?, adapter: RankListDataAdapter?) {
        // Only the last selected tab's response can arrive. Rapid tab switches cancel the earlier
        // requests.
        tabJob?.takeIf { it.isActive }?.cancel()
        tabJob = viewModelScope.launch {
            // The old tab's rows are cleared before the request, so they are not shown while
            // loading. A null adapter skips this step.
            adapter?.data?.clear()
            adapter?.notifyDataSetChanged()
            postLoading()
            f_2.a1("loadTab:serialize:$serialize,categoryId:$categoryId,")
            val url = "https://api.bookapp.example/novel/nl/v1"
            val jsonObject = loadJSONObject()
            // A null categoryId leaves the key out of the request body.
            if (categoryId != null) {
                jsonObject.put("categoryId", categoryId)
            }
            jsonObject.put("serialize", serialize)
            jsonObject.put("page", 1)
            val requestBody = loadRequestBody(jsonObject)
            val liveData = postCall(url, requestBody, NlDataBookBook::class.java)
            liveData.loadSuccess {
                if (it.data?.novels.isNullOrEmpty()) {
                    postEmptyState(-1, "data-empty")
                } else {
                    postCancel()
                    tabLiveData.postValue(it.data)
                }
            }
            // Unlike loadTabs, an error here only clears the state and shows a toast. It does not
            // go through handleError.
            liveData.loadError {
                postCancel()
                showErrorToast(it)
            }
        }
    }

    fun loadTabMore(page: Int, serialize: Int, categoryId: String?) {
        // a page request already in flight is left to finish
        if (moreJob?.isActive == true) return

        moreJob = viewModelScope.launch {
            val url = "https://api.bookapp.example/novel/nl/v1"
            val jsonObject = loadJSONObject()
            if (categoryId != null) {
                jsonObject.put("categoryId", categoryId)
            }
            jsonObject.put("serialize", serialize)
            jsonObject.put("page", page)
            val requestBody = loadRequestBody(jsonObject)
            val liveData = postCall(url, requestBody, NlDataBookBook::class.java)
            // Every page result is posted, including empty ones. The observer has to detect the
            // end of the list.
            liveData.loadSuccess {
                tabMoreLiveData.postValue(it.data)
            }
            liveData.loadError {
                showErrorToast(it)
            }
            // postCancel is called directly in the job, outside both handlers.
            postCancel()
        }
    }

}

/*
 * Fetches novel categories and paged novel lists from a remote API, then publishes them through
 * two live data fields. The inherited loading state is switched on with postLoading and off with
 * postCancel around each request. The companion builds fixed filter lists for serialization status
 * and sort order from string resources, and loadNovels sends the ids of those entries.
 * loadNovelsByCate runs on GlobalScope and returns early while its previous job is active, whereas
 * loadNovels runs in viewModelScope.
 */
package com.xp.gx.bookreader.vm

import androidx.lifecycle.viewModelScope
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel
import com.xp.app.base.http.ResultBaseData
import com.xp.app.base.http.postCall
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.enpty.CateData
import com.xp.gx.bookreader.enpty.CateListDataBookBook
import com.xp.gx.bookreader.enpty.NlDataBookBook
import com.xp.gx.bookreader.enpty.Novel
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GetCateVm : MvpStateViewModel() {

    companion object {

        /**
         * Builds three entries with ids -1, 0 and 1, and only the -1 entry starts checked;
         * loadNovels sends the chosen id as "serialize".
         */
        fun getSerializeCates(): ArrayList<CateData> {
            val cates = arrayListOf<CateData>()
            App.getContext().getString(R.string.app_all).also { all ->
                cates.add(CateData(-1, all, true))
            }
            App.getContext().getString(R.string.app_ongoing).also { all ->
                cates.add(CateData(0, all))
            }
            App.getContext().getString(R.string.app_completed).also { all ->
                cates.add(CateData(1, all))
            }
            return cates
        }

        /**
         * The hot entry (id 0) starts checked, while the release time entry (id 1) gets an extra
         * constructor argument of 1.
         */
        fun getSortCates(): ArrayList<CateData> {
            val cates = arrayListOf<CateData>()
            App.getContext().getString(R.string.app_hot).also { af ->
                cates.add(CateData(0, af, true))
            }
            App.getContext().getString(R.string.app_release_time).also { af ->
                cates.add(CateData(1, af, false, 1))
            }
            return cates
        }
    }

    /**
     * Volatile makes a write of the job on one thread visible to the isActive check made on
     * another.
     */
    @Volatile
    private var cateJob: Job? = null

    @JvmField
    val novelsLiveData = BaseMutableLiveData<ArrayList<Novel>>() {
        it.printStackTrace()
    }

    @JvmField
    val categoriesLiveData = BaseMutableLiveData<ArrayList<CateData>>() {
        it.printStackTrace()
    }

    fun loadNovelsByCate(cateId: Int?) {
        // Loading is posted before the active-job check, so an early return still leaves loading
        // posted.
        postLoading()

        // A category request is still running
        if (null != cateJob && cateJob!!.isActive) {
            return
        }
        // A GlobalScope job is not tied to the view model, so it keeps running after the view
        // model is cleared.
        cateJob = GlobalScope.launch {
            val postCall: ResultBaseData<CateListDataBookBook> =
                "https://api.reader.example/novel/getCate/v1".postCall(
                    loadRequestBody(
                        loadJSONObject()
                    ), CateListDataBookBook::class.java
                )
            postCall.loadSuccess {
                val contents = postCall.data?.data ?: arrayListOf()

                // With cateId 3, every entry whose id is 3 is marked checked and an unchecked
                // "All" is put at index 0; with a null cateId, "All" itself is checked.
                if (null != cateId) {
                    for (content in contents) {
                        if (content.id == cateId) {
                            content.isCheck = true
                        }
                    }

                    contents.add(0, CateData(0, "All", false))
                } else {
                    contents.add(0, CateData(0, "All", true))
                }

                categoriesLiveData.postValue(contents)

                postCancel()
            }
            postCall.loadError {
                postCancel()
                // Observers receive null on failure instead of keeping the previous list.
                categoriesLiveData.postValue(null)
                App.getContext().getString(R.string.network_error).showToast()
            }
        }
    }

    fun loadNovels(
        page: Int,
        category: CateData,
        serialize: CateData,
        sort: CateData,
    ) {
        viewModelScope.launch {
            // Only the first page posts loading, so later pages load without the loading state.
            if (page == 1) {
                postLoading()
            }
            val postNl: ResultBaseData<NlDataBookBook> =
                "https://api.reader.example/novel/nl/v1".postCall(
                    loadRequestBody(loadJSONObject().also {
                        it.put("categoryId", category.id)
                        it.put("serialize", serialize.id)

                        it.put("page", page)
                        it.put("pageSize", 20)
                        // Sort id 0 sends sort 0 and sortType 0; any other id sends sort 1 with
                        // the entry's upOrDown.
                        if (sort.id == 0) {
                            it.put("sort", 0)
                            it.put("sortType", 0)
                        } else {
                            it.put("sort", 1)
                            it.put("sortType", sort.upOrDown)
                        }
                    }), NlDataBookBook::class.java
                )

            postNl.loadSuccess {
                postCancel()
                // Posts null when the response data or its nested data is missing.
                novelsLiveData.postValue(postNl.data?.data?.novels)
            }
            postNl.loadError {
                postCancel()
                novelsLiveData.postValue(null)
            }
        }
    }
}

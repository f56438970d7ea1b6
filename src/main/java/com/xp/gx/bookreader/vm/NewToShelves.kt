/*
 * Three loaders share one shape: each builds a JSON object, wraps it in a request body, posts it
 * from viewModelScope, and sends the reply either to a LiveData list or to the inherited state
 * calls. The first two loaders drive screen states: an optional message at the start, then an
 * empty state, postCancel or postFailure. The paging loader posts even an empty page to its list
 * and reports errors with a toast. Callers observe shelveList, hot24List and hot24MoreList for the
 * data.
 */
package com.xp.gx.bookreader.vm

import androidx.lifecycle.viewModelScope
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel
import com.xp.app.base.http.postCall
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.enpty.Hot24ListData
import com.xp.gx.bookreader.enpty.Hot24ReturnDataBookBook
import com.xp.gx.bookreader.enpty.MyNewShelveDataBook
import com.xp.gx.bookreader.enpty.NewShelveDataBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import kotlinx.coroutines.launch

class NewToShelves : MvpStateViewModel() {

    /**
     * Each list prints the stack trace of any error passed to its onError.
     */
    val shelveList = BaseMutableLiveData<List<NewShelveDataBook>>(onError = {
        it.printStackTrace()
    })
    val hot24List = BaseMutableLiveData<List<Hot24ListData>>(onError = {
        it.printStackTrace()
    })
    val hot24MoreList = BaseMutableLiveData<List<Hot24ListData>>(onError = {
        it.printStackTrace()
    })

    fun loadData(load: Boolean) {
        // Only load = true posts the empty message before the request starts; false goes straight
        // to the request.
        if (load) {
            postMessage("")
        }
        viewModelScope.launch {
            loadJSONObject().let { jsonObject ->
                loadRequestBody(jsonObject).let { requestBody ->
                    "https://api.shelfhost.example/novel/lastNovels/v1".postCall(
                        requestBody,
                        MyNewShelveDataBook::class.java
                    ).run {
                        loadSuccess {
                            // Null and empty data both lead to the empty state, so shelveList
                            // never receives an empty list from here.
                            if(it.data.isNullOrEmpty()){
                                postEmptyState(0, "")
                            }else{
                                shelveList.postValue(it.data)
                                postCancel()
                            }
                        }
                        loadError {
                            // The error may be null, and then postFailure receives null as well.
                            postFailure(it?.localizedMessage)
                        }
                    }
                }
            }

        }
    }

    fun loadData24Hot(load: Boolean) {
        if (load) {
            postMessage("")
        }
        viewModelScope.launch {
            loadJSONObject().let { jsonObject ->
                jsonObject.put("page", 1)
                loadRequestBody(jsonObject).let { requestBody ->
                    "https://api.shelfhost.example/home/hot/more/v1".postCall(
                        requestBody,
                        Hot24ReturnDataBookBook::class.java
                    ).run {
                        loadSuccess {
                            if(it.data.isNullOrEmpty()){
                                postEmptyState(0, "")
                            }else{
                                hot24List.postValue(it.data)
                                postCancel()
                            }
                        }
                        loadError {
                            postFailure(it?.localizedMessage)
                        }
                    }
                }
            }

        }
    }


    fun loadData24HotMore(page: Int) {
        // Unlike the other two loaders, this one posts no message before the request.
        viewModelScope.launch {
            loadJSONObject().let { jsonObject ->
                jsonObject.put("page", page)
                loadRequestBody(jsonObject).let { requestBody ->
                    "https://api.shelfhost.example/home/hot/more/v1".postCall(
                        requestBody,
                        Hot24ReturnDataBookBook::class.java
                    ).run {
                        loadSuccess {
                            if (it.data.isNullOrEmpty()) {
                                // A null or empty page posts an empty list instead of the empty
                                // state, and this branch skips postCancel.
                                hot24MoreList.postValue(arrayListOf())
                            } else {
                                hot24MoreList.postValue(it.data)
                                postCancel()
                            }
                        }
                        loadError {
                            // A null error shows the text "null", because string templating prints
                            // a null value that way; postCancel runs after the toast.
                            showToast("${it?.localizedMessage}")
                            postCancel()
                        }
                    }
                }
            }

        }
    }

}

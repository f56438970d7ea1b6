/*
 * Backs a category-preference screen. loadData requests the category list and publishes it through
 * typeList, with the base view model's state calls before and after the request. submit sends the
 * ids of the adapter's selected items, sets btnLoading while the request runs, and reports the
 * outcome through submitResult. Both run in viewModelScope, so pending requests are cancelled when
 * the view model is cleared.
 */
package com.xp.gx.bookreader.vm

import androidx.lifecycle.viewModelScope
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baselivedata.BaseNotStickMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel
import com.xp.app.base.http.postCall
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.adapter.UserSeTypeAdapter
import com.xp.gx.bookreader.enpty.ReturnDataBook
import com.xp.gx.bookreader.enpty.UserSeTypeBook
import com.xp.gx.bookreader.enpty.UserSeTypeDataBookBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import kotlinx.coroutines.launch
import org.json.JSONArray

class UserSeTypeVm : MvpStateViewModel() {
    val btnLoading = BaseMutableLiveData<Boolean>() {
        it.printStackTrace()
    }
    val typeList = BaseMutableLiveData<List<UserSeTypeBook>>() {
        it.printStackTrace()
    }
    /**
     * submit posts true here on success and false on error.
     */
    val submitResult = BaseNotStickMutableLiveData<Boolean>() {
        it.printStackTrace()
    }

    fun submit(userSeTypeAdapter: UserSeTypeAdapter) {
        // With nothing selected, no request is made and only a toast is shown.
        if (userSeTypeAdapter.items.any { it.typeSelected }) {
            viewModelScope.launch {
                btnLoading.postValue(true)
                val ids = JSONArray()
                userSeTypeAdapter.items.forEach {
                    if (it.typeSelected)
                        // A null id is sent as an empty string, so the array still has one entry
                        // per selected item, e.g. three selected with one missing id gives
                        // ["a","b",""].
                        ids.put(it.id ?: "")
                }
                val result = postCall(
                    "https://ns.reader-service.example/prefer/submit/v1",
                    loadJSONObject().let {
                        it.put("type", "0")
                        it.put("categoryIds", ids)
                        it
                    }.loadRequestBody(),
                    ReturnDataBook::class.java
                )
                // Cleared before the result handlers, so the button stops loading on success and
                // on error alike.
                btnLoading.postValue(false)
                result.loadSuccess {
                    submitResult.postValue(true)
                }
                result.loadError {
                    showToast(it?.localizedMessage ?: App.getContext().getString(R.string.please_try_again))
                    submitResult.postValue(false)
                }
            }
        } else {
            showToast(App.getContext().getString(R.string.string_99))
        }
    }

    fun loadData() {
        viewModelScope.launch {
            // The empty message comes before the request; postCancel follows only on success, and
            // postFailure on error carries the error text or a fallback string.
            postMessage("")
            val result = postCall(
                "https://ns.reader-service.example/prefer/list/v1",
                loadJSONObject().loadRequestBody(),
                UserSeTypeDataBookBook::class.java
            )
            result.loadSuccess {
                typeList.postValue(it.data)
                postCancel()
            }
            result.loadError {
                postFailure(it?.localizedMessage ?: App.getContext().getString(R.string.please_try_again))
            }
        }
    }
}

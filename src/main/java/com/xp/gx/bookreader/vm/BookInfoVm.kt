/*
 * ViewModel behind a book detail screen. loadBookInfo posts the detail request, then loads the
 * chapter list through ReaderUtils, registers the result with ReaderManager and publishes it on
 * liveDataSectionList. addBookshelf and unBookshelf toggle shelf membership through AppService and
 * report the new state on liveDataBookshelfAddOrUn. loadAdsData shows or hides a banner according
 * to a stored user setting, and loadAfLinks builds share parameters for BookSDk and publishes the
 * returned link. Screen state goes through the base class: postLoading opens a loading state,
 * postCancel closes it, and postFailure or handleError report errors.
 */
package com.xp.gx.bookreader.vm

import android.view.View
import androidx.lifecycle.viewModelScope
import com.applovin.mediation.ads.MaxAdView
import com.callevex.book.sdk.BookSDk
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel
import com.xp.app.base.http.postCall
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.enpty.BookInfoDataBookBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.utils.ReaderUtils
import com.xp.gx.bookreader.service.AppService
import kotlin.jvm.internal.f_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookInfoVm : MvpStateViewModel() {
    /**
     * Unlike the other two live data, this one's onError handler also posts a page failure
     * carrying the error message.
     */
    val liveDataSectionList = BaseMutableLiveData<RoomBookDataBook>(onError = {
        it.printStackTrace()
        //页面报错情况下
        postFailure(it.message)
    })

    val liveDataShareLinks = BaseMutableLiveData<String>(onError = {
        it.printStackTrace()
    })


    val liveDataBookshelfAddOrUn = BaseMutableLiveData<Boolean>(onError = {
        it.printStackTrace()
    })

    /**
     * 详情页
     */
    fun loadBookInfo(
        bookId: String,
        showDialogLoading: Boolean
    ) {
        viewModelScope.launch {
            // Before the request starts, the code posts either a loading dialog or an empty
            // message.
            if (showDialogLoading) {
                postLoading()
            } else {
                postMessage("")
            }

            val url = "https://api.bookapp.example/novel/detail/v1"
            val jsonObj = loadJSONObject()
            jsonObj.apply {

                put("id", bookId)
            }
            val body = loadRequestBody(jsonObj)
            val ret = url.postCall(
                body,
                BookInfoDataBookBook::class.java
            )
            ret.loadSuccess {
                // If the response has no data, it posts the failure "empty" and returns without
                // posting a section list.
                if (it?.data == null) {
                    f_2.a1("书籍获取失败")
                    //页面报错情况下
                    postFailure("empty")
                    return@loadSuccess
                }
                // The call callback stores the chapter data's sectionBase64 on the response
                // object, and errors go to handleError.
                val sectionList =
                    ReaderUtils.loadHttpSections(bookId,
                        callError = { message ->
                            handleError(message)
                        }, call = { sectionBase64 ->
                            it.data?.sectionBase64 = sectionBase64
                        })
                // This condition is true for both null and empty. For null,
                // sectionList?.isNullOrEmpty() gives null, and null != false is true. For an empty
                // list, it gives true, and true != false is true. Either way the method returns
                // here without calling postCancel.
                if (sectionList?.isNullOrEmpty() != false) {
                    return@loadSuccess
                }
                it.data?.mListReaderSection = sectionList.toMutableList()
                // The book is set as current in ReaderManager before the live data is posted.
                it.data?.let { data ->
                    ReaderManager.setCurBookData(data)
                }
                liveDataSectionList.postValue(it.data)
                postCancel()
            }
            ret.loadError {
                it?.printStackTrace()
                //页面报错情况下
                handleError(it)
            }
        }
    }

    /***
     * 添加书架
     */
    fun addBookshelf(
        bookID: String,
        showLoading: Boolean
    ) {
        viewModelScope.launch {
            if (showLoading) {
                postLoading()
            }
            // The result arrives in the callback. The loading state is closed there, but only if
            // this call opened it.
            AppService.updateBookshelf(bookID, true) { success, _, e ->
                if (success) {
                    App.app.getString(R.string.success_add_bookshelf).showToast()
                    liveDataBookshelfAddOrUn.postValue(true)
                } else {
                    showErrorToast(e)
                }
                if (showLoading) {
                    postCancel()
                }
            }
        }
    }

    /***
     * 取消添加书架
     */
    fun unBookshelf(bookID: String) {
        viewModelScope.launch {
            // Unlike addBookshelf, this always opens the loading state, and the callback always
            // closes it, whether the update succeeded or failed.
            postLoading()
            AppService.updateBookshelf(bookID, false) { success, _, e ->
                if (success) {
                    App.app.getString(R.string.success_un_bookshelf).showToast()
                    liveDataBookshelfAddOrUn.postValue(false)
                } else {
                    showErrorToast(e)
                }
                postCancel()
            }
        }
    }

    //加载广告
    fun loadAdsData(adView: MaxAdView?) {
        viewModelScope.launch {
            //用户是否显示广告
            if (SpManager.loadUserDisplaysAds()) {
                adView?.visibility = View.VISIBLE
                adView?.loadAd()
            } else {
                adView?.visibility = View.GONE
            }
        }
    }

    /***
     * 分享享链接
     */
    fun loadAfLinks(bookData: RoomBookDataBook?) {
        viewModelScope.launch {
            postLoading()
            // The share parameters are built on the IO dispatcher. Missing user name, icon, author
            // or title values become empty strings.
            withContext(Dispatchers.IO) {
                val mapParams = mutableMapOf<String, String>()
                mapParams["share_put_data_user_name"] = SpManager.getUserInfo()?.name ?: ""
                mapParams["share_put_data_book_id"] = bookData!!.bookID
                mapParams["share_put_data_book_icon"] = bookData.icon ?: ""
                mapParams["share_put_data_book_author"] = bookData.author ?: ""
                mapParams["share_put_data_book_title"] = bookData.bookName ?: ""
                BookSDk.getInstance().loadAfLinks(mapParams) { success, message ->
                    postCancel()
                    if (!success) {
                        message.showToast()
                    } else {
                        liveDataShareLinks.postValue(message)
                    }
                }
            }
        }
    }


}

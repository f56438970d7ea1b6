/*
 * Backs the reader screen: it exposes LiveData streams that the screen observes, and it runs
 * network, database and ad work in viewModelScope, so that work is cancelled when the ViewModel is
 * cleared. Sequential chapter switches are counted, and the count triggers both the
 * add-to-bookshelf prompt and the rewarded video. Book loading uses two job fields with different
 * rules: loadBook ignores new calls while a load is running, but loadBookForDown cancels the
 * earlier download and starts again. Brightness changes come in through an inner ContentObserver
 * and are forwarded to liveDataBrightnessVariation.
 */
package com.xp.gx.bookreader.vm

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.applovin.mediation.ads.MaxAdView
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel
import com.xp.app.base.datacache.getBoolean
import com.xp.app.base.http.HttpReturnData
import com.xp.app.base.http.postCall
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.RreaderVideoActivity
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.enpty.BookInfoDataBookBook
import com.xp.gx.bookreader.enpty.LiveDataBookRackMsgBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import com.solvolix.manager.AdsManager
import com.solvolix.manager.EventManager
import com.solvolix.manager.LiveDataUtils
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.service.AppService
import com.xp.gx.bookreader.service.BookService
import kotlin.jvm.internal.f_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReaderVm : MvpStateViewModel() {
    //阅读器--可视化相关
    val liveDataReaderBook = BaseMutableLiveData<Boolean> { it.printStackTrace() }
    /**
     * Holds the running load so that loadBook can drop repeated calls while it is active; it is
     * null until the first load.
     */
    var bookLoadJob: Job? = null
    /**
     * Holds the running download so that loadBookForDown can cancel it, which leaves only the
     * latest request running.
     */
    var bookDownJob: Job? = null
    val liveDataChapterSwitching = BaseMutableLiveData<String> { it.printStackTrace() }//章节切换
    /**
     * Counts sequential chapter switches since the last reset by chapterSwitching(true), and each
     * new value is posted as a string.
     */
    var chapterCount: Int = 0
    val liveDataToAddBookRack = BaseMutableLiveData<Boolean> { it.printStackTrace() }
    /**
     * Unlike the other streams, errors here are also passed to handleError, not only printed.
     */
    val liveDataBookInfo = BaseMutableLiveData<Boolean>(
        onError = {
            it.printStackTrace()
            handleError(it)
        },
    )
    val liveDataShowMask = BaseMutableLiveData<Boolean> { it.printStackTrace() }
    val liveDataBrightnessVariation = BaseMutableLiveData<Boolean>(
        onError = {
            it.printStackTrace()
        },
    )

    /**
     * Built with a main-looper Handler, so onChange runs on the main thread.
     */
    val brightnessObserver = BrightnessObserver(Handler(Looper.getMainLooper()))

    //阅读控制器章节切换请求
    internal suspend fun loadSectionContent(
        bookID: String,
        sectionID: Long,
        accessToken: String?
    ): HttpReturnData {
        // The response is returned unchanged after it is logged together with the ids.
        val response = BookService.loadSectionContent(accessToken)
        f_2.a1("拉取成功-bookID:$bookID,sectionID:$sectionID,：$response")
        return response
    }

    val liveDataShareLinks = BaseMutableLiveData<String> { it.printStackTrace() }

    //加入书架操作
    fun addBookRack(bookID: String) {
        viewModelScope.launch {
            postLoading()
            // Both branches call postCancel, so the loading state ends whether the add succeeds or
            // fails.
            AppService.addToBookRack(bookID, true) { success, id, msg ->
                if (success) {
                    showToast(App.getAppContext().getString(R.string.added_to_bookshelf))
                    // The current book is marked as shelved only if its id matches the id returned
                    // by the callback, so a different book opened in the meantime is left
                    // untouched.
                    ReaderManager.updateCurBook {
                        it?.let {
                            if (it.bookID == id) {
                                it.saveBooksShelf(true)
                            }
                        }
                    }
                    // Tells other screens that a book was added to the shelf.
                    LiveDataUtils.addOrDeleteBookRackSuccess.postValue(LiveDataBookRackMsgBook().apply {
                        bookRack = true
                        bookId = id
                    })
                    postCancel()
                } else {
                    postCancel()
                    showErrorToast(msg)
                }
            }
        }
    }

    /**
     * With first=true the count resets to 0 and is posted with no prompts. Otherwise, after a
     * reset the count goes 1, 2, 3 and at 3 the add-to-bookshelf prompt is posted once; at 5, 10,
     * 15 and so on the rewarded-video path runs.
     */
    fun chapterSwitching(first: Boolean) {
        if (first) {
            chapterCount = 0
            liveDataChapterSwitching.postValue(chapterCount.toString())
            return
        }
        f_2.a1("章节顺序切换了" + chapterCount)
        chapterCount++
        liveDataChapterSwitching.postValue(chapterCount.toString())
        if (chapterCount == 3) {
            liveDataToAddBookRack.postValue(true)
        }
        if (chapterCount % 5 == 0) {
            // prepareChapterSwitch always runs, then two gates in order (ad display setting,
            // reward ready) can stop the launch; the first-ad event is tracked only while
            // loadFirstAdViewShow is false.
            viewModelScope.launch {
                AppService.prepareChapterSwitch()
                //添加激励广告
                //激励广告开关isOpen
                if (!SpManager.loadUserDisplaysAds()) return@launch
                //准备完成
                if (!AdsManager.rewardReady) return@launch
                //首次是否播放广告？
                if (!SpManager.loadFirstAdViewShow()) {
                    EventManager.trackEvent("af_show_read_first_ad", null)
                }
                RreaderVideoActivity.launch(App.getAppContext(), false)
            }
        }
    }

    fun loadBook(sectionID: Long, bookID: String) {
        // A call that arrives during a load is ignored even when it asks for a different section.
        if (bookLoadJob?.isActive == true) return
        bookLoadJob = viewModelScope.launch {
            //所有数据加载
            loadBookContent(sectionID, bookID)
        }
    }

    /**
     * 阅读器失败进行下载书籍
     */
    fun loadBookForDown(bookID: String) {
        if (bookDownJob?.isActive == true) {
            bookDownJob?.cancel()
        }
        bookDownJob = viewModelScope.launch {
            f_2.b1("阅读器显示失败视图-loadBookForDown-showLoadingView")
            // 显示加载图
            postMessage("")
            val json = loadJSONObject().apply {
                put("id", bookID)
            }
            // The response is parsed as BookInfoDataBookBook, and success and error are each
            // passed on to a handler along with bookID.
            val data = postCall(
                "https://ns.bookapi.example/novel/detail/v1",
                json.loadRequestBody(),
                BookInfoDataBookBook::class.java
            )
            data.loadSuccess {
                loadBookForDownResult(it, bookID)
            }
            data.loadError {
                onLoadBookForDownError(it, bookID)
            }
        }
    }

    /**
     * Suspends the caller until the cache load finishes on the IO dispatcher.
     */
    suspend fun loadCacheBookData(bookID: String) {
        //所有数据加载
        withContext(Dispatchers.IO) {
            loadCacheBookContent(bookID)
        }
    }

    fun loadAdsData(maxAdView: MaxAdView?) {
        viewModelScope.launch {
            maxAdView.loadAdsData()
        }
    }

    fun loadAfLinks(book: RoomBookDataBook) {
        viewModelScope.launch {
            // The loading state is posted before the IO work begins.
            postLoading()
            withContext(Dispatchers.IO) {
                loadAfLinksFor(book)
            }
        }
    }

    fun loadShowMask() {
        viewModelScope.launch {
            // The mask is posted only while the stored flag is false; otherwise nothing is posted.
            if (!getBoolean("READTHEDISPLAYMASK")) {
                liveDataShowMask.postValue(true)
            }
        }
    }

    inner class BrightnessObserver(handler: Handler) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Only the selfChange flag is posted, so observers have to read the current brightness
            // for themselves.
            liveDataBrightnessVariation.postValue(selfChange)
        }
    }

    fun whetherToMonitorBrightnessChanges(resolver: ContentResolver?) {
        // With a null resolver no monitoring starts and no coroutine is launched.
        resolver?.let {
            viewModelScope.launch {
                monitorBrightnessChanges(it)
            }
        }
    }

}

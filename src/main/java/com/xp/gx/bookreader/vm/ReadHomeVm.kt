/*
 * Loads the home-screen data for a book reader (banner, home list, 24-hour hot list,
 * recommendations and categories) and publishes each through its own LiveData, and also builds the
 * reading history from the local Room database. Each network load builds a JSON request body with
 * loadJSONObject and loadRequestBody, posts it with postCall, then posts the result, or null when
 * the call fails. The banner, list and category loads keep their Job in a volatile field and
 * return early while that job is still active; the hot and recommendation loads have no such
 * guard. A loading state is posted with postLoading or postMessage before most requests, and
 * postCancel is called when they finish.
 */
package com.xp.gx.bookreader.vm

import androidx.lifecycle.viewModelScope
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel
import com.xp.app.base.http.postCall
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.cache.dao.RoomManager
import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import com.xp.gx.bookreader.reader.ReaderManager
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.enpty.BannerDataBookBook
import com.xp.gx.bookreader.enpty.CateData
import com.xp.gx.bookreader.enpty.CateListDataBookBook
import com.xp.gx.bookreader.enpty.DataDTO
import com.xp.gx.bookreader.enpty.HomeListDataBookBook
import com.xp.gx.bookreader.enpty.HistoryBook
import com.xp.gx.bookreader.enpty.Hot24ListData
import com.xp.gx.bookreader.enpty.Hot24ReturnDataBookBook
import com.xp.gx.bookreader.enpty.ListData
import com.xp.gx.bookreader.enpty.RecommendData
import com.xp.gx.bookreader.enpty.RecommendForYouDataBookBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import kotlin.jvm.Volatile
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * View model behind the home screen; each LiveData field here is fed only by its matching load
 * method.
 */
class ReadHomeVm : MvpStateViewModel() {

    // 首页的banner请求 (进行中时不再重复请求)
    @Volatile
    private var bannerJob: Job? = null

    // 首页的list数据请求 (进行中时不再重复请求)
    @Volatile
    private var listJob: Job? = null

    // 首页的分类数据请求 (进行中时不再重复请求)
    @Volatile
    private var cateJob: Job? = null

    // 首页的banner数据的liveData
    val bannerLiveData = BaseMutableLiveData<ArrayList<ListData>>(Throwable::printStackTrace)

    // 首页的列表数据
    val homeListLiveData = BaseMutableLiveData<ArrayList<DataDTO>>(Throwable::printStackTrace)

    // 首页的24小热门数据
    val hot24LiveData = BaseMutableLiveData<ArrayList<Hot24ListData>>(Throwable::printStackTrace)

    // 您可能喜欢的数据
    val recommendLiveData = BaseMutableLiveData<ArrayList<RecommendData>>(Throwable::printStackTrace)

    // 分类的ArrayData数据
    val cateLiveData = BaseMutableLiveData<ArrayList<CateData>>(Throwable::printStackTrace)

    /**
     * 分类数据的请求, cateId 为选中的分类id (为空时选中"All")
     */
    fun loadCate(cateId: Int?) {
        this.postLoading()
        cateJob?.let {
            if (it.isActive) {
                return
            }
        }
        // Unlike the other loads, this one runs in GlobalScope, so it is not cancelled when the
        // view model is cleared.
        cateJob = GlobalScope.launch {
            val url = "https://ns.novelfun.co/novel/getCate/v1"
            val jsonObject = loadJSONObject()
            val body = jsonObject.loadRequestBody()
            val postCall = url.postCall(body, CateListDataBookBook::class.java)
            postCall.loadSuccess {
                // A missing payload becomes an empty list, and "All" is still inserted, so the
                // posted list always has at least one entry.
                val arrayList = postCall.data?.data ?: arrayListOf()
                // With a cateId, the matching entries are checked and "All" goes first, unchecked;
                // for example, cateId 3 over categories [1, 3] gives [All, 1, 3 checked]. If no id
                // matches, nothing is checked.
                if (cateId != null) {
                    arrayList.forEach { cate ->
                        if (cate.id == cateId) {
                            cate.isCheck = true
                        }
                    }
                    arrayList.add(0, CateData(0, "All", false))
                } else {
                    arrayList.add(0, CateData(0, "All", true))
                }
                // 分类数据请求成功
                cateLiveData.postValue(arrayList)
                postCancel()
            }
            // On failure, null is posted so observers can tell an error from an empty result, and
            // a generic network-error string is shown.
            postCall.loadError {
                this@ReadHomeVm.postCancel()
                cateLiveData.postValue(null)
                App.appContext.getString(R.string.http_error).showToast()
            }
        }
    }

    /**
     * 首页banner数据的请求
     */
    fun loadHomeBannerData() {
        bannerJob?.let { job ->
            if (job.isActive) {
                return
            }
        }
        // Runs in viewModelScope, so the request is cancelled along with the view model.
        bannerJob = viewModelScope.launch {
            postMessage("banner")
            val url = "https://ns.novelfun.co/home/banner/v1"
            val jsonObject = loadJSONObject()
            val body = jsonObject.loadRequestBody()
            val returnBean = url.postCall(body, BannerDataBookBook::class.java)
            // The result is read through the success flag, and postCancel below runs on both
            // branches.
            if (returnBean.success) {
                bannerLiveData.postValue(returnBean.data?.data)
            } else {
                bannerLiveData.postValue(null)
                App.appContext.getString(R.string.http_error).showToast()
            }
            postCancel()
        }
    }

    // 首页列表数据的请求
    fun loadHomeListData() {
        // Same in-flight guard as the banner: if the previous list request is still active, this
        // call is ignored.
        listJob?.let { job ->
            if (job.isActive) {
                return
            }
        }
        listJob = viewModelScope.launch {
            postMessage("list")
            val url = "https://ns.novelfun.co/home/list/v1"
            val jsonObject = loadJSONObject()
            val body = jsonObject.loadRequestBody()
            val returnBean = url.postCall(body, HomeListDataBookBook::class.java)
            if (returnBean.success) {
                // 首页列表数据请求成功
                homeListLiveData.postValue(returnBean.data?.data)
            } else {
                // The list failure posts null but shows no toast, unlike the banner failure.
                homeListLiveData.postValue(null)
            }
            postCancel()
        }
    }

    // 首页24小时热门数据的请求
    fun loadData24Hot() {
        // No Job is stored for this load, so every call starts a new request even while one is
        // running.
        viewModelScope.launch {
            postMessage("24Hours")
            val url = "https://ns.novelfun.co/home/hot/v1"
            val json = loadJSONObject()
            val body = json.loadRequestBody()
            val reBook = url.postCall(body, Hot24ReturnDataBookBook::class.java)
            reBook.loadSuccess {
                val data = it.data
                // Null or empty data is posted as an empty list, which leaves null for the error
                // path only.
                if (data.isNullOrEmpty()) {
                    hot24LiveData.postValue(arrayListOf())
                    postCancel()
                } else {
                    hot24LiveData.postValue(it.data)
                    postCancel()
                }
            }
            // On error, null is posted and the error's localized message is shown as a toast.
            reBook.loadError {
                hot24LiveData.postValue(null)
                it?.localizedMessage.toString().showToast()
                postCancel()
            }
        }
    }

    /**
     * Fetches the "you may like" list without posting a loading message first.
     */
    fun loadRecommendForYou() {
        viewModelScope.launch {
            val url = "https://ns.novelfun.co/home/recommend/v1"
            val json = loadJSONObject()
            val body = json.loadRequestBody()
            val reBook = url.postCall(body, RecommendForYouDataBookBook::class.java)
            reBook.loadSuccess {
                val data = it.data
                if (data.isNullOrEmpty()) {
                    recommendLiveData.postValue(arrayListOf())
                } else {
                    recommendLiveData.postValue(it.data)
                    postCancel()
                }
            }
            reBook.loadError {
                recommendLiveData.postValue(null)
                it?.localizedMessage.toString().showToast()
                postCancel()
            }
        }
    }

    /** 阅读记录，最近读的在前 */
    suspend fun findAllHistoryBook(): List<HistoryBook> = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. It reads the progress rows for the user id from SpManager,
        // and drops any row whose book ReaderManager cannot find.
        RoomManager.getInstance().daoRoomUserProgress().loadProgressByUser(SpManager.getUserId())
            .mapNotNull { progress ->
                val book = ReaderManager.queryBookById(progress.bookID) ?: return@mapNotNull null
                // Loads this book's locally stored sections, so the current and last chapter ids
                // can be looked up.
                val sections = findAllHistoryChapterBook(progress.bookID)
                // curSectionID is used as an index into the local section list, and null counts as
                // 0. For example, a value of 5 with only 4 stored sections gives a null current
                // chapter id, while the last id still comes from the final section.
                val index = (progress.curSectionID ?: 0L).toInt()
                HistoryBook(
                    progress.bookID, book.bookName, book.author, book.icon, book.isBooksShelf(), index,
                    sections.getOrNull(index)?.originalId?.toString(), sections.lastOrNull()?.id?.toString()
                )
            }
    }

    /** 本地存的某本书的目录 */
    fun findAllHistoryChapterBook(bookId: String): ArrayList<RoomSectionDataBook> =
        RoomManager.getInstance().daoRoomSection().loadSectionsByBook(bookId) ?: ArrayList()
}

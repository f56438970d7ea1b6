package com.xp.gx.bookreader.service

import com.callevex.book.sdk.entity.BookSdkUserInfoData
import com.solvolix.manager.SpManager
import com.xp.app.base.datacache.saveBoolean
import com.xp.app.base.http.postCall
import com.xp.gx.bookreader.enpty.AdShowDataBookBook
import com.xp.gx.bookreader.enpty.ReturnDataBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import kotlin.jvm.internal.f_2
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 应用级接口：书架增删、广告开关、版权声明开关、封禁上报、分享与下载记录
 */
@OptIn(DelicateCoroutinesApi::class)
object AppService {
    /** 版权声明弹窗开关，null 表示还没取到 */
    @Volatile
    var intellectualProperty: Boolean? = null

    /** 最近一次取到的用户信息 */
    @Volatile
    var userInfo: BookSdkUserInfoData? = null
        private set

    /** 启动时检查服务：取广告开关和版权声明开关 */
    fun checkService() {
        GlobalScope.launch {
            loadAdsFlag()
            if (intellectualProperty == null) {
                intellectualProperty = loadIntellectualProperty()
            }
        }
    }

    /** 回到阅读等页面时重新检查 */
    fun refresh() = checkService()

    fun onActivityResumed() = refresh()

    /** 选完或跳过偏好后刷新用户信息（偏好状态、首页版本） */
    fun onStartMain() {
        SpManager.requestUserInfo { it?.let { info -> saveUserInfo(info) } }
    }

    fun onTypeSelectionSkipped() = onStartMain()

    /** 换章前刷新广告开关 */
    suspend fun prepareChapterSwitch() {
        loadAdsFlag()
    }

    fun saveUserInfo(userInfo: BookSdkUserInfoData) {
        val changed = this.userInfo?.uid != userInfo.uid
        this.userInfo = userInfo
        // 广告开关按用户保存，换了用户就重新取
        if (changed) GlobalScope.launch { loadAdsFlag() }
    }

    fun updateUserInfo(userInfo: BookSdkUserInfoData) = saveUserInfo(userInfo)

    /** 取本用户是否展示广告，存到 SpManager.loadUserDisplaysAds 读的键 */
    private suspend fun loadAdsFlag() {
        val userId = SpManager.getUserId()
        if (userId.isEmpty()) return
        val ret = postCall(
            "https://api.reader.example/user/adShow/v1",
            loadRequestBody(loadJSONObject()),
            AdShowDataBookBook::class.java
        )
        val data = ret.data
        if (ret.success && data != null) {
            saveBoolean(userId + "WHETHER_THIS_USER_DISPLAYS_ADS", data.loadAdShow())
        }
    }

    /** 版权声明开关，请求失败为 null */
    suspend fun loadIntellectualProperty(): Boolean? {
        val config = BookService.fetchConfig() ?: return null
        return config.copyright == "1"
    }

    /** 加入（add）或移出书架，结果回调 (成功, 书籍 id, 错误) */
    suspend fun updateBookshelf(bookID: String, add: Boolean, callback: (Boolean, String, Exception?) -> Unit) {
        val json = loadJSONObject()
        json.put("novelId", bookID)
        val url = if (add) "https://api.shelfapp.example/bookshelf/add/v1"
        else "https://api.shelfapp.example/bookshelf/remove/v1"
        try {
            val ret = postCall(url, loadRequestBody(json), ReturnDataBook::class.java)
            val body = ret.data
            if (ret.success) callback(true, bookID, null)
            else callback(false, bookID, Exception(body?.msg ?: "bookshelf failed"))
        } catch (e: Exception) {
            callback(false, bookID, e)
        }
    }

    suspend fun addToBookRack(bookID: String, add: Boolean, callback: (Boolean, String, Exception?) -> Unit) =
        updateBookshelf(bookID, add, callback)

    /** 上报封禁事件，成功为 true */
    suspend fun reportBanEvent(ename: String): Boolean {
        val json = loadJSONObject()
        json.put("ename", ename)
        return try {
            postCall("https://api.reader.example/user/ban/v1", loadRequestBody(json), ReturnDataBook::class.java).success
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** 通过分享链接打开的书：告诉服务端，给分享人记一次 */
    fun handleShareBook(bookId: String) = report("https://api.reader.example/novel/share/v1", bookId)

    /** 开始离线下载的书：告诉服务端 */
    fun downBook(bookID: String) = report("https://api.reader.example/novel/down/v1", bookID)

    private fun report(url: String, bookId: String) {
        GlobalScope.launch {
            val json = loadJSONObject()
            json.put("novelId", bookId)
            val ret = postCall(url, loadRequestBody(json), ReturnDataBook::class.java)
            f_2.a1("report $url $bookId: ${ret.success}")
        }
    }
}

package com.solvolix.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import com.appsflyer.AppsFlyerConversionListener
import com.google.gson.Gson
import com.xp.gx.bookreader.enpty.ShareBook
import app.util2.StringBuilderUtils
import kotlin.jvm.internal.f_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Receives AppsFlyer attribution callbacks and app-start intents, turns their key/value data into
 * a ShareBook and hands it to ShareManager. Being an object, one instance serves every callback
 * and shares ShareManager.shareJob across them.
 */
object AttributionManager : AppsFlyerConversionListener {

    /**
     * Handles deep-link open attribution through the same pipeline as onConversionDataSuccess, but
     * passes false as isConversionData. That skips the first-launch gate in both handlers and
     * leaves their cache key or tag empty.
     */
    override fun onAppOpenAttribution(map: Map<String, String>?) {
        val gson = Gson()
        val json = gson.toJson(map ?: mutableMapOf<String, String>())
        f_2.c1("AfManager-onAppOpenAttribution:$json")
        // Copies the SDK map into a mutable String map before launching, so the coroutine works on
        // its own copy and can merge decoded clickLabel entries into it. A null map becomes an
        // empty map, which the coroutine drops at once.
        val data = map?.map { it.key to "${it.value}" }?.toMap<String, String>()?.toMutableMap() ?: mutableMapOf<String, String>()
        // GlobalScope ties this work to no lifecycle, and the callback returns before any of it
        // finishes.
        GlobalScope.launch {
            if (data.isEmpty()) return@launch
            try {
                val clickLabel = data["clickLabel"] ?: ""
                if (!TextUtils.isEmpty(clickLabel)) {
                    // clickLabel must be URL-safe Base64 without padding or line breaks. A decode
                    // failure yields null, so the label is ignored instead of aborting the rest of
                    // the handling.
                    val array = try {
                        Base64.decode(clickLabel, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (array != null) {
                        val jsonStr = String(array)
                        // JSONObject throws on text that is not a JSON object. The outer catch
                        // then skips the merge, and handling continues with the original data.
                        val jsonObj = JSONObject(jsonStr)
                        val mMap = HashMap<String, String>()
                        val iterator = jsonObj.keys()
                        while (iterator.hasNext()) {
                            try {
                                val next = iterator.next().toString()
                                // Every value is stringified, so numbers or nested objects become
                                // their JSON text. A key whose read throws is skipped on its own
                                // without losing the others.
                                val value = jsonObj.get(next).toString()
                                mMap[next] = value
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // putAll lets decoded entries overwrite SDK keys of the same name. For
                        // example, a share_put_data_book_id inside clickLabel wins over one sent
                        // directly.
                        data.putAll(mMap)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Read after decoding. The flag only matters when isConversionData is true, where both
            // handlers return false on a non-first launch.
            val isFirstLaunch = SpManager.loadIsFirstLaunch()
            f_2.a1("is_first_launch = $isFirstLaunch")

            try {
                // Reports the presence of af_dp as its own event, and a failure here does not stop
                // the book handling below.
                if (data.containsKey("af_dp")) {
                    val params: MutableMap<String, String> = mutableMapOf()
                    params["af_dp"] = data["af_dp"].toString()
                    EventManager.trackEvent("af_is_contain_af_dp", params)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // Share-book handling takes precedence: when it returns true, handZhangYu is not
                // run. If it throws, control falls through to handZhangYu.
                if (handShareBook(false, isFirstLaunch, data)) return@launch
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                handZhangYu(false, isFirstLaunch, data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 无需用户手动触发，由AppsFlyer SDK回调
    override fun onAttributionFailure(map: String?) {
        // Only records the failure message. A null message is serialized as an empty map instead.
        val gson = Gson()
        val json = gson.toJson(map ?: mutableMapOf<String, String>())
        f_2.c1("AfManager-onAttributionFailure:$json")
    }

    // 无需用户手动触发，由AppsFlyer SDK回调
    override fun onConversionDataSuccess(map: Map<String, Any>?) {
        val gson = Gson()
        val json = gson.toJson(map ?: mutableMapOf<String, Any>())
        f_2.c1("AfManager-onConversionDataSuccess:$json")
        val data = map?.map { it.key to "${it.value}" }?.toMap<String, String>()?.toMutableMap() ?: mutableMapOf<String, String>()
        GlobalScope.launch {
            if (data.isEmpty()) return@launch
            try {
                val clickLabel = data["clickLabel"] ?: ""
                if (!TextUtils.isEmpty(clickLabel)) {
                    val array = try {
                        Base64.decode(clickLabel, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (array != null) {
                        val jsonStr = String(array)
                        val jsonObj = JSONObject(jsonStr)
                        val mMap = HashMap<String, String>()
                        val iterator = jsonObj.keys()
                        while (iterator.hasNext()) {
                            try {
                                val next = iterator.next().toString()
                                val value = jsonObj.get(next).toString()
                                mMap[next] = value
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        data.putAll(mMap)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val isFirstLaunch = SpManager.loadIsFirstLaunch()
            f_2.a1("is_first_launch = $isFirstLaunch")

            try {
                if (data.containsKey("af_dp")) {
                    val params: MutableMap<String, String> = mutableMapOf()
                    params["af_dp"] = data["af_dp"].toString()
                    EventManager.trackEvent("af_is_contain_af_dp", params)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // With true as isConversionData, both handlers ignore the data unless SpManager
                // reports a first launch.
                if (handShareBook(true, isFirstLaunch, data)) return@launch
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                handZhangYu(true, isFirstLaunch, data)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    // 无需用户手动触发，由AppsFlyer SDK回调
    override fun onConversionDataFail(map: String?) {
        val gson = Gson()
        val json = gson.toJson(map ?: mutableMapOf<String, String>())
        f_2.c1("AfManager-onConversionDataFail:$json")
    }


    /**
     * return 是否被 处理
     */
    private fun handShareBook(isConversionData: Boolean, isFirstLaunch: Boolean, map: MutableMap<String, String>?): Boolean {
        // A null or empty map returns false, letting the caller try the next handler.
        if (map.isNullOrEmpty()) return false
        // Install conversion data is acted on only at first launch, while open-attribution data
        // passes on any launch.
        if (isConversionData && !isFirstLaunch) return false

        // 分享书籍获取的有效数据
        val userName: String = map["share_put_data_user_name"] ?: ""
        // Only the book id is required. The other fields default to empty strings.
        val shareBookId = map["share_put_data_book_id"]
        val bookIcon: String = map["share_put_data_book_icon"] ?: ""
        val bookAuthor: String = map["share_put_data_book_author"] ?: ""
        val bookTitle: String = map["share_put_data_book_title"] ?: ""

        val listener = ActivityHolder.activityRef

        if (shareBookId.isNullOrEmpty()) return false
        // Conversion data gets a cache key joined from the book id and user name by
        // StringBuilderUtils.concat. Open attribution uses an empty key.
        val tag = if (isConversionData) StringBuilderUtils.concat(shareBookId, userName) else ""
        val shareBook = ShareBook(bookId = shareBookId, title = bookTitle, author = bookAuthor, icon = bookIcon, friendName = userName, cacheKey = tag)

        // When logged in, ActionRunnable with type 1 is posted on the activity's main looper after
        // 300 ms, and only if a live Activity is held that is neither finishing nor destroyed.
        // Otherwise nothing is shown, yet true is still returned.
        if (ShareManager.isLoggedIn()) {
            f_2.a1("ShareManager - 登陆了")
            // 说明已经登陆了
            if (listener != null) {
                val showActivity = listener.get()
                if (showActivity != null && showActivity is Activity) {
                    if (!showActivity.isFinishing && !showActivity.isDestroyed) {
                        f_2.a1("ShareManager - 登陆了 - 显示 ")
                        // 说明已经登陆了
                        val handler = Handler(showActivity.mainLooper)
                        handler.postDelayed(ActionRunnable(shareBook, 1), 300)
                    }
                }
            }
        } else {
            f_2.a1("ShareManager - 没有登陆")
            // When not logged in, any still-active earlier shareJob is cancelled. That way only
            // the newest book keeps running through ShareManager.share.
            if (ShareManager.shareJob != null && ShareManager.shareJob!!.isActive) {
                f_2.a1("ShareManager - 没有登陆 - cancel ")
                ShareManager.shareJob?.cancel()
            }
            ShareManager.shareJob = GlobalScope.launch {
                ShareManager.share(shareBook)
            }
        }
        // True means the data was consumed, even when no activity was available to show it.
        return true
    }

    /**
     * Hand start intent.
     *
     * @param localIntent the local intent
     */
    fun handStartIntent(localIntent: Intent?) {
        // The fields start empty, so a parse exception after partial reads still reaches the
        // coroutine, which rejects an empty bookId.
        var bookId = ""
        var bookIcon = ""
        var bookName = ""
        var bookAuthor = ""
        if (localIntent == null) return

        try {
            // An intent without URI data returns without tracking anything.
            val uri: Uri = localIntent.data ?: return
            f_2.c1("StartActivity-$uri")

            val host = uri.host ?: ""
            f_2.c1("StartActivity-host:$host")
            // The scheme event is tracked regardless of the host check below.
            if ("novelbook" == uri.scheme) {
                EventManager.trackEvent("af_zy_scheme_novelbook_for_start_novelbook_com", null)
            }
            // Only this exact host is handled. Any other host returns before the coroutine is
            // launched.
            if (host == "launch.first-link.example") {
                EventManager.trackEvent("af_zy_host_start_novelbook_com", null)
                bookId = uri.getQueryParameter("novelfunBookId_zy") ?: ""
                bookIcon = uri.getQueryParameter("novelfuicon_zy") ?: ""
                bookName = uri.getQueryParameter("novelfuName_zy") ?: ""
                bookAuthor = uri.getQueryParameter("novelfuAuthor_zy") ?: ""
            } else {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        GlobalScope.launch {
            // An empty id, including one lost to an exception while parsing, is tracked as an
            // error, and nothing is passed to ShareManager.
            if (bookId.isEmpty()) {
                EventManager.trackEvent("af_zy_host_start_novelbook_com_error_nobookid", null)
                return@launch
            }
            // Arguments are positional. Going by the named call in handShareBook, the order is
            // bookId, title, author, icon, friendName, cacheKey.
            val book = ShareBook(bookId, bookName, bookAuthor, bookIcon, "", "")
            book.zhangYu = true
            ShareManager.zhangYu(book)
            // The success event is tracked only after ShareManager.zhangYu returns without
            // throwing.
            EventManager.trackEvent("af_zy_host_start_novelbook_com_success", null)
        }
    }

    /**
     * Hand start intent.
     */
    fun handStartIntentForOnlyBookId(localIntent: Intent?) {
        // Follows the same flow as handStartIntent for the second host, but reads only the book
        // id. Here the scheme check comes before the host is read.
        var bookId = ""
        if (localIntent == null) return

        try {
            val uri: Uri = localIntent.data ?: return
            f_2.c1("StartActivity-$uri")
            if ("novelbook" == uri.scheme) {
                EventManager.trackEvent("af_zy_scheme_novelbook_for_novelfungxbookid", null)
            }

            val host = uri.host ?: ""
            f_2.c1("StartActivity-host:$host")
            if (host == "launch.second-link.example") {
                EventManager.trackEvent("af_zy_host_novelfungxbookid", null)
                bookId = uri.getQueryParameter("novelfunBookId_zy") ?: ""
            } else {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        GlobalScope.launch {
            if (bookId.isEmpty()) {
                EventManager.trackEvent("af_zy_host_novelfungxbookid_error_nobookid", null)
                return@launch
            }
            val book = ShareBook(bookId, "", "", "", "", "")
            book.zhangYu = true
            // Unlike handStartIntent, this path also sets googleDeep on the book.
            book.googleDeep = true
            ShareManager.zhangYu(book)
            EventManager.trackEvent("af_zy_host_novelfungxbookid_success", null)
        }
    }

    /**
     * return 是否被 处理
     */
    private suspend fun handZhangYu(isConversionData: Boolean, isFirstLaunch: Boolean, map: MutableMap<String, String>?): Boolean {
        // Uses the same gating as handShareBook: an empty map, or conversion data after the first
        // launch, returns false.
        if (map.isNullOrEmpty()) return false
        if (isConversionData && !isFirstLaunch) return false
        // 分享书籍获取的有效数据
        val novelfunBookId_zy = map["novelfunBookId_zy"] ?: ""
        // The book id is required, while name, icon and author may stay empty.
        if (novelfunBookId_zy.isEmpty()) return false
        val novelfuName_zy = map["novelfuName_zy"] ?: ""
        val novelfuicon_zy = map["novelfuicon_zy"] ?: ""
        val novelfuAuthor_zy = map["novelfuAuthor_zy"] ?: ""
        val bookId = novelfunBookId_zy

        val bookName = novelfuName_zy
        val bookIcon = novelfuicon_zy
        val bookAuthor = novelfuAuthor_zy
        // Conversion data gets a tag made of a fixed prefix followed by the book id. Open
        // attribution leaves the tag empty.
        val tag = if (isConversionData) "渠道归因需求$novelfunBookId_zy" else ""
        val shareBook = ShareBook(bookId, bookName, bookAuthor, bookIcon, "", tag)
        shareBook.zhangYu = true

        ShareManager.zhangYu(shareBook)
        // Both callers invoke this last and ignore the returned value.
        return true
    }
}

/*
 * Sends analytics events by three routes: the SDK's event call, a JSON POST of a named event, and
 * a JSON POST of reader events with optional book and chapter fields. Event names are mapped
 * through eventTokens before they reach the SDK, and the mapped token is added to the HTTP event
 * payload when one exists. Most methods launch in GlobalScope, so callers return at once and
 * failures are only logged; sendEventHttp instead suspends and returns the post's success flag.
 * reportEventToBackend stores a boolean per event name and user id, and skips trackEvent once that
 * flag is set.
 */
package com.solvolix.manager

import android.text.TextUtils
import com.callevex.book.sdk.BookSDk
import com.xp.app.base.datacache.getBoolean
import com.xp.app.base.datacache.saveBoolean
import com.xp.app.base.http.postCall
import com.xp.gx.bookreader.enpty.ReturnDataBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import kotlin.jvm.internal.f_2
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object EventManager {

    //上报
    val eventTokens = hashMapOf<String, String>()

    /**
     * 事件上报方法一
     */
    @JvmStatic
    fun trackEvent(eventName: String,map: MutableMap<String,String>?){
        // Runs without waiting, so the caller gets no result, and exceptions from the user lookup
        // or the SDK are caught and printed.
        GlobalScope.launch(CoroutineName("EventManager-上报埋点")) {
            // When a map is given, userId and time_key are written into that same map, so the
            // caller's map gains them.
            var params = map ?: mutableMapOf()
            try {
                val data = SpManager.getUserInfo()
                // Without stored user info, only the caller's params are sent, with no userId or
                // time_key.
                data?.let {
                    params["userId"] = data.id
                    params["time_key"] = System.currentTimeMillis().toString()
                }
                // 记录事件
                BookSDk.getInstance().event(resolveEventName(eventName), params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 事件上报方法二
     */
    suspend fun sendEventHttp(eventName: String): Boolean {
        // An empty name returns false without any network call.
        if(TextUtils.isEmpty(eventName)){
            return false
        }
        return withContext(Dispatchers.IO) {
            val url = "https://s.reader-api.example/ev/v1"
            val jsonObject = loadJSONObject().apply {
                put("event",eventName)
                put("tag", "gappx_app")
                // For example, if "reg" maps to "abc1", the body holds event "reg" and eventToken
                // "abc1"; unmapped names send no eventToken.
                if (eventTokens.containsKey(eventName)) {
                    put("eventToken",  resolveEventName(eventName))
                }
           }
            val body = loadRequestBody(jsonObject)
            val result = postCall<Any>(url,body,null)
            return@withContext result.success
        }
    }

    fun resolveEventName(eventNameKey: String): String {
        // Returns the mapped value for a known key, otherwise the key itself unchanged.
        return if(eventTokens.containsKey(eventNameKey)){
            eventTokens[eventNameKey] ?: eventNameKey
        }else{
            eventNameKey
        }
    }

    fun reportEventToBackend(eventName: String) {
        val heavyDischargeUserId = true
        GlobalScope.launch(CoroutineName("EventManager-eventService-上报自己后台接口")) {
            if (!heavyDischargeUserId) {
                sendEventHttp(eventName)
            } else {
                // The flag key joins the event name and user id, e.g. "open" and "42" give
                // "open42", so each user has a separate flag per event.
                val key = "$eventName${SpManager.getUserId()}"
                val result = getBoolean(key)
                f_2.a1("eventService:eventName:$eventName,key:$key,result:$result")
                if (!result) {
                    // trackEvent launches its own coroutine, so the flag is saved right after
                    // launch, not after the SDK call finishes.
                    trackEvent(eventName,null)
                    val key1 = "$eventName${SpManager.getUserId()}"
                    saveBoolean(key1,true)
                    f_2.a1("eventService1-saveEventValue")
                }
            }
        }
    }


    fun reportEvent(type: String) {
        // chapterId 0 is non-null, so it is still included in the body.
        reportReaderEvent(type, null, null, 0L)
    }

    //埋点上报
    fun reportReaderEvent(
        type: String?,
        bookID: String?,
        chapterName: String?,
        chapterId: Long?,
    ) {
        GlobalScope.launch {
            // A null or empty type ends the coroutine before any request.
            if (type.isNullOrEmpty()) return@launch
            val url = "https://ns.reader-api.example/novel/tk/v1"
            val json = loadJSONObject().apply {
                put("tt", type)
                // Each optional field is left out of the body when it is null.
                if (bookID != null) {
                    put("id", bookID)
                }
                if (chapterId != null) {
                    put("chapterId", chapterId)
                }
                if (chapterName != null) {
                    put("chapterName", chapterName)
                }
            }
            val body = loadRequestBody(json)
            val data = postCall(url, body, ReturnDataBook::class.java)
            // The outcome is only logged; callers receive nothing.
            data.loadSuccess {
                f_2.c1("后台统计埋点成功：$type")
            }
            data.loadError { it ->
                it?.printStackTrace()
                f_2.b1("后台统计埋点失败：type：$type，${it?.localizedMessage}")
            }
        }
    }
}

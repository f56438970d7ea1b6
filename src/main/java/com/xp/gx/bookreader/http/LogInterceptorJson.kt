/*
 * Records each HTTP exchange as a JSON entry in a Room log table and hands the response text back
 * unchanged. parseResponse builds the entry from timing, request parameters, and either the error
 * or the parsed response, then optionally prints a formatted copy. It then inserts a row keyed by
 * start time. The companion's init prunes old logs on a background coroutine once the table holds
 * more than 80000 rows.
 */
package com.xp.gx.bookreader.http

import android.content.Context
import com.xp.app.base.http.RequestPayload
import com.xp.app.base.http.ResponseHandler
import com.xp.app.base.http.exception.MyOkhttpException
import com.xp.gx.bookreader.cache.dao.RoomManager
import com.xp.gx.bookreader.cache.dao.enpty.RoomHttpLogDataBook
import kotlin.jvm.internal.f_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import v3.b_2

class LogInterceptorJson: ResponseHandler {
    override fun parseResponse(
            requestUrl: String,
            startTime: Long,
            payload: RequestPayload?,
            responseJson: String?,
            e: Exception?
    ): String? {
        val endTime = System.currentTimeMillis()


        val networkLoggerData = JSONObject().apply {
            put("url", requestUrl)

            put("startTime", startTime)


            put("endTime", endTime)
            put("duration", endTime - startTime)

        }

        var parameterJson: JSONObject? = null
        try {
            // Parameters are logged only when the payload's JSON has at least one key; a null
            // payload or an empty object leaves them out.
            if ((payload?.json?.length() ?: 0) > 0) {
                parameterJson = payload?.json ?: JSONObject()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (parameterJson != null) {
            networkLoggerData.put("parameter", parameterJson)
        }

        // A MyOkhttpException supplies its own code and message, and other exceptions use their
        // class name as the code. With no exception, a present body is stored as a nested object
        // under code 200, and a missing body adds no code.
        when (e) {
            is MyOkhttpException -> {
                networkLoggerData.put("error-code", e.code)
                networkLoggerData.put("error-msg", e.msg)
            }
            null -> {
                if (responseJson != null) {
                    networkLoggerData.put("error-code", 200)
                    networkLoggerData.put("value", JSONObject(responseJson))
                }
            }
            else -> {
                networkLoggerData.put("error-code", e::class.java.canonicalName)
                networkLoggerData.put("error-msg", e.localizedMessage)
            }
        }


        val data = networkLoggerData.toString()
        if (f_2.r) {
            // The printed copy turns the nested parameter and value objects into strings, while
            // the stored data keeps them nested.
            val newJSONObject = JSONObject(data)
            newJSONObject.optJSONObject("parameter")?.let { newJSONObject.put("parameter", it.toString()) }
            newJSONObject.optJSONObject("value")?.let { newJSONObject.put("value", it.toString()) }
            f_2.c1("\n" + b_2.B(newJSONObject.toString()))
        }



        // 地址前缀与章节内容接口一致时只记录前缀
        val startUrl = if (requestUrl.contains("/")) {
            try {
                val comparison = 6
                val substring = requestUrl.substring(0, requestUrl.indexOf("/", comparison) + 1)
                if (substring == "https://api.reader.example/chapter/content/v1/") {

                    substring
                } else {
                    requestUrl
                }
            } catch (e: Exception) {
                e.printStackTrace()
                requestUrl
            }
        } else {
            requestUrl
        }






        // errorCode is the entry's code as text, for example "200" or an exception class name, and
        // it is empty when no code was put.
        RoomManager.instance.daoHttpLog().insert(RoomHttpLogDataBook(startTime).also {
            it.errorCode = networkLoggerData.optString("error-code")
           it.url = startUrl
            it.content = data
        })

        // The response text is returned untouched, so logging never alters what the caller parses.
        return responseJson
    }

    companion object {
        fun init(context: Context) {
            GlobalScope.launch {
                try {
                    // A null count is treated as 0, and any database error is printed and
                    // otherwise ignored.
                    val count = RoomManager.instance.daoHttpLog().countLogs() ?: 0L
                    if (count > 80000) {
                        RoomManager.instance.daoHttpLog().deleteOldLogs()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/*
 * Runs HTTP GET and POST calls on Dispatchers.Default and passes each raw response, or the
 * failure, through every interceptor in OkHttpUtils.mInterceptors. It then turns the interceptors'
 * final string into a typed value. loadGet and loadResult follow the same path: fetch, intercept,
 * reject empty text, check the JSON "code" field, then parse with parseValue. A failed call is
 * still shown to the interceptors before it is rethrown.
 */
package com.xp.app.base.http.utils

import com.google.gson.Gson
import com.xp.app.base.http.OkHttpUtils
import com.xp.app.base.http.RequestPayload
import com.xp.app.base.http.exception.MyEmptyException
import com.xp.app.base.http.exception.MyParsingException
import com.xp.app.base.http.exception.MyServiceCodeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object CallUtils {

    @JvmStatic
    fun parseValue(clazz: Class<*>?, value: String?): Any? {
        return try {
            when (clazz) {
                null -> null
                String::class.java -> {
                    value
                }
                // Only the exact text "true" yields true; null, "false" or any other text yields
                // false.
                Boolean::class.java -> {
                    when (value) {
                        "true" -> true
                        "false" -> false
                        null -> false
                        else -> false
                    }
                }
                else -> {
                    // Any other class goes to Gson; a Gson failure is wrapped in
                    // MyParsingException below.
                    Gson().fromJson(value, clazz)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw MyParsingException(e, "parsing failed")
        }
    }

    @JvmStatic
    fun String.checkServiceCode() {
        val json = JSONObject(this)
        // A missing "code" counts as 0, meaning success; any nonzero code throws with the whole
        // response text attached.
        val code = json.optInt("code", 0)
        val message = json.optString("msg", "")
        if (code != 0) {
            throw MyServiceCodeException(code, this)
        }
    }

    suspend fun executionInterceptor(url: String, b: Long, body: RequestPayload, result: String?, e: Exception?): String? {
        var result2: String? = result
        //执行拦截器
        for (interceptor in OkHttpUtils.mInterceptors) {
            try {
                // Each interceptor receives the previous one's output, so the list order matters.
                // If one throws, its result is dropped and the prior value carries on; for
                // example, if the first of two throws, the second receives the original response.
                result2 = interceptor.parseResponse(url, b, body, result2, e)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return result2
    }

    suspend fun <T> loadGet(url: String, body: RequestPayload, cls: Class<T>?): T? {
        return withContext(Dispatchers.Default) {
            var result: T? = null
            val b = System.currentTimeMillis()
            var result2: String? = null
            var back: String? = null
            try {
                result2 = OkHttpUtils.get(url)
                //执行拦截器
                back = executionInterceptor(url, b, body, result2, null)
            } catch (e: Exception) {
                //出错时也交给拦截器，然后继续抛出
                executionInterceptor(url, b, body, result2, e)
                // The interceptors' return value on failure is ignored; the original exception
                // propagates.
                throw e
            }
            // A null cls skips all checks and returns null, even when the call succeeded.
            if (cls != null) {
                if (back.isNullOrEmpty()) {
                    throw MyEmptyException("server returns empty")
                }
                // A String target returns the intercepted text as-is and skips the code check.
                result = if (cls == String::class.java) {
                    back as T
                } else {
                    back.checkServiceCode()
                    parseValue(cls, back) as T
                }
            }
            return@withContext result
        }
    }

    suspend fun <T> loadResult(url: String, body: RequestPayload, cls: Class<T>?): T? {
        return withContext(Dispatchers.Default) {
            var result: T? = null
            val b = System.currentTimeMillis()
            var result2: String? = null
            var back: String? = null
            try {
                result2 = OkHttpUtils.post2(url, body)
                //执行拦截器
                back = executionInterceptor(url, b, body, result2, null)
            } catch (e: Exception) {
                //出错时也交给拦截器，然后继续抛出
                executionInterceptor(url, b, body, result2, e)
                throw e
            }
            if (cls != null) {
                if (back.isNullOrEmpty()) {
                    throw MyEmptyException("server returns empty")
                }
                // Unlike loadGet, the code check runs for every target class, String included.
                back.checkServiceCode()
                result = parseValue(cls, back) as T
            }
            return@withContext result
        }
    }
}

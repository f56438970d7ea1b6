package com.xp.app.base.http

import com.xp.app.base.http.utils.CallUtils

/**
 * POSTs [bodys] to [urls] and parses the reply as [cls]; any failure is kept in the result's
 * error and handed to the app's error handler, never thrown.
 */
suspend fun <T> postCall(urls: String, bodys: RequestPayload, cls: Class<T>?): ResultBaseData<T> {
    val result = ResultBaseData<T>()
    try {
        result.data = CallUtils.loadResult(urls, bodys, cls)
        result.success = true
    } catch (e: Exception) {
        result.error = e
        OkHttpUtils.handleError(e)
    }
    return result
}

@JvmName("postCallOn")
suspend fun <T> String.postCall(bodys: RequestPayload, cls: Class<T>?): ResultBaseData<T> =
    postCall(this, bodys, cls)

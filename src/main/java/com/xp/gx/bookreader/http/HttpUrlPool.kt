/*
 * Turns the SDK's basic parameters into an encoded request payload, running both steps on the IO
 * dispatcher. loadJSONObject fetches the parameters. loadRequestBody serializes them, passes the
 * text through the SDK, and wraps the result as an octet-stream body alongside the original JSON.
 */
package com.xp.gx.bookreader.http

import kotlinx.coroutines.Dispatchers

import com.callevex.book.sdk.BookSDk
import com.xp.app.base.http.RequestPayload
import com.xp.gx.bookreader.App
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 加载基础参数
 */
suspend fun loadJSONObject(): JSONObject = withContext(Dispatchers.IO) {
    BookSDk.getInstance().loadBasicParameter(App.appContext)
}

/**
 * 根据参数生成请求体
 */
suspend fun loadRequestBody(jsonObject: JSONObject): RequestPayload = withContext(Dispatchers.IO) {

    val parameter = jsonObject.toString()
    val proceedData = BookSDk.getInstance().loadBasicParameterPass(parameter)
    val requestBody = proceedData.toRequestBody("application/octet-stream".toMediaTypeOrNull())
    RequestPayload(requestBody, jsonObject)
}

/**
 * The distinct JVM name stops this extension from clashing with the top-level function, which has
 * the same JVM signature.
 */
@JvmName("loadRequestBodyOf")
suspend fun JSONObject.loadRequestBody(): RequestPayload = loadRequestBody(this)

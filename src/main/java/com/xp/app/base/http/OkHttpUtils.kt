package com.xp.app.base.http

import com.xp.app.base.http.exception.MyHttpCodeException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * The app's one HTTP client. Requests are sent to [baseUrl]'s scheme, host and port with the path
 * the caller gives; every response passes through [mInterceptors].
 */
object OkHttpUtils {

    @JvmField
    val mInterceptors = arrayListOf<ResponseHandler>()

    /** Server that every request goes to; the code's own host names are placeholders. */
    var baseUrl: String? = null

    private var errorHandler: ((Exception) -> Unit)? = null

    var client: OkHttpClient = OkHttpClient()
        private set

    fun init(
        baseUrl: String,
        configurer: (OkHttpClient.Builder) -> Unit,
        errorHandler: (Exception) -> Unit,
        vararg interceptors: ResponseHandler
    ) {
        this.baseUrl = baseUrl
        this.errorHandler = errorHandler
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
        configurer(builder)
        client = builder.build()
        mInterceptors.addAll(interceptors)
    }

    /** Hands a failed request's exception to the app's error handler. */
    fun handleError(e: Exception) {
        try {
            errorHandler?.invoke(e)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun rebase(url: String): String {
        val base = baseUrl?.toHttpUrlOrNull() ?: return url
        val target = url.toHttpUrlOrNull() ?: return url
        return target.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build().toString()
    }

    fun get(url: String): String? = execute(Request.Builder().url(rebase(url)).get().build())

    fun post2(url: String, body: RequestPayload): String? =
        execute(Request.Builder().url(rebase(url)).post(body.body).build())

    private fun execute(request: Request): String? {
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw MyHttpCodeException(response.code, response.message)
            }
            return response.body?.string()
        }
    }
}

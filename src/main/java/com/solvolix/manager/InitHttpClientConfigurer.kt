/*
 * Adds ChannelHeaderInterceptor to whatever OkHttpClient.Builder it is invoked with, acting as a
 * reusable configuration function.
 */
package com.solvolix.manager

import com.xp.gx.bookreader.http.ChannelHeaderInterceptor

internal object InitHttpClientConfigurer : (okhttp3.OkHttpClient.Builder) -> Unit {
    override fun invoke(builder: okhttp3.OkHttpClient.Builder) {
        builder.addInterceptor(ChannelHeaderInterceptor())
    }
}

/*
 * Adds fixed headers to every outgoing request: an octet-stream content type, the app's package
 * name, and a channel read from the application's meta-data. The channel falls back to "test" when
 * the lookup fails or yields nothing.
 */
package com.xp.gx.bookreader.http

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import com.xp.gx.bookreader.App
import okhttp3.Interceptor
import okhttp3.Response

class ChannelHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
                .addHeader("Content-Type", "application/octet-stream")
                .addHeader("x-app", App.appContext.packageName)
        // 从 meta-data 读取渠道名，出错时使用默认值 test
        val context = App.appContext
        var channel: String? = "test"
        try {
            val applicationInfo: ApplicationInfo? = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            if (applicationInfo != null) {
                // A channel stored in meta-data as a number makes getString return null, so the
                // integer form is tried next; an int of 0 leaves the string result in place.
                channel = applicationInfo.metaData.getString("NOVEL_FUN_APP_CHANNEL")
                if (TextUtils.isEmpty(channel)) {
                    val channelNumber = applicationInfo.metaData.getInt("NOVEL_FUN_APP_CHANNEL")
                    if (channelNumber != 0) {
                        channel = "" + channelNumber
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only a null channel is replaced by "test" here; an empty string from meta-data is sent
        // as it is.
        val build = builder
                .addHeader("X-Channel", channel ?: "test")
                .build()
        return chain.proceed(build)
    }
}

/*
 * Starts the CalnoVex offer wall. initCalnoVex passes a token from BookInitData (or the copy in
 * SdkPreferences) and the stored uid to CalnoVexConfig.init. openCalnoVexWeb later builds a query
 * URL from the values held in CalnoVexConfig and opens WebActivity with it. The open path reads
 * only CalnoVexConfig, so it logs an error and does nothing until the token, user id and apiClient
 * there are set. Both entry points catch and print every exception.
 */
package com.callevex.book.sdk.manager.wall

import ai.calnovex.sdk.views.WebActivity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import startup.CalnoVexConfig
import com.callevex.book.sdk.entity.BookInitData
import com.callevex.book.sdk.manager.SdkPreferences
import com.safedk.android.utils.Logger

object CalnoVexLauncher {
    @JvmStatic
    fun initCalnoVex(context: Context, data: BookInitData?) {
        try {
            // With no stored uid the method returns before looking at the token, so
            // CalnoVexConfig.init is never called.
            val uid = SdkPreferences.getUid()
            if(TextUtils.isEmpty(uid)){
                return
            }
            if(hasCalnoVexToken(data)){
                // A null argument falls back to the init data kept in preferences; hasCalnoVexToken
                // applies the same fallback.
                var initData: BookInitData? = data
                if(initData == null){
                    initData = SdkPreferences.getInitData()
                }
                val pubApp = initData?.pubApp
                // An empty token is turned into null so an empty string never reaches
                // CalnoVexConfig.init.
                val calnoVexToken: String? = if (pubApp == null || TextUtils.isEmpty(pubApp.calnoVexToken)) null else pubApp.calnoVexToken
                // hasCalnoVexToken ran the same derivation just above, so this token has already
                // been found non-empty; any exception here is caught below.
                CalnoVexConfig.init(context, calnoVexToken!!, uid)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    @JvmStatic

    fun hasCalnoVexToken(data: BookInitData?): Boolean{
        var initData: BookInitData? = data
        if(initData == null){
            initData = SdkPreferences.getInitData()
        }
        val pubApp = initData?.pubApp
        val calnoVexToken: String? = if (pubApp == null || TextUtils.isEmpty(pubApp.calnoVexToken)) null else pubApp.calnoVexToken
        if(TextUtils.isEmpty(calnoVexToken)){
            return false
        }else{
            return true
        }
    }

    @JvmStatic

    fun openCalnoVexWeb(context: Context){
        try {
            val tokenBlank = CalnoVexConfig.token.isBlank()
            // The non-short-circuit and means every operand is evaluated; the web page opens only
            // when token and uid are not blank and apiClient is non-null.
            if (!tokenBlank and !CalnoVexConfig.userId.isBlank() and (CalnoVexConfig.apiClient != null)){
                val intent = Intent(context, WebActivity::class.java)
                // NEW_TASK lets the activity start from a non-activity context such as the
                // application; SINGLE_TOP reuses a WebActivity that is already on top.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                val token = CalnoVexConfig.token
                val uid = CalnoVexConfig.userId
                val maid = CalnoVexConfig.advertisingId
                val extras = CalnoVexConfig.cache
                // The base comes from the server_url string resource and Uri.Builder encodes each
                // value. The fixed params are token, uid, os=ANDROID and sdk=NATIVE; maid is added
                // only when non-empty, and every cache entry follows as key=value.toString().
                val uri: Uri.Builder = Uri.parse(context.getString(com.callevex.book.sdk.R.string.server_url)).buildUpon()
                    .appendQueryParameter("token", token)
                    .appendQueryParameter("uid", uid)
                    .appendQueryParameter("os", "ANDROID")
                    .appendQueryParameter("sdk", "NATIVE").also {
                        if (maid.isNotEmpty()) it.appendQueryParameter("maid", maid)
                    }.apply {
                        for ((key, value) in extras) {
                            appendQueryParameter(key, value.toString())
                        }
                    }
                val path = uri.build().toString()
                // The finished URL reaches WebActivity under the bundle-key-params extra.
                intent.putExtra("bundle-key-params", path)
                startActivitySafely(context, intent)

            }else{
                Log.e("CalnoVex", "You should initialise CalnoVex first! Call CalnoVex::init()")
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Logs a fixed SafeDK marker, then starts the intent; a null intent does nothing. A failure to
     * start propagates to openCalnoVexWeb's catch.
     */
    fun startActivitySafely(context: Context, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        context.startActivity(intent)
    }
}

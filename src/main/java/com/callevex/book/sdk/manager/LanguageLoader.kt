/*
 * Keeps the SDK's text strings in step with the device language. When the locale changes, it takes
 * a fresh language value and compares it with the one it stored. If the value differs, it starts a
 * background load from the init/lang/v1 endpoint. The load retries every three seconds until it
 * gets a non-empty body, then stores the parsed JSON through LangTextDao and passes it to
 * LangDataListenerRegistry. getText later reads from that store. Only one load is tracked at a
 * time, and starting a new one first cancels an unfinished one.
 */
package com.callevex.book.sdk.manager

import android.text.TextUtils
import com.callevex.book.sdk.BookSDk
import com.callevex.book.sdk.activity.LogHelper
import com.callevex.book.sdk.http.DefaultHttpCall
import com.callevex.book.sdk.utils.SdkLogger
import com.callevex.book.sdk.utils.dao.LangTextDao
import java.util.Locale
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

object LanguageLoader {

    const val KEY_FULL_START_MSG = "fullStartMsg"
    const val KEY_START_PAGE_MSG = "startPageMsg"
    const val KEY_COINS_MSG = "coinsMsg"
    const val KEY_I_AGREE_TO_THE = "iAgreeToThe"
    const val KEY_TERMS_OF_USE = "termsOfUse"
    const val KEY_PRIVACY_POLICY = "privacyPolicy"
    const val KEY_LOGIN_HINT = "loginHint"
    const val KEY_AND_TEXT = "andText"
    
    /**
     * Last language value seen. It is null until first set, so the first change check starts a
     * load whenever the fresh value is non-null.
     */
    @JvmField
    var currentLanguage: String? = null
    @JvmField
    var pendingLoad: CancelableTask<Any?>? = null

    @JvmStatic
    fun onLocaleChanged(locale: Locale?) {
        // Nothing happens until the SDK reports a valid init code.
        if (!BookSDk.getInstance().checkInitCode()) {
            return
        }
        SdkLogger.debug("local language onChange")
        // The default locale is replaced only when the language part differs, so a change of
        // region alone leaves it as it is.
        if (null != locale
            && (Locale.getDefault().language != locale.language)) {
            Locale.setDefault(locale)
        }
        val tempCurrentLanguage = currentLanguage
        currentLanguage = kotlin.jvm.internal.l_2.B0()
        if (!TextUtils.equals(tempCurrentLanguage, currentLanguage)) {
            SdkLogger.debug("local language change initialize loadText")
            startLoadText()
        }
    }

    @JvmStatic
    fun startLoadText() {
        // A still-running load is cancelled before a new one replaces it, so at most one task
        // stays referenced here.
        val pendingLoad = pendingLoad
        if (pendingLoad != null && !pendingLoad.isDone) {
            pendingLoad.cancel(true)
        }
        this.pendingLoad = CancelableTask(object : Callable<Any?> {
            override fun call(): Any? {
                // The loop ends only when a non-empty body comes back, or when Thread.sleep throws
                // InterruptedException.
                while (true) {
                    val data = fetchLanguageData()
                    if (!TextUtils.isEmpty(data)) {
                        return data
                    }
                    Thread.sleep(3000)
                }
            }
        })
        NetSpeedMonitor.InstanceHolder.getInstance().executor.execute(this.pendingLoad)
    }

    @JvmStatic
    fun fetchLanguageData(): String? {
        SdkLogger.debug("baseUrl5--" + BookSdkManager2.getInstance().versionName)
        val call = DefaultHttpCall()
        call.setUrl(androidx.fragment.app.a_2.l(StringBuilder(), "init/lang/v1"))
        val response = call.executeSync()
        if (response.isSuccess()) {
            val result = response.getResponseBody()
            LogHelper.log("initLang success ", result)
            var json: JSONObject? = null
            try {
                json = JSONObject(result)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // If parsing fails, json is null here, yet the body is still returned, so
            // startLoadText stops retrying.
            LangTextDao.insertAll(json)
            LangDataListenerRegistry.dispatchLangData(json)
            return result
        }
        // Returning null makes the retry loop sleep three seconds and call again.
        SdkLogger.logError("initLang data load  failed，" + " code:" + response.getErrorCode() + ",msg:" + response.getErrorMessage())
        return null
    }

    @JvmStatic
    fun getText(key: String?): String? {
        return LangTextDao.getText(key)
    }

    @JvmStatic
    fun refreshCurrentLanguage() {
        currentLanguage = kotlin.jvm.internal.l_2.B0()
    }
}

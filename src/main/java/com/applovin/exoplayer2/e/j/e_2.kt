/*
 * Routes callbacks from many libraries into one class. The constructor value `kind` picks the
 * branch for every method that switches on it: fromBundle, createExtractors, E, getUrl and
 * a(Boolean). The other callbacks ignore `kind` and pass their arguments to one static target. An
 * instance holds no state except `kind`; all shared state sits in static fields of other classes,
 * and some of those are guarded by synchronized blocks. For kind 11, a(Boolean) creates new
 * instances with kinds 26–28 and registers them with FeatureManager, so later feature callbacks
 * run through this same switch.
 */
package com.applovin.exoplayer2.e.j

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.activity.result.ActivityResultCallback

import com.applovin.exoplayer2.e.b0_2
import com.applovin.exoplayer2.e.h_2
import com.applovin.exoplayer2.e.l_2
import com.applovin.exoplayer2.g.e.g_2
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.appevents.integrity.ProtectedModeManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.InstrumentData
import com.facebook.login.widget.LoginButton
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.storage.StorageRegistrar
import com.google.firebase.storage.s_2
import com.callevex.book.sdk.activity.BookLoginActivity
import com.callevex.book.sdk.entity.BookCallBackData
import com.callevex.book.sdk.listener.BookAdjustEventNameListener
import com.callevex.book.sdk.listener.BookCallLinkAdjListener
import com.callevex.book.sdk.listener.BookLogOutListener
import com.callevex.book.sdk.listener.BookPushListener
import com.callevex.book.sdk.manager.BookSdkManager2
import com.callevex.book.sdk.receiver.ReceiverData
import com.callevex.book.sdk.receiver.ReceiverManager
import com.callevex.book.sdk.utils.LoginViewBuilder.TermsSpan
import com.callevex.book.sdk.utils.LoginViewBuilder.PrivacySpan
import com.callevex.book.sdk.utils.listener.UrlProvider
import com.callevex.book.sdk.webview.BookJavaScriptInterface
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.activity.StartActivity
import com.xp.gx.bookreader.enpty.ListData
import com.solvolix.manager.EventManager
import com.solvolix.manager.ActivityHolder
import com.xp.gx.bookreader.manager.push.PushManager
import com.youth.banner.listener.OnBannerListener
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.f_2

import app.analytics.j0_2
import app.analytics.k0_2
import app.analytics.o

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import y2.a0_2
import y2.m_2
import y2.p_2

import z2.i_2

/**
 * Shared implementation of many callback interfaces; [kind] selects the behaviour
 * for the interfaces whose callbacks differ per instance.
 */
class e_2(@JvmField val kind: Int) : l_2, g_2.a_2, com.applovin.exoplayer2.g_2.a_2<com.applovin.exoplayer2.g_2>,
    FeatureManager.a_2, ActivityResultCallback<y2.h_2.a_2?>, s_2.a_2<Any?, com.google.firebase.storage.o.a_2>,
    UrlProvider, ReceiverManager.Listener, BookLoginActivity.LoadUrl, BookSdkManager2.InitPollCallback,
    INativeTokenGeneratorListener, IInvocationCallbackInvoker, DefaultRefreshHeaderCreator, DefaultRefreshFooterCreator, BookLogOutListener,
    BookAdjustEventNameListener, BookCallLinkAdjListener, BookPushListener, OnBannerListener<Any?>, g5.d_2<Any> {

    /**
     * Kinds 3 to 9 each call a different static factory to build the object from the bundle. Every
     * other kind, including 0–2 and negative values, uses the factory in the else branch.
     */
    override fun fromBundle(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        when (kind) {
            3 -> return com.applovin.exoplayer2.h.a.a_2.b(bundle)
            4 -> return com.applovin.exoplayer2.h.a.a_2.a_3.b(bundle)
            5 -> return com.applovin.exoplayer2.i.a_2.b(bundle)
            6 -> return com.applovin.exoplayer2.j.c_2.c_3.d(bundle)
            7 -> return com.applovin.exoplayer2.j.c_2.e_2.b(bundle)
            8 -> return com.applovin.exoplayer2.j.i_2.b(bundle)
            9 -> return com.applovin.exoplayer2.m.b_2.b(bundle)
            else -> return com.applovin.exoplayer2.m.o.b(bundle)
        }
    }

    /**
     * Ignores `kind` and passes the five integers unchanged to g_2.c, whose boolean is returned as
     * is.
     */
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return g_2.c(majorVersion, id0, id1, id2, id3)
    }

    /**
     * Only kind 0 uses a_2.d(); every other kind gets the extractor array from b0_2.b().
     */
    override fun createExtractors(): Array<h_2> {
        when (kind) {
            0 -> return a_2.d()
            else -> return b0_2.b()
        }
    }

    /**
     * Passes this instance as the first argument, so the `kind` of this object goes with the uri
     * and map to b0_2.a.
     */
    override fun a(uri: Uri, map: Map<String, List<String>>): Array<h_2> {
        return b0_2.a(this, uri, map)
    }

    /**
     * The listener argument is not used. The call throws if obj is null or is not a storage d_2,
     * because the cast is unchecked.
     */
    override fun c(obj: Any?, onSuccessListener: com.google.firebase.storage.o.a_2) {
        (obj as com.google.firebase.storage.d_2).a()
    }

    /**
     * Kinds 0–2 read one of three executor providers and kind 3 returns the shared UI executor.
     * Kinds 4–6 and the else branch pass lifecycleOwner to a registrar factory. Kind 7 builds
     * k6.b_2 by hand.
     */
    override fun E(lifecycleOwner: g5.o): Any {
        when (kind) {
            0 -> return ExecutorsRegistrar.a.get()
            1 -> return ExecutorsRegistrar.c.get()
            2 -> return ExecutorsRegistrar.b.get()
            3 -> return UiExecutor.INSTANCE
            4 -> return TransportRegistrar.a(lifecycleOwner)
            5 -> return FirebaseInstallationsRegistrar.a(lifecycleOwner)
            6 -> return FirebaseMessagingRegistrar.a(lifecycleOwner)
            7 -> {
                // Looks up the k6.d_2 component from lifecycleOwner. It is then passed with the
                // shared instance into the new k6.b_2.
                val components = lifecycleOwner.h(k6.d_2::class.java)
                // Lazily created shared instance, double-checked under the class lock.
                var instance = k6.c_2.b
                if (instance == null) {
                    synchronized(k6.c_2::class.java) {
                        // Reads the field again inside the lock because another thread may have
                        // set it after the first check. Without this re-read, two instances could
                        // be created and one of them would overwrite the other.
                        instance = k6.c_2.b
                        if (instance == null) {
                            instance = k6.c_2()
                            k6.c_2.b = instance
                        }
                    }
                }
                // Each call builds a new k6.b_2, but every one of them shares the single k6.c_2
                // instance.
                return k6.b_2(components, instance)
            }
            else -> return StorageRegistrar.a(lifecycleOwner)
        }
    }

    /**
     * Logs the map as JSON and then hands it on. Logging failures never stop the dispatch, because
     * the check after the try decides on its own.
     */
    override fun receive(map: MutableMap<String, String>?, beFromIntent: Boolean) {
        try {
            // If map is null, `map!!` throws here. The catch block prints the error, and the null
            // check below then skips dispatch.
            f_2.c1("Novelfun-PushManager:beFromIntent:$beFromIntent,map:${map!!.size}")
            val iterator = map.entries.iterator()
            val jSONObject = JSONObject()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Keys are unique in a map, so each entry adds one JSON field and none is
                // overwritten.
                jSONObject.put(next.key, next.value)
            }
            f_2.c1("Novelfun-PushManager:msg:$jSONObject")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only a non-null, non-empty map reaches PushManager. For example, an empty map is logged
        // as {} and then dropped.
        if (!map.isNullOrEmpty()) {
            PushManager.handPush(map, beFromIntent)
        }
    }

    /**
     * Decodes shareData as URL-safe Base64 without padding or line breaks, parses the bytes as
     * UTF-8 JSON and reads share_put_data_book_id. Any failure leaves the id empty: bad Base64,
     * null input, malformed JSON or a missing key. In that case the link without a book id is
     * returned.
     */
    override fun loadDeepLink(shareData: String?): String? {
        var share_put_data_book_id = ""
        try {
            // A decode failure is turned into null here. The outer catch handles JSON errors, such
            // as getString throwing when the key is absent.
            val bytes: ByteArray? = try {
                Base64.decode(shareData, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (bytes != null) {
                share_put_data_book_id = JSONObject(String(bytes, Charsets.UTF_8)).getString("share_put_data_book_id")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both links carry shareData unchanged as the label. When an id was found,
        // URLEncoder.encode("?") yields %3F, which keeps "bookId=…" inside the already-encoded
        // deep_link value instead of starting a new query parameter.
        return if (TextUtils.isEmpty(share_put_data_book_id)) {
            "https://app.adjust.com/ADJUST_TRACKER_TOKEN?deep_link=novelfun%3A%2F%2Fappstart&campaign=sahreactivity&adgroup=sharead&label=${shareData}"
        } else {
            "https://app.adjust.com/ADJUST_TRACKER_TOKEN?deep_link=novelfun%3A%2F%2Fappstart${URLEncoder.encode("?")}bookId=$share_put_data_book_id&campaign=sahreactivity&adgroup=sharead&label=${shareData}"
        }
    }

    override fun getCallBackData(): BookCallBackData {
        return BookSdkManager2.loadCallBackData()
    }

    /**
     * position is zero-based, so the first banner produces the suffix _1 and the third produces
     * _3.
     */
    override fun OnBannerClick(data: Any?, position: Int) {
        EventManager.trackEvent(
            "af_click_home_bannner_${position + 1}",
            null
        )

        // If data is not a ListData, or its id is null, an empty string is passed as the book id.
        BookDetailedActivity.startLoading(App.getAppContext(), (data as? ListData)?.id?.toString() ?: "")
    }

    /**
     * Kind 3 gives the user-agreement link; every other kind gives the privacy link.
     */
    override fun getUrl(): String {
        when (kind) {
            3 -> return TermsSpan.getUserAgreementLink()
            else -> return PrivacySpan.getPrivacyLink()
        }
    }

    override fun onReceive(data: ReceiverData?) {
        ReceiverManager.dispatch(data)
    }

    override fun invokeCallback(invocation: Invocation?) {
        SharedInstances.a(invocation)
    }

    /**
     * The layout argument is ignored; each call returns a new ClassicsHeader.
     */
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader = ClassicsHeader(context)

    /**
     * The layout argument is ignored; each call returns a new ClassicsFooter.
     */
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter = ClassicsFooter(context)

    /**
     * Finishes every held activity that still exists and is not already finishing, then returns to
     * StartActivity. The argument s is not used.
     */
    override fun onLogOut(s: String?) {
        val references = ActivityHolder.activities
        for (reference in references) {
            // An exception in one entry is printed and the loop goes on, so a failure does not
            // stop the remaining activities from finishing.
            try {
                val activity = reference.get() as Activity?
                if (activity != null && !activity.isFinishing) {
                    activity.finish()
                }
                reference.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The list is emptied only after the loop ends, because removing items while iterating
        // over it would disturb the iteration.
        references.clear()
        // The application context is used because every held activity has just been told to
        // finish.
        StartActivity.launch(App.getAppContext())
    }

    override fun call(event_name: String): String {
        return EventManager.resolveEventName(event_name)
    }

    /**
     * Kinds 11 to 27 each have a branch. Kind 16 has none, so it falls to the else branch with
     * every other value and starts the thread monitor. Most branches act only when enable is true;
     * only kind 25 also acts on false.
     */
    override fun a(enable: Boolean) {
        when (kind) {
            11 -> {
                // The new instances with kinds 26, 27 and 28 become FeatureManager callbacks. Each
                // one later re-enters this method and runs initCrashShield, the error-report
                // upload, or startThreadMonitor through the else branch.
                if (enable && a0_2.a()) {
                    FeatureManager.a(e_2(26), FeatureManager.Feature.CrashReport)
                    FeatureManager.a(e_2(27), FeatureManager.Feature.ErrorReport)
                    FeatureManager.a(e_2(28), FeatureManager.Feature.AnrReport)
                }
            }
            12 -> {
                if (enable) {
                    // Adds a new i_2 to the FetchedAppSettingsManager.f collection before calling
                    // c().
                    FetchedAppSettingsManager.f.add(i_2())
                    FetchedAppSettingsManager.c()
                }
            }
            13 -> {
                if (enable) {
                    // Kinds 13 to 15 only ever set their flag to true. A false argument leaves any
                    // earlier value unchanged.
                    m_2.n = true
                }
            }
            14 -> {
                if (enable) {
                    m_2.o = true
                }
            }
            15 -> {
                if (enable) {
                    m_2.p = true
                }
            }
            17 -> {
                if (enable) {
                    try {
                        // Any exception from execute, such as a rejected task, is swallowed and
                        // nothing is retried.
                        m_2.d().execute(com.applovin.impl.sdk.a0_2(5))
                    } catch (e: Exception) {
                        // ignored
                    }
                }
            }
            18 -> {
                if (enable) {
                    // The flag is set before the settings are read. It therefore stays true even
                    // when the method returns early because settings or data are missing.
                    j3.a_2.b = true
                    try {
                        // The elvis `return` leaves a(Boolean) entirely. In that case the existing
                        // rule lists are not cleared.
                        val settings = FetchedAppSettingsManager.f(m_2.b(), false) ?: return
                        val restrictiveData = settings.o
                        if (restrictiveData == null || restrictiveData.length == 0) {
                            return
                        }
                        val jsonObject = JSONObject(restrictiveData)
                        val rules = j3.a_2.d
                        // Both collections are cleared and then rebuilt from scratch. For
                        // {"e1":{"restrictive_param":{…},"process_event_name":1}}, one rule for e1
                        // is added and e1 joins the process names.
                        rules.clear()
                        val processEventNames = j3.a_2.e
                        processEventNames.clear()
                        val keys = jsonObject.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            // getJSONObject throws when a value is not an object. The catch then
                            // ends the rebuild, and keys parsed so far stay in the lists.
                            val eventJson = jsonObject.getJSONObject(key)
                            if (eventJson != null) {
                                val restrictiveParams = eventJson.optJSONObject("restrictive_param")
                                // The rule starts with an empty map. It is added only when
                                // restrictive_param exists, and its map is then replaced by the
                                // converted params.
                                val rule = j3.a_2.a_3(key, HashMap())
                                if (restrictiveParams != null) {
                                    rule.b = j0_2.i(restrictiveParams)
                                    rules.add(rule)
                                }
                                if (eventJson.has("process_event_name")) {
                                    processEventNames.add(key)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // ignored
                    }
                }
            }
            19 -> {
                if (enable) {
                    val task = com.applovin.impl.sdk.a0_2(11)
                    try {
                        m_2.d().execute(task)
                    } catch (e: Exception) {
                        // ignored
                    }
                }
            }
            20 -> {
                if (enable) {
                    d3.a_2.b = true
                    // The whole rebuild holds the lock on d3.a_2.a.
                    synchronized(d3.a_2.a) {
                        try {
                            val settings = FetchedAppSettingsManager.f(m_2.b(), false)
                            if (settings != null) {
                                val restrictiveData = settings.o
                                if (restrictiveData != null && restrictiveData.length > 0) {
                                    val jsonObject = JSONObject(restrictiveData)
                                    // Only the rule list c is cleared here; the deprecated-event
                                    // set d keeps entries from earlier runs.
                                    d3.a_2.c.clear()
                                    val keys = jsonObject.keys()
                                    while (keys.hasNext()) {
                                        val key = keys.next()
                                        val eventJson = jsonObject.getJSONObject(key)
                                        if (eventJson != null) {
                                            // An event marked is_deprecated_event goes only into
                                            // d. No rule is made for it. Other events get a rule
                                            // whose list is empty unless deprecated_param is
                                            // present.
                                            if (eventJson.optBoolean("is_deprecated_event")) {
                                                d3.a_2.d.add(key)
                                                continue
                                            }
                                            val deprecatedParams = eventJson.optJSONArray("deprecated_param")
                                            val rule = d3.a_2.a_3(key, ArrayList())
                                            if (deprecatedParams != null) {
                                                rule.b = j0_2.g(deprecatedParams)
                                            }
                                            d3.a_2.c.add(rule)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // ignored
                        }
                    }
                }
            }
            21 -> {
                if (enable) {
                    // The flag is set before e3.h_2.a() runs.
                    e3.h_2.a.set(true)
                    e3.h_2.a()
                }
            }
            22 -> {
                if (enable) {
                    ProtectedModeManager.a = true
                    val settings = FetchedAppSettingsManager.f(m_2.b(), false)
                    if (settings != null) {
                        val params = settings.p
                        var set: HashSet<String>? = null
                        if (params != null && params.length() != 0) {
                            set = HashSet()
                            for (index in 0 until params.length()) {
                                set.add(params.getString(index))
                            }
                        }
                        // A missing or empty array falls back to the default set. For ["a","a"]
                        // the set becomes {"a"}. If settings are null, c keeps its value.
                        ProtectedModeManager.c = set ?: ProtectedModeManager.b.value
                    }
                }
            }
            23 -> {
                if (enable) {
                    val settings = FetchedAppSettingsManager.f(m_2.b(), false)
                    if (settings != null) {
                        // If settings are null, j keeps its earlier value. The check below can
                        // then set i from that older j.
                        kotlin.jvm.internal.l_2.j = settings.q
                    }
                    if (kotlin.jvm.internal.l_2.j != null) {
                        kotlin.jvm.internal.l_2.i = true
                    }
                }
            }
            24 -> {
                if (enable) {
                    val tag = com.facebook.appevents.cloudbridge.b_2.b
                    try {
                        // Builds a GET request whose path is m_2.b() followed by
                        // /cloudbridge_settings, formatted with Locale.US. The response goes to
                        // the cloudbridge a_2(0) callback.
                        val request = GraphRequest(
                            null,
                            String.format(java.util.Locale.US, "%s/cloudbridge_settings", m_2.b()),
                            null,
                            HttpMethod.GET,
                            com.facebook.appevents.cloudbridge.a_2(0)
                        )
                        m3.a0_2.a_2.b(
                            LoggingBehavior.APP_EVENTS,
                            tag as String,
                            " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                            request
                        )
                        // The request is logged first and then run. Only a JSONException is caught
                        // and logged.
                        request.d()
                    } catch (e: JSONException) {
                        m3.a0_2.a_2.b(
                            LoggingBehavior.APP_EVENTS,
                            tag as String,
                            " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                            v3.b_2.b0(e)
                        )
                    }
                }
            }
            25 -> {
                if (enable) {
                    // The flag simply mirrors enable, so this is the one branch that turns
                    // something off.
                    b3.b_2.e.set(true)
                } else {
                    b3.b_2.e.set(false)
                }
            }
            26 -> initCrashShield(enable)
            27 -> {
                if (enable && a0_2.a() && !j0_2.x()) {
                    val reportDir = o3.b_2.b()
                    val files: Array<File> = if (reportDir == null) {
                        arrayOf()
                    } else {
                        // The file filter o(6) decides which files in the report directory are
                        // candidates.
                        reportDir.listFiles(o(6))
                    }
                    val reports = ArrayList<s3.a_2>()
                    for (file in files) {
                        val report = s3.a_2(file)
                        // Reports are kept only when both fields b and c are non-null.
                        if (report.b != null && report.c != null) {
                            reports.add(report)
                        }
                    }
                    reports.sortWith(com.applovin.exoplayer2.g.f.e_2(8))
                    val array = JSONArray()
                    var index = 0
                    // At most the first 1000 sorted reports go into the array. For example, with
                    // 1500 valid reports only 1000 are sent, while the callback y2.c_2 still gets
                    // the full list.
                    while (index < reports.size && index < 1000) {
                        array.put(reports[index])
                        index++
                    }
                    o3.b_2.e("error_reports", array, y2.c_2(reports, 4))
                }
            }
            else -> startThreadMonitor(enable)
        }
    }

    override fun onActivityResult(result: y2.h_2.a_2?) {
        LoginButton.A
    }

    override fun onReady(token: String?) {
        InMemoryTokenStorage.a(token)
    }

    override fun onSuccess() {
        BookJavaScriptInterface.notifySuccess()
    }

    companion object {
        /**
         * Uses both the class lock and the atomic flag, so the monitor starts once per process.
         * Later calls, and any call with false, do nothing.
         */
        private fun startThreadMonitor(startFlag: Boolean) {
            if (startFlag) {
                synchronized(p3.c_2::class.java) {
                    if (!p3.c_2.a.getAndSet(true)) {
                        // The a0_2.a() check only gates p3.c_2.a(). Scheduling happens either way.
                        if (a0_2.a()) {
                            p3.c_2.a()
                        }
                        // Runs p3.a_2.d right away and then 500 ms after each run ends.
                        p3.a_2.b.scheduleWithFixedDelay(p3.a_2.d, 0L, 500L, TimeUnit.MILLISECONDS)
                    }
                }
            }
        }

        /**
         * First installs the crash handler once, under the lock on q3.a_2.b. If the CrashShield or
         * ThreadCheck features are on, it then does their extra work.
         */
        private fun initCrashShield(enable: Boolean) {
            if (enable) {
                synchronized(q3.a_2.b) {
                    if (a0_2.a()) {
                        q3.a_2.a_3.a()
                    }
                    if (q3.a_2.c != null) {
                        // A second enable call only logs this warning, so the handler is never
                        // wrapped twice.
                        Log.w("q3.a", "Already enabled!")
                    } else {
                        // The new handler receives the previous default handler, so the existing
                        // handler is kept in the chain instead of lost.
                        val handler = q3.a_2(Thread.getDefaultUncaughtExceptionHandler())
                        q3.a_2.c = handler
                        Thread.setDefaultUncaughtExceptionHandler(handler)
                    }
                }
                if (FeatureManager.c(FeatureManager.Feature.CrashShield)) {
                    o3.a_2.a = true
                    if (a0_2.a() && !j0_2.x()) {
                        val reportDir = o3.b_2.b()
                        val invalidReports: Array<File> = if (reportDir == null) {
                            arrayOf()
                        } else {
                            // A null directory or a null listing both become an empty array, so
                            // the loop below runs zero times.
                            reportDir.listFiles(o(4)) ?: arrayOf()
                        }
                        val requests = ArrayList<GraphRequest>()
                        for (report in invalidReports) {
                            val instrumentData = InstrumentData(report)
                            // Only reports for which b() is true are sent. A JSONException skips
                            // just that one report.
                            if (instrumentData.b()) {
                                val params = JSONObject()
                                try {
                                    params.put("crash_shield", instrumentData.toString())
                                    requests.add(
                                        GraphRequest.c_2.h(
                                            null,
                                            String.format("%s/instruments", m_2.b()),
                                            params,
                                            y2.c_2(instrumentData, 3)
                                        )
                                    )
                                } catch (loggingException: JSONException) {
                                    // ignored
                                }
                            }
                        }
                        // With no requests, no batch is built and nothing runs on the executor.
                        if (requests.isNotEmpty()) {
                            // The requests are grouped into one batch, passed to k0_2.e, and then
                            // executed on the m_2.d() executor.
                            val batch = p_2(requests)
                            k0_2.e(batch)
                            y2.o(batch).executeOnExecutor(m_2.d())
                        }
                    }
                    r3.a_2.a
                }
                if (FeatureManager.c(FeatureManager.Feature.ThreadCheck)) {
                    t3.a_2.a
                }
            }
        }
    }
}

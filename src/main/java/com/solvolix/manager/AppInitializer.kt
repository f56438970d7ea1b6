package com.solvolix.manager

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.lifecycle.ProcessLifecycleOwner
import base.AppContextHolder
import com.applovin.exoplayer2.e.j.e_2
import com.callevex.book.sdk.BookSDk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xp.app.base.http.OkHttpUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.cache.dao.RoomManager
import com.xp.gx.bookreader.http.LogInterceptorJson
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.receiver.MyBooksNetReceiver
import java.lang.ref.SoftReference

/**
 * Start-up of the main process: database, HTTP client, the book SDK with its listeners, the
 * reader, activity and foreground tracking, deferred deep links and the network callback.
 */
object AppInitializer {

    /** Manifest meta-data with the app's key for the book SDK. */
    const val META_BOOK_APP_KEY = "com.callevex.book.sdk.APP_KEY"

    /** Manifest meta-data with the event analytics key, the one EmAnalytics reads too. */
    const val META_EVENT_KEY = "ai.solsavia.sdk.APP_KEY"

    /** Manifest meta-data with the app's Adjust token. */
    const val META_ADJUST_TOKEN = "com.adjust.sdk.APP_TOKEN"

    /** Where Google's deferred deep links are stored ("deeplink", "timestamp"). */
    const val DEFERRED_DEEP_LINK_PREFS = "google.analytics.deferred.deeplink.prefs"

    @JvmStatic
    fun initSdk() {
        val app = AppContextHolder.instance
        // The one server setting: the app's base URL and the SDK's domain.
        val serverUrl = app.getString(R.string.server_url)
        val metaData = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData

        RoomManager.sContext = app
        OkHttpUtils.init(serverUrl, InitHttpClientConfigurer, InitHttpErrorHandler, LogInterceptorJson())
        LogInterceptorJson.init(app)

        val sdk = BookSDk.getInstance()
        sdk.setAppTestModel(app.appTest)
        sdk.setIndependenceListener(BookDependenceHandler())
        sdk.setAfCallback(AttributionManager)
        sdk.setShowHttpLogDialogDataListener(PlaySdkManager)
        // The app's merged listener class: restart after logout, push routing, event names, invite links, pull-to-refresh header and footer.
        val listeners = e_2(0)
        sdk.setLogoutListener(listeners)
        sdk.setPushListener(listeners)
        sdk.setAdjustEventNameCall(listeners)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(listeners)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(listeners)
        sdk.init(app, metaData?.getString(META_BOOK_APP_KEY), serverUrl, metaData?.getString(META_EVENT_KEY), BookInitResultListener())
        sdk.initAdj(app, metaData?.getString(META_ADJUST_TOKEN), app.appTest, listeners)

        ReaderManager.init(app)
        app.registerActivityLifecycleCallbacks(ActivityTracker())
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppFrontAndBackManager)
        GoogleLinksDDLManager.mSharedPreferences = app.getSharedPreferences(DEFERRED_DEEP_LINK_PREFS, Context.MODE_PRIVATE)
        AppFrontAndBackManager.listeners.add(SoftReference(GoogleLinksDDLManager))
        (app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.registerDefaultNetworkCallback(MyBooksNetReceiver)
    }
}

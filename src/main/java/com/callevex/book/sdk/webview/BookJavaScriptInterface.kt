/*
 * Exposes the host app and SDK to page JavaScript through one bridge object whose
 * @JavascriptInterface methods are the only members a WebView page can call. Almost every method
 * takes no object state and goes straight to SDK singletons through
 * BookSDk.getInstance().loadContext(), SdkPreferences and the manager classes, so its answer
 * depends on whatever those singletons hold at call time. Values read from the init config come
 * back as strings, booleans or JSON text, with empty or default values when no config is stored
 * yet. Commands such as timing, offer walls, sharing and permission screens forward to services or
 * activities and report only whether they were dispatched. The bridge runs on the WebView's
 * background thread, not the UI thread, so a slow method holds up the page script that called it.
 */
package com.callevex.book.sdk.webview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.ArrayMap
import android.webkit.JavascriptInterface

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import com.callevex.book.sdk.BookSDk
import com.callevex.book.sdk.activity.BookShareActivity
import com.callevex.book.sdk.activity.BookTermsActivity
import com.callevex.book.sdk.activity.LogHelper
import com.callevex.book.sdk.activity.interfaces.IBookWebLoginListener
import com.callevex.book.sdk.entity.BookInitData
import com.callevex.book.sdk.entity.BookReturnData
import com.callevex.book.sdk.entity.BookTimeData
import com.callevex.book.sdk.manager.ActivityLifecycleTracker
import com.callevex.book.sdk.manager.AdjustManager
import com.callevex.book.sdk.manager.BookSdkManager2
import com.callevex.book.sdk.manager.DataCacheManager
import com.callevex.book.sdk.manager.NetSpeedMonitor
import com.callevex.book.sdk.manager.PlayNotificationManager
import com.callevex.book.sdk.manager.SdkCallbackApi
import com.callevex.book.sdk.manager.SdkPreferences
import com.callevex.book.sdk.manager.event.EventManager
import com.callevex.book.sdk.manager.fullwindow.FullWindowManager
import com.callevex.book.sdk.manager.wall.PrivonorWallHelper
import com.callevex.book.sdk.manager.wall.CalnoVexLauncher
import com.callevex.book.sdk.manager.wall.DorrezoManager
import com.callevex.book.sdk.manager.wall.IronSourceManager
import com.callevex.book.sdk.manager.wall.TapjoyManager
import com.callevex.book.sdk.manager.wall.WallHelper
import com.callevex.book.sdk.service.BookSdkService
import com.callevex.book.sdk.sdkview.SdkViewHost
import com.callevex.book.sdk.time.TimeOfferService
import com.callevex.book.sdk.time.utils.UsageStatsHelper
import com.callevex.book.sdk.utils.AppUninstaller
import com.callevex.book.sdk.utils.AppUtils2
import com.callevex.book.sdk.utils.GoogleAdIdManager
import com.callevex.book.sdk.utils.SdkLogger
import com.callevex.book.sdk.utils.ShareUtils
import com.callevex.book.sdk.utils.SharedPrefsHelper
import com.callevex.book.sdk.utils.ToastUtils
import com.callevex.book.sdk.utils.dao.CachePackageDao
import com.callevex.book.sdk.utils.dao.CacheMoneyDao
import com.callevex.book.sdk.utils.dao.OfferTaskDao
import com.safedk.android.utils.Logger
import book.BookConfig
import kotlin.jvm.internal.l_2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Built with the host view and an optional login listener; both are kept only for the few methods
 * that need them.
 */
class BookJavaScriptInterface(iSdkView: SdkViewHost, webLoginListener: IBookWebLoginListener?) {
    /**
     * Read only by loadHelloData, which takes the page version from its loadUrl.
     */
    private val iSdkView: SdkViewHost
    /**
     * May stay null; telegramUserData checks it and does nothing when no listener was given.
     */
    private var webLoginListener: IBookWebLoginListener? = null

    init {
        this.iSdkView = iSdkView
        this.webLoginListener = webLoginListener
    }

    /**
     * 推广链接
     */
    @JavascriptInterface
    fun loadInvite() {

        // Passes false to inviteLink; loadInviteCallback is the same call with true.
        inviteLink(false)
    }

    /**
     * Shared by both invite entry points. Nothing is shared when no user info is stored: the
     * method only logs. Otherwise AdjustManager builds the link asynchronously, so the share sheet
     * opens later, from the callback, after the JS call has returned.
     */
    private fun inviteLink(isCallback: Boolean) {
        val userinfo = SdkPreferences.getUserInfo()
        if (userinfo != null) {
            AdjustManager.getInstance()
                .requestWithCallback(
                    BookSDk.getInstance().loadContext(),
                    userinfo.uid,
                    userinfo.name,
                    object : SdkCallbackApi.ResultCallback {
                        override fun onResult(success: Boolean, msg: String?) {
                            if (success) {
                                // On success msg carries the text to share, and isCallback passes
                                // through to ShareUtils unchanged.
                                ShareUtils.shareText(BookSDk.getInstance().loadContext(), msg, isCallback)
                            } else {
                                SdkLogger.logError("h5-loadInvite-loadLink error,s:$msg")
                            }
                        }
                    })
        } else {
            SdkLogger.logError("h5-loadInvite-no userinfo")
        }
    }

    @JavascriptInterface
    fun loadInviteCallback() {

        inviteLink(true)
    }

    @JavascriptInterface
    @Keep
    fun saveSpKey(key: String?, value: String?): Boolean? {

        // The result is passed through as a nullable Boolean, so JavaScript may receive null
        // rather than false.
        return SharedPrefsHelper.putH5String(key, value)
    }

    @JavascriptInterface
    @Keep
    fun loadSpValue(key: String?): String? {

        return SharedPrefsHelper.getH5String(key)
    }

    @JavascriptInterface
    fun restartTheApp() {

        BookSdkManager2.getInstance().start()
    }

    @JavascriptInterface
    @Keep
    fun reloadPage() {

        // Nothing restarts here; notifySuccess runs only when BookSdkManager2 fires the registered
        // callback.
        BookSdkManager2.getInstance().registerCallback { notifySuccess() }
    }

    @JavascriptInterface
    fun stopTheApp() {
        BookSDk.getInstance().onQuitApp()
    }

    @JavascriptInterface
    fun logout() {
        BookSdkManager2.getInstance().logOutUser()
    }

    //日志打印
    @JavascriptInterface
    fun logd(msg: String?) {
        LogHelper.log("js-", msg)
    }

    /**
     * 检查本地计时是否是第一天
     *
     * @param offerId 任务id
     * @param tid     任务中奖流水号
     * @return true 第一天   false 不是第一天
     */
    @JavascriptInterface
    fun loadTaskIsFirstDay(offerId: String?, tid: String?): Boolean {
        // Starts as true so that any exception thrown by the lookup below still answers "first
        // day".
        var isFirst: Boolean = true
        try {
            // Both ids and a stored uid are needed; when any is missing the answer is true, not
            // false.
            if (TextUtils.isEmpty(offerId) || TextUtils.isEmpty(tid)) {
                return true
            }
            val uid = SdkPreferences.getUid()
            if (TextUtils.isEmpty(uid)) {
                return true
            }
            isFirst = TimeOfferService.OfferServiceCallback.get().isFirstDay(uid, offerId, tid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SdkLogger.debug("h5-本地计时是否第一天状态：$isFirst")
        return isFirst
    }

    /**
     * 获取百分比
     *
     * @param offerId 任务id
     * @param tid     任务中奖流水号
     * @return
     */
    @JavascriptInterface
    fun loadProgressForStep(offerId: String?, tid: String?, rs: String?): String {
        // Stays "0" for every early exit and for any exception, such as rs not being an integer
        // (for example "abc").
        var progress = "0"
        try {
            if (TextUtils.isEmpty(rs) || TextUtils.isEmpty(offerId)) {
                return progress
            }
            // rs is the step count parsed to an int; tid is not checked and goes through as is.
            val steps = rs!!.toInt()
            val uid = SdkPreferences.getUid()
            if (TextUtils.isEmpty(uid)) {
                return progress
            }


            // String concatenation turns the numeric progress into text, so a result of 35 becomes
            // "35".
            progress = "" + TimeOfferService.OfferServiceCallback.get().getProgress(uid, offerId, tid, steps)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SdkLogger.debug("h5-获取百分比：" + progress + ",offerId:" + offerId + ",tid:" + tid + ",step:" + rs)
        return progress
    }

    /**
     * 开始计时
     *
     * @param value json
     * @return true 开始成功   false 失败
     */
    @JavascriptInterface
    fun startSystemTime(value: String?): Boolean {
        SdkLogger.debug("H5-startSystemTime:$value")
        if (TextUtils.isEmpty(value)) {
            return false
        }
        try {
            // Expected input, for example
            // {"offerIds":"12","appId":"a","tid":"9","steps":[...],"firstTime":-1}; avatar,
            // firstTime and cacheRestore are optional and default to "", -1 and false.
            val jsonObject = JSONObject(value)
            SdkLogger.debug("jsonObject:$jsonObject")
            var offerId = jsonObject.optString("offerIds", "")
            val appId = jsonObject.optString("appId", "")
            var tid = jsonObject.optString("tid", "")
            var userAvatar = jsonObject.optString("avatar", "")
            val steps_new = jsonObject.optJSONArray("steps")
            val firstTime = jsonObject.optLong("firstTime", -1)
            val cacheRestore = jsonObject.optBoolean("cacheRestore", false)
            val resultData = ArrayList<BookTimeData.TimeDays>()

            if (steps_new != null) {
                val stepsStr = steps_new.toString()
                // Fills resultData in place from the steps array; a missing or unparseable array
                // leaves it empty, which fails the check below.
                OfferTaskDao.parseTimeDays(stepsStr, resultData)
            }
            // Timing starts only with appId, offerId, tid and at least one parsed step day.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(offerId) || TextUtils.isEmpty(tid) || resultData.isEmpty()) {
                return false
            }
            BookSdkService.sendStartTiming(
                BookSDk.getInstance().loadContext(),
                offerId,
                tid,
                userAvatar,
                appId,
                resultData,
                firstTime,
                cacheRestore
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }


        // True means only that the start request was sent to BookSdkService, not that the timer is
        // running.
        return true
    }

    /**
     * 停止计时
     *
     * @param offerId 任务id
     * @param tid     任务中奖流水号
     * @return true 停止成功   false 失败
     */
    @JavascriptInterface
    fun stopSystemTime(offerId: String?, tid: String?): Boolean {
        // Both ids are required; true only means the report was sent to BookSdkService.
        if (TextUtils.isEmpty(offerId)) {
            return false
        }
        if (TextUtils.isEmpty(tid)) {
            return false
        }
        BookSdkService.sendReport(BookSDk.getInstance().loadContext(), offerId, tid)

        return true
    }

    @JavascriptInterface
    fun loadUid(): String {

        val uid = SdkPreferences.getUid()
        // Turns a null or empty uid into "" so the page always gets a string.
        return if (TextUtils.isEmpty(uid)) "" else uid
    }

    @JavascriptInterface
    @Keep
    fun loadCanNotification(): Boolean {

        val isOpen: Boolean
        // From API 33 on, posting notifications is a runtime permission, so it is checked
        // directly, against the current activity when one is tracked or else the SDK context;
        // older versions ask PlayNotificationManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isOpen = (ContextCompat.checkSelfPermission(
                ActivityLifecycleTracker.SingletonHolder.get().getCurrentActivity() ?: BookSDk.getInstance().loadContext(),
                Manifest.permission.POST_NOTIFICATIONS
            )
                    == PackageManager.PERMISSION_GRANTED)
        } else {
            isOpen =
                PlayNotificationManager.SingletonHolder.get()
                    .isPermissionGranted(BookSDk.getInstance().loadContext())
        }
        return isOpen
    }

    @JavascriptInterface
    fun loadAppOpenSystemBrowser(url: String?): Boolean {
        val openUrl = AppUtils2.openUrl(BookSDk.getInstance().loadContext(), url)
        return openUrl
    }


    /**
     * google系统浏览
     */
    @JavascriptInterface
    fun loadSystemBrowserForGoogle(url: String?): Boolean {

        // Tries the dedicated browser package first and falls back to whatever handler
        // AppUtils2.openUrl picks.
        val context = BookSDk.getInstance().loadContext()
        if (context == null) {
            return false
        }
        if (loadOpenGoogleChrome(url)) {
            return true
        }
        return loadAppOpenSystemBrowser(url)
    }

    @JavascriptInterface
    fun loadOpenGoogleChrome(url: String?): Boolean {

        var isOk = false
        val context = BookSDk.getInstance().loadContext()
        if (context == null) {
            return false
        }
        // Only attempted when that package is installed; otherwise the result is false with no
        // attempt made.
        if (AppUtils2.isAppInstalled(context, "com.android.chrome")) {
            try {
                val viewIntent = Intent("android.intent.action.VIEW")
                // The context comes from the SDK and need not be an Activity, and starting an
                // activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                viewIntent.setData(Uri.parse(url))
                viewIntent.setPackage("com.android.chrome")
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context,viewIntent)
                // Set only after the start call returns; any exception on the way, for example
                // from a bad URL or no matching activity, leaves the result false.
                isOk = true
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return isOk
    }

    @JavascriptInterface
    fun loadAppDebugLogSaveFile() {
        BookSDk.getInstance().loadAppDebugLogSaveFile()
    }

    /**
     * 显示提示
     *
     * @param link 提示内容
     * @return 是否成功
     */
    @JavascriptInterface
    fun callToast(link: String?): Boolean {

        // An empty or null message shows nothing and answers false.
        if (TextUtils.isEmpty(link)) {
            return false
        }
        ToastUtils.showToast(BookSDk.getInstance().loadContext(), link)
        return true
    }

    /**
     * 获取sdk版本名
     *
     * @return
     */
    @JavascriptInterface
    fun loadPlaySdkName(): String? {

        return BookSDk.getInstance().loadSdkVersionName()
    }

    /**
     * 获取sdk版本号
     *
     * @return
     */
    @JavascriptInterface
    fun loadPlaySdkCode(): String? {

        return BookSDk.getInstance().loadSdkVersionCode()
    }

    /**
     * 获取app 版本号
     *
     * @return
     */
    @JavascriptInterface
    fun loadAppVersionCode(): String {

        // Converted to text by concatenation, so a version code of 27 returns "27".
        return "" + AppUtils2.getVersionCode(
            BookSDk.getInstance().loadContext(),
            BookSDk.getInstance().loadContext().packageName
        )
    }

    /**
     * 获取app 版本名
     *
     * @return
     */
    @JavascriptInterface
    fun loadAppVersionName(): String? {

        return AppUtils2.getVersionName(
            BookSDk.getInstance().loadContext(),
            BookSDk.getInstance().loadContext().packageName
        )
    }

    @JavascriptInterface
    fun openStartFull() {

        try {
            // Waits three seconds before posting the hide request; the wait is on the bridge
            // thread, so the calling script waits too.
            Thread.sleep(3000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        BookSdkService.postHideWindow(BookSDk.getInstance().loadContext())
    }

    @JavascriptInterface
    fun openOkGS() {
        // Success needs no handling here; only failures are reported to the user.
        DorrezoManager.openGSpace(
            BookSDk.getInstance().loadContext(),
            object : DorrezoManager.OperationCallback {
                override fun onResult(success: Boolean, errorCode: Int, message: String?) {
                    if (!success) {
                        // Error code 5 gets a fixed retry message and a fresh initDorrezo call
                        // with no callback; any other code shows the message sent by
                        // DorrezoManager.
                        if (errorCode != 5) {
                            ToastUtils.showToast(BookSDk.getInstance().loadContext(), message)
                        } else {
                            ToastUtils.showToast(BookSDk.getInstance().loadContext(), "Try again later")
                            DorrezoManager.initDorrezo(BookSDk.getInstance().loadContext(), null)
                        }
                    }
                }
            })
    }

    @JavascriptInterface
    fun openOks() {
        // Same failure handling as openOkGS, but opens the offer wall instead.
        DorrezoManager.openOfferWall(
            BookSDk.getInstance().loadContext(),
            object : DorrezoManager.OperationCallback {
                override fun onResult(success: Boolean, errorCode: Int, message: String?) {
                    if (!success) {
                        if (errorCode != 5) {
                            ToastUtils.showToast(BookSDk.getInstance().loadContext(), message)
                        } else {
                            ToastUtils.showToast(BookSDk.getInstance().loadContext(), "Try again later")
                            DorrezoManager.initDorrezo(BookSDk.getInstance().loadContext(), null)
                        }
                    }
                }
            })
    }

    @JavascriptInterface
    fun openMoneyFull(money: String?, tid: String?) {
        try {
            // Same three-second wait as openStartFull, made before the show-window request with
            // the caller's money and tid.
            Thread.sleep(3000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        BookSdkService.postShowWindow(BookSDk.getInstance().loadContext(), money, tid)
    }

    @JavascriptInterface
    fun callShowMoneyWindow(money: String?) {
        // Same request as openMoneyFull with no delay, and a fixed constant in the slot where
        // openMoneyFull passes the tid.
        BookSdkService.postShowWindow(
            BookSDk.getInstance().loadContext(),
            money,
            "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=847549407,3222929621&fm=26&gp=0.jpg"
        )
    }

    @JavascriptInterface
    fun loadModel(): String {

        return Build.MODEL
    }

    @JavascriptInterface
    fun loadChannel(): String {
        //当前渠道包名
        return loadPackageName()
    }

    @JavascriptInterface
    fun loadPackageName(): String {

        return BookSDk.getInstance().loadContext().packageName
    }

    @JavascriptInterface
    fun loadLanguageCode(): String? {

        return l_2.B0()
    }

    @JavascriptInterface
    fun loadSystemCode(): String {

        return Build.VERSION.RELEASE
    }

    @JavascriptInterface
    fun loadSystemSdkCode(): String {

        // SDK_INT as text, for example 34 becomes "34".
        return Build.VERSION.SDK_INT.toString() + ""
    }

    @JavascriptInterface
    fun loadBaseNovelFunDomain(): String? {

        //书籍域名

        return coil.a_2.f
    }

    @JavascriptInterface
    fun isInstallApp(appPackage: String?): Boolean {
        val installed = AppUtils2.isAppInstalled(BookSDk.getInstance().loadContext(), appPackage)

        return installed
    }

    @JavascriptInterface
    fun loadGoogleId(): String? {
        // Uses the cached id first and fetches it only when that is empty; the fetch can still
        // give null or empty.
        var googleId: String? = GoogleAdIdManager.getGoogleId()
        if (TextUtils.isEmpty(googleId)) {
            googleId = GoogleAdIdManager.fetchAdvertisingId(BookSDk.getInstance().loadContext(), true)
        }

        return googleId
    }

    @JavascriptInterface
    fun callBanUser(code: String?, data: String?, title: String?, msg: String?, cc: String?): Boolean {


        SdkLogger.debug("callBanUser-code:$code,msg:$msg,ename:$title,rid:$data,m:$cc")
        // data, title, msg and cc must all be non-null even though cc may be empty.
        if (data == null || title == null || msg == null || cc == null) {
            return false
        }
        if (TextUtils.isEmpty(code)) {
            return false
        }
        try {
            // Only a positive code is forwarded; for example code "0" returns false and "3"
            // continues.
            val cl = code!!.toInt()
            if (cl > 0) {
                // An empty cc becomes mode 0; a non-numeric cc throws, and the catch below returns
                // false.
                val mode = if (TextUtils.isEmpty(cc)) 0 else cc!!.toInt()

                val bookReturnData = BookReturnData()
                bookReturnData.msg = msg
                bookReturnData.rid = data
                bookReturnData.ename = title
                bookReturnData.m = mode

                // Handing the data to BookSdkManager2 is what makes the call answer true.
                BookSdkManager2.getInstance().handleReturnData(bookReturnData)

                return true
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return false
    }

    /**
     * 事件埋点，eName 为事件名，其余字段作为事件参数
     */
    @JavascriptInterface
    fun buriedPointAf(value: String?): Boolean {
        try {
            if (TextUtils.isEmpty(value)) {
                return false
            }
            val jsonObject = JSONObject(value)
            if (!jsonObject.has("eName")) {
                return false
            }
            // getString is safe here because has() was checked just above.
            val eventName = jsonObject.getString("eName")
            val params = ArrayMap<String, String>()
            // Removed before the loop so the event name is not repeated as a parameter. For
            // example {"eName":"open","n":1} sends event "open" with params {n="1"}, since
            // optString turns numbers into text.
            jsonObject.remove("eName")
            if (jsonObject.length() > 0) {
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    params[key] = jsonObject.optString(key)
                }
            }
            EventManager.event(eventName, params)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    @JavascriptInterface
    fun loadBaseDomain(): String? {

        // Returns whatever BookSdkManager2.getVersionName gives, unchanged.
        return BookSdkManager2.getInstance().getVersionName()
    }

    @JavascriptInterface
    fun loadInDependence(g: String?) {

        BookSdkManager2.getInstance().setAppKey(g)
    }

    @JavascriptInterface
    fun loadHello(sign: String?): String? {
        val stringBean = BookSdkManager2.getInstance().getString(sign)

        return stringBean
    }

    @JavascriptInterface
    fun openApp(appPackage: String?): Boolean {

        return AppUtils2.launchApp(BookSDk.getInstance().loadContext(), appPackage)
    }

    @JavascriptInterface
    fun openAppForMarket(url: String?, appPackage: String?): Boolean {

        return AppUtils2.openMarket(BookSDk.getInstance().loadContext(), url, appPackage)
    }

    @JavascriptInterface
    fun uninstallApp(appPackage: String?) {

        AppUninstaller.uninstall(BookSDk.getInstance().loadContext(), appPackage)
    }

    @JavascriptInterface
    fun loadConfigJson(): String {
        // No stored init data, or no pubApp in it, returns an empty string rather than an empty
        // JSON object.
        var value = ""
        val initConfig: BookInitData? = SdkPreferences.getInitData()
        if (initConfig == null || initConfig.pubApp == null) {
            return value
        }
        val jsonObject = JSONObject()
        try {
            val tapJoy = JSONObject()
            val privonor = JSONObject()
            // The result has the form {"tj":{"k":...,"pid":...},"aj":{"k":...}}; with org.json,
            // putting a null value leaves that key out.
            tapJoy.put("k", initConfig.pubApp.tapjoyKey)
            tapJoy.put("pid", initConfig.pubApp.tapjoyName)
            jsonObject.put("tj", tapJoy)
            privonor.put("k", initConfig.pubApp.privonorKey)
            jsonObject.put("aj", privonor)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // A JSONException partway through still returns whatever was added before it.
        value = jsonObject.toString()

        return value
    }

    /**
     * "enableTGW":"0",1 开启
     *
     * @return
     */
    @JavascriptInterface
    fun loadEnableTGW(): String? {
        val initConfig: BookInitData? = SdkPreferences.getInitData()
        // Defaults to "0" only when there is no config; a config whose enableTGW is null returns
        // null.
        var enableTGW: String? = "0"
        if (initConfig != null && initConfig.pubApp != null) {
            enableTGW = initConfig.pubApp.enableTGW
        }
        return enableTGW
    }

    @JavascriptInterface
    fun loadTgWallSort(): String? {
        val initConfig: BookInitData? = SdkPreferences.getInitData()
        // Defaults to an empty string when there is no config, unlike the TapJoy getters below,
        // which default to null.
        var tgWallSort: String? = ""
        if (initConfig != null && initConfig.pubApp != null) {
            tgWallSort = initConfig.pubApp.tgwallSort
        }
        return tgWallSort
    }

    @JavascriptInterface
    fun loadTgwJsUrl(): String? {
        val initConfig: BookInitData? = SdkPreferences.getInitData()
        var tgwJsUrl: String? = ""
        if (initConfig != null && initConfig.pubApp != null) {
            tgwJsUrl = initConfig.pubApp.tgwJsUrl
        }
        return tgwJsUrl
    }

    @JavascriptInterface
    fun loadTapJoyKey(): String? {
        val initConfig: BookInitData? = SdkPreferences.getInitData()
        var tapjoyKey: String? = null
        if (initConfig != null && initConfig.pubApp != null) {
            tapjoyKey = initConfig.pubApp.tapjoyKey
        }
        return tapjoyKey
    }

    @JavascriptInterface
    fun loadTapJoyWallName(): String? {
        val initConfig: BookInitData? = SdkPreferences.getInitData()
        var tapjoyName: String? = null
        if (initConfig != null && initConfig.pubApp != null) {
            tapjoyName = initConfig.pubApp.tapjoyName
        }
        return tapjoyName
    }

    @JavascriptInterface
    fun loadPrivoNorKey(): String? {
        // Read from BookConfig, not from the stored init data used by loadConfigJson.
        return BookConfig.getPrivonorKey()
    }

    @JavascriptInterface
    fun loadCacheMoney(): String? {

        val str = DataCacheManager.loadData()
        // Nothing is marked when there is no cached data; the page gets "".
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        // Records the current time as the moment the cache was handed to the page, before
        // returning it.
        CacheMoneyDao.markReturned(System.currentTimeMillis())
        return str
    }

    @JavascriptInterface
    fun loadCachePackage(): String? {

        // Serialized as a JSON array of strings; an empty list gives "[]".
        val list = CachePackageDao.loadPackageNames()
        val result = JSONArray()
        for (packageName in list) {
            result.put(packageName)
        }

        return result.toString()
    }

    /**
     * 写入固定的金币缓存数据
     */
    @JavascriptInterface
    fun saveCacheMoney() {
        // Writes one fixed money event; every argument is a constant and nothing comes from the
        // page.
        DataCacheManager.recordMoneyEvent("000", "100", "200", "0", "0", "0", "1.2", "-1", "2", "1")
    }

    @JavascriptInterface
    fun loadWebViewActivity(url: String?) {
        SdkLogger.debug("h5 loadWebViewActivity：$url")
        // The one-argument overload uses fixed flags false, false, true; JavaScript picks an
        // overload by the number of arguments.
        BookTermsActivity.start(BookSDk.getInstance().loadContext(), url, false, false, true)
    }

    @JavascriptInterface
    fun loadWebViewActivity(url: String?, needHeader: Boolean, isLocal: Boolean, hasCs: Boolean) {
        SdkLogger.debug("h5 loadWebViewActivity：" + url + ",immersive:" + needHeader + ",light:" + isLocal + ",normalMode:" + hasCs)
        // Passes the three flags through unchanged; the log labels them differently from the
        // parameter names.
        BookTermsActivity.start(BookSDk.getInstance().loadContext(), url, needHeader, isLocal, hasCs)
    }

    /**
     * 开启tapjoy
     */
    @JavascriptInterface
    fun openTpj() {

        // The wall needs an Activity, so nothing opens when no activity is tracked as current.
        val activity: Activity? = ActivityLifecycleTracker.SingletonHolder.get().getCurrentActivity()
        if (activity != null) {
            val uid = SdkPreferences.getUid()
            TapjoyManager.InstanceHolder.getInstance().showWall(activity, uid, false)
        }
    }

    /**
     * 开启ironsource
     */
    @JavascriptInterface
    fun openIS() {

        val activity: Activity? = ActivityLifecycleTracker.SingletonHolder.get().getCurrentActivity()
        if (activity != null) {
            // Like openTpj, this is silently skipped without a current activity, and it takes no
            // uid.
            IronSourceManager.SingletonHolder.getInstance().openOfferwall(activity)
        }
    }

    /**
     * 开启adjoe
     */
    @JavascriptInterface
    fun openAdj() {
        val valRes = BookConfig.getPrivonorKey()
        // The key is checked first so the user sees a fixed toast instead of a failed wall load.
        if (TextUtils.isEmpty(valRes)) {
            ToastUtils.showToast(BookSDk.getInstance().loadContext(), "init-not-adj-key")
            return
        }
        PrivonorWallHelper.openOfferwallWhenReady(
            BookSDk.getInstance().loadContext(),
            object : PrivonorWallHelper.InitCallback {
                override fun onResult(success: Boolean, errorMsg: String?) {
                    if (!success) {
                        // Only failures are shown; on success the helper opens the wall on its
                        // own.
                        ToastUtils.showToast(BookSDk.getInstance().loadContext(), errorMsg)
                    }
                }
            })


    }

    @JavascriptInterface
    @Keep
    fun openMetWebView(checkPoints: String?) {
    }


    /**
     * @return true 有权限   false 没有权限
     */
    @JavascriptInterface
    fun handStatistics(): Boolean {
        return UsageStatsHelper.hasUsageAccess(BookSDk.getInstance().loadContext())
    }

    /**
     * @return true 有全屏权限   false 没有
     */
    @JavascriptInterface
    fun handFullWindow(): Boolean {

        return FullWindowManager.canDrawOverlays(BookSDk.getInstance().loadContext())
    }

    /**
     * 开启使用统计权限
     */
    @JavascriptInterface
    fun loadStatistics() {

        // Timing is paused before the usage-access settings screen opens.
        BookSdkService.sendPauseTiming(BookSDk.getInstance().loadContext())
        UsageStatsHelper.openUsageSettings(BookSDk.getInstance().loadContext())
    }

    /**
     * 开启全屏权限
     */
    @JavascriptInterface
    fun loadFullWindow() {

        // Unlike loadStatistics, this stops timing, not pauses it, before opening the overlay
        // settings.
        BookSdkService.sendStopTiming(BookSDk.getInstance().loadContext())
        FullWindowManager.openOverlaySettings(BookSDk.getInstance().loadContext())
    }

    @JavascriptInterface
    @Keep
    fun telegramUserData(userData: String?) {
        // Copied to a local so the null check and the call use the same reference.
        val listener = this.webLoginListener
        if (listener != null) {
            listener.onLoginError(userData)
        }
    }

    @JavascriptInterface
    fun shareText(desc: String?, url: String?): Boolean {
        // Both desc and url must be non-empty; the one-argument overload passes null as the url.
        if (TextUtils.isEmpty(desc)) {
            return false
        }
        if (TextUtils.isEmpty(url)) {
            return false
        }
        return ShareUtils.shareToPackage(BookSDk.getInstance().loadContext(), desc, url)
    }

    @JavascriptInterface
    fun shareText(desc: String?): Boolean {
        if (TextUtils.isEmpty(desc)) {
            return false
        }
        return ShareUtils.shareToPackage(BookSDk.getInstance().loadContext(), desc, null)
    }

    @JavascriptInterface
    fun shareFacebook(desc: String?, url: String?): Boolean {
        // Only url is checked here; desc may be empty.
        if (TextUtils.isEmpty(url)) {
            return false
        }
        return ShareUtils.shareToFacebook(desc, url)
    }

    @JavascriptInterface
    fun shareFacebookForAct(desc: String?, url: String?): Boolean {
        if (TextUtils.isEmpty(desc)) {
            return false
        }
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // Answers true once the activity start is requested, not when sharing finishes.
        BookShareActivity.start(BookSDk.getInstance().loadContext(), desc, url)
        return true
    }

    @JavascriptInterface
    fun loadInviteUrl(url: String?) {
        ShareUtils.shareWithUser(url)
    }

    @JavascriptInterface
    fun loadWebViewActivityCommon(name: String?) {
        SdkLogger.debug("h5 loadWebViewActivityCommon：$name")
        // Same flags as the one-argument loadWebViewActivity; only the log text differs.
        BookTermsActivity.start(BookSDk.getInstance().loadContext(), name, false, false, true)
    }

    @JavascriptInterface
    fun refreshingInit(): Boolean? {
        // Registers no callback and returns BookSdkManager2's Boolean answer as it is, which may
        // be null.
        val init = BookSdkManager2.getInstance().registerCallback(null as BookSdkManager2.InitPollCallback?)


        return init
    }

    @JavascriptInterface
    @Keep
    fun openCalnoVex() {
        WallHelper.launchWall(BookSDk.getInstance().loadContext())
    }

    @JavascriptInterface
    @Keep
    fun enableCalnoVex(): Boolean {
        // The stored init data is passed as it is, null included.
        val enable: Boolean = CalnoVexLauncher.hasCalnoVexToken(SdkPreferences.getInitData())

        return enable
    }

    @JavascriptInterface
    fun loadHelloData(): String? {
        // Starts from the monitor's JSON parameters and adds "h5v"; if the outer block fails, the
        // parameters go out without it.
        val value = NetSpeedMonitor.InstanceHolder.getInstance().buildParams(BookSDk.getInstance().loadContext())
        try {
            val baseUrl = iSdkView.loadUrl
            var h5v = ""
            if (!TextUtils.isEmpty(baseUrl)) {
                try {
                    // 取链接中 v= 之后、# 之前的版本号
                    h5v = baseUrl!!.split("v=").dropLastWhile { it.isEmpty() }[1]
                    h5v = h5v.split("#").dropLastWhile { it.isEmpty() }[0]
                } catch (e: Exception) {
                    SdkLogger.error("base 链接不对 = $baseUrl", e)
                }
            }
            value.put("h5v", h5v)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value.toString()
    }

    companion object {
        // 初始化完成后：有重启监听则回调，否则重新启动
        fun notifySuccess() {

            // A registered restart listener takes over; without one the SDK is started again.
            if (BookSdkManager2.getInstance().restartAppListener != null) {
                BookSdkManager2.SingletonHolder.getInstance().restartAppListener.onRestart()
            } else {
                BookSdkManager2.SingletonHolder.getInstance().start()
            }
        }

        @JvmStatic
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(
            ctx: Context,
            viewIntent: Intent?
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (viewIntent == null) {
                return
            }
            ctx.startActivity(viewIntent)
        }
    }
}

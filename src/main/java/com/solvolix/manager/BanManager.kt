/*
 * Handles a ban notice: for a logged-in user it brings the main screen forward unless that screen
 * or the login screen is current, posts the ban data to a shared observable, then reports the
 * event to the server in a separate coroutine. Reports run one at a time under a shared lock, and
 * a per-event timestamp limits how often one event is sent.
 */
package com.solvolix.manager

import android.text.TextUtils
import com.google.gson.Gson
import com.callevex.book.sdk.activity.BookLoginActivity
import com.xp.app.base.datacache.saveLong
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.activity.MainActivity
import com.xp.gx.bookreader.enpty.BanDataBook
import com.xp.gx.bookreader.service.AppService
import kotlin.jvm.internal.f_2
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object BanManager {
    @JvmField
    val mutex = Mutex()

    @JvmStatic
    fun toShowBanDialog(banData: BanDataBook) {
        f_2.b1("banData:${Gson().toJson(banData)}")
        GlobalScope.launch {
            // With no stored user id, no screen is started.
            if (TextUtils.isEmpty(SpManager.getUserId())) {
            } else {
                val activity = ActivityHolder.activityRef?.get()
                if (activity is MainActivity || activity is BookLoginActivity) {
                } else {
                    MainActivity.launch(App.appContext)
                }
            }
            // The ban data is posted whether or not a user is logged in.
            LiveDataUtils.ban.postValue(banData)
            f_2.a1("ban-开始:${banData.ename}")
            GlobalScope.launch(CoroutineName("BanManager-reportAnIncident-上报服务器事件")) {
                mutex.withLock {
                    f_2.a1("ban-进入并发:${banData.ename}")
                    // Skip the report while the last one is less than `duration` minutes old
                    if (banData.duration > 0) {
                        val curTimeStamp = System.currentTimeMillis()
                        val eventTime = SpManager.loadEventTime(banData.ename)
                        // Example: duration 5 gives 300000 ms, so an event last reported 120000 ms
                        // ago is skipped.
                        val showTime = banData.duration * 60 * 1000
                        if (showTime > curTimeStamp - eventTime) {
                            f_2.a1("ban-被过滤掉:${banData.ename}")
                            return@launch
                        }
                    }
                    val ban = AppService.reportBanEvent(banData.ename ?: "")
                    // The time is saved only on success, so a failed report is retried by the next
                    // notice.
                    if (ban) {
                        banData.ename?.let { saveLong(it, System.currentTimeMillis()) }
                    }
                    f_2.a1("ban-完成上报:${banData.ename},result:${ban}")
                }
            }
        }
    }
}

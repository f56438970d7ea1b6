/*
 * Opens ShareBookActivity for a shared book once the user is logged in and a usable activity is in
 * front. adjust waits two seconds and then calls zhangYu. zhangYu either shows the dialog at once
 * or starts shareJob, which checks login every second. Starting a new polling job first cancels
 * the old one.
 */
package com.solvolix.manager

import android.os.Handler
import com.callevex.book.sdk.activity.BookLoginActivity
import com.xp.app.base.datacache.getBoolean
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.activity.ShareBookActivity
import com.xp.gx.bookreader.activity.UserCheckTypeActivity
import com.xp.gx.bookreader.enpty.ShareBook
import com.xp.gx.bookreader.service.AppService
import handler.ExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object ShareManager {
    var shareJob: Job? = null

    /**
     * Returns true only when the stored user id is non-empty and the resumed activity is alive and
     * is neither UserCheckTypeActivity nor BookLoginActivity. If no activity has resumed, it
     * returns false.
     */
    fun isLoggedIn(): Boolean {
        val currentActivity = ActivityHolder.activityRef?.get()
        val isValidActivity = currentActivity?.let {
            !it.isFinishing && !it.isDestroyed && it !is UserCheckTypeActivity && it !is BookLoginActivity
        } ?: false
        return SpManager.getUserId().isNotEmpty() && isValidActivity
    }

    fun showDialog(book: ShareBook) {
        GlobalScope.launch {
            val cacheKey = book.cacheKey
            if (cacheKey.isNullOrEmpty()) {
                ShareBookActivity.start(App.appContext, book)
            } else {
                // A true cached flag means this key was already shown, so nothing opens; otherwise
                // the flag is saved after the activity starts.
                if (!getBoolean(cacheKey)) {
                    ShareBookActivity.start(App.appContext, book)
                    SpManager.saveAfManagerDialog(cacheKey, true)
                }
            }
        }
    }

    suspend fun zhangYu(book: ShareBook) {
        if (isLoggedIn()) {
            delay(300)
            showDialog(book)
        } else {
            if (shareJob?.isActive == true) {
                println("ShareManager2 - 没有登陆 - cancel ")
                shareJob?.cancel()
            }
            // Poll until the user is logged in, then show the share dialog once
            shareJob = GlobalScope.launch(ExceptionHandler()) {
                while (true) {
                    if (!isActive) {
                        break
                    }
                    delay(1000)
                    if (isLoggedIn()) {
                        delay(500)
                        showDialog(book)
                        AppService.handleShareBook(book.bookId)
                        // cancel() ends this coroutine's own job, and break leaves the loop
                        // without waiting for a later suspension point.
                        cancel()
                        break
                    }
                }
            }
        }
    }

    fun adjust(book: ShareBook) {
        GlobalScope.launch {
            delay(2000)
            zhangYu(book)
        }
    }

    suspend fun share(book: ShareBook) {
        // Runs only while a polling job from zhangYu is active. The loop repeats each second until
        // shareJob stops being active, which its own cancel causes after the dialog is scheduled.
        if (shareJob?.isActive != true) {
            return
        }
        delay(1000)
        while (true) {
            if (isLoggedIn().not()) {
                println("ShareManager - 没有登陆 - 跳过 ")
            } else {
                val currentActivity = ActivityHolder.activityRef?.get()
                if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                    val handler = Handler(currentActivity.mainLooper)
                    handler.postDelayed({
                        showDialog(book)
                    }, 500)
                    println("ShareManager - 登陆完成 - 结束线程 ")
                    shareJob?.cancel()
                }
            }
            if (shareJob?.isActive == true) {
                delay(1000)
            } else {
                break
            }
        }
    }
}

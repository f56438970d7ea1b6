// InvalidationTracker.onAutoCloseCallback is internal to Room
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tasks2

import ai.solsavia.analyse.code.OaidHelper
import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import android.app.Dialog
import androidx.activity.OnBackPressedDispatcher
import androidx.constraintlayout.helper.widget.Carousel
import androidx.room.InvalidationTracker
import flushing.Flusher
import com.applovin.exoplayer2.a.a_2
import com.applovin.exoplayer2.m.a.i_2
import com.facebook.GraphRequest
import com.facebook.LoggingBehavior
import com.facebook.appevents.FlushReason
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.google.firebase.messaging.h0_2
import com.google.firebase.messaging.w_2
import com.google.firebase.storage.o
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.b2_2
import com.inmobi.media.d2_2
import com.inmobi.media.ec
import com.inmobi.media.g1_2
import handlers.ViewPoster
import scanning.ViewRegistry
import scanning.ViewScanner
import scanning.ViewUtils
import app.analytics.DiskCache
import app.analytics.Logger2
import app.analytics.Reporter
import app.analytics.Scheduler
import views.isIgnoredView
import views.rootViewOf
import events.FlushNotifier
import java.util.PriorityQueue

/** Runs one of several deferred actions on [target], selected by [kind]. */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        // Each branch casts target to the type its kind expects, so a mismatched pair throws
        // ClassCastException out of run, and any kind outside 0 to 28 falls into the else branch.
        when(this.kind){
            0 -> {
                val helper = target as OaidHelper
                helper.runCallbacks()
            }
            1 -> {
                val callback = target as OaidHelper.OaidCallback
                callback.onOaidReady()
            }
            2 -> {
                val activity = target as ComponentActivity
                activity.invalidateOptionsMenu()
            }
            3 -> {
                val dialog = target as Dialog
                dialog.onBackPressed()
            }
            4 -> {
                val dispatcher = target as OnBackPressedDispatcher
                dispatcher.onBackPressed()
            }
            5 -> {
                val carousel = target as Carousel
                carousel.refresh()
            }
            6 -> {
                // The method lookup is repeated on every dispatch, and if it is absent the
                // NoSuchMethodException propagates out of run.
                val tracker = target as InvalidationTracker
                // Room 2.6 keeps this member private, so it is reached by reflection.
                InvalidationTracker::class.java.getDeclaredMethod("onAutoCloseCallback")
                    .apply { isAccessible = true }.invoke(tracker)
            }
            7 -> {
                val source = target as a_2
                a_2.b0(source)
            }
            8 -> {
                val source = target as i_2
                i_2.a(source)
            }
            9 -> {
                val source = target as com.applovin.exoplayer2.ui.d_2
                com.applovin.exoplayer2.ui.d_2.a(source)
            }
            10 -> {
                val reason = target as FlushReason
                FlushNotifier.flush(reason)
            }
            11 -> {
                val request = target as GraphRequest
                com.facebook.appevents.cloudbridge.c_2.a(request)
            }
            12 -> {
                val flusher = target as Flusher
                flusher.flush()
            }
            13 -> {
                val scanner = target as ViewScanner
                // The reference is read twice below; if the activity has been collected either
                // read yields null and the scan does nothing.
                val activityRef = scanner.activityRef
                try {
                    val rootView = rootViewOf(activityRef.get() as Activity?)
                    val activity = activityRef.get() as Activity?
                    if (rootView != null && activity != null) {
                        // Only views that pass the ignore check and have text of 1 to 300
                        // characters are registered with the activity's local class name, so a
                        // 301-character label is skipped.
                        for (child in ViewUtils.collectViews(rootView)) {
                            if (isIgnoredView(child)) {
                                continue
                            }
                            val text = ViewUtils.textOf(child)
                            if (text.isNotEmpty() && text.length <= 300) {
                                ViewRegistry.register(child, rootView, activity.localClassName)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // scanning failures are ignored
                }
            }
            14 -> {
                val reporter = target as Reporter
                Reporter.sendPending(reporter)
            }
            15 -> {
                val task = target as Scheduler.SchedulerTask
                task.execute()
            }
            16 -> {
                val callback = target as FetchedAppSettingsManager.a_2
                callback.onError()
            }
            17 -> {
                val cache = target as DiskCache
                val condition = cache.condition
                val lock = cache.lock
                // The pending flag is cleared under the lock before trimming, so another trim can
                // be requested while this one is still deleting files.
                lock.lock()
                try {
                    cache.isTrimPending = false
                } finally {
                    lock.unlock()
                }
                try {
                    Logger2.log(LoggingBehavior.CACHE, "p", "trim started")
                    // The queue hands back files in the order ModifiedFile's comparison defines,
                    // which decides which entries are deleted first.
                    val queue = PriorityQueue<DiskCache.ModifiedFile>()
                    val files = cache.directory.listFiles(DiskCache.EntryFiles.filter)
                    var size = 0L
                    var count = 0L
                    if (files != null) {
                        for (file in files) {
                            val entry = DiskCache.ModifiedFile(file)
                            queue.add(entry)
                            Logger2.log(LoggingBehavior.CACHE, "p",
                                    "  trim considering time=" + entry.modified + " name=" + file.name)
                            size += file.length()
                            count += 1L
                        }
                    }
                    // Removal continues until both limits hold: with 1,100 files totalling 900 KB,
                    // 76 are removed for the count alone, while 10 files totalling 1.5 MB lose
                    // files until the size is at most 1048576 bytes.
                    while (size > 1048576 || count > 1024) {
                        val file = queue.remove().file
                        Logger2.log(LoggingBehavior.CACHE, "p", "  trim removing " + file.name)
                        // The length is read before delete, so the running size drops by what the
                        // file occupied; a failed delete is not rechecked.
                        size -= file.length()
                        count -= 1L
                        file.delete()
                    }
                } finally {
                    // Waiters on the condition are signalled in this finally block, so they wake
                    // even if listing or deleting throws.
                    lock.lock()
                    try {
                        condition.signalAll()
                    } finally {
                        lock.unlock()
                    }
                }
            }
            18 -> {
                val dialog = target as DeviceAuthDialog
                dialog.n()
            }
            19 -> {
                val popup = target as ToolTipPopup
                // Each step is guarded separately: listener removal is skipped when the reference
                // yields null or there is no observer, and dismissal when the window field is
                // null.
                val anchor = popup.b.get()
                if (anchor != null) {
                    val viewTreeObserver = anchor.viewTreeObserver
                    if (viewTreeObserver != null) {
                        viewTreeObserver.removeOnScrollChangedListener(popup.h)
                    }
                }
                val window = popup.e
                if (window != null) {
                    window.dismiss()
                }
            }
            20 -> {
                val poster = target as ViewPoster
                // Rather than scanning here, the poster re-enters this class as a kind-13 task, so
                // the view scan runs later on whatever thread poster.handler serves.
                val task = DispatchTask(poster, 13)
                poster.handler.post(task)
            }
            21 -> {
                val installations = target as com.google.firebase.installations.a_2
                installations.b(false)
            }
            22 -> {
                val store = target as w_2
                // Holding the lock on the collection stops it from changing while it is joined and
                // keeps concurrent writes in order.
                synchronized(store.d) {
                    val editor = store.a.edit()
                    val key = store.b
                    val builder = StringBuilder()
                    // A separator follows every element, including the last, so elements x and y
                    // give x + c + y + c.
                    for (s in store.d) {
                        builder.append(s)
                        builder.append(store.c)
                    }
                    // commit writes synchronously, so the stored string is updated before the lock
                    // is released.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            23 -> {
                val request = target as h0_2.a_2
                // The intent action is included in the warning to show which intent took too long.
                Log.w("FirebaseMessaging",
                        "Service took too long to process intent: " + request.a.action + " Releasing WakeLock.")
                request.b.trySetResult(null)
            }
            24 -> {
                val task = target as o
                try {
                    task.g()
                } finally {
                    task.b()
                }
            }
            25 -> {
                val audio = target as InMobiAudio
                InMobiAudio.a(audio)
            }
            26 -> {
                val controller = target as com.inmobi.ads.controllers.b_2
                com.inmobi.ads.controllers.b_2.a(controller)
            }
            27 -> {
                val source = target as b2_2
                d2_2.a(source)
            }
            28 -> {
                val source = target as ec
                ec.a(source)
            }
            else -> {
                val source = target as g1_2
                g1_2.a(source)
            }
        }
    }
}

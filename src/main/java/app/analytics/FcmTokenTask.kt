/*
 * Runs one of many deferred actions chosen by an integer kind, so that a single Runnable type can
 * carry different work to an executor or thread. The constructor only stores kind, target and arg.
 * run() dispatches on kind, and each handler casts target and arg to the types it needs before
 * forwarding them. Some kinds feed others: SerialExecutor wraps each started task in kind 0, which
 * reports back through scheduleNext, and kind 2 posts a new kind 3 instance to the UI thread.
 */
package app.analytics

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.view.View
import android.widget.RelativeLayout
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.login.widget.LoginButton
import com.dorrezo.space.DorrezoContext
import com.dorrezo.space.web.JsBridge
import com.dorrezo.space.web.PlacementView
import com.dorrezo.space.web.WebJsBridge
import com.dorrezo.space.web.WebViewManager
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.controllers.a_2
import com.inmobi.media.cb
import com.inmobi.media.ta_2
import com.inmobi.media.w6_2
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

class FcmTokenTask(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : Runnable {
    override fun run() {
        // Kinds 0 to 28 each have a handler. Any other value, including a negative one, falls to
        // runtimeDefault, which expects target to be a cb.
        when (kind) {
            0  -> runtimeImages(target, arg)
            1  -> runtimeStrings(target, arg)
            2  -> runtimeEmbedded(target, arg)
            3  -> runtimeColors(target, arg)
            4  -> runtimeManifest(target, arg)
            5  -> runtimeRaw(target, arg)
            6  -> runtimeDrawables(target, arg)
            7  -> runtimeMipmaps(target, arg)
            8  -> runtimeLayouts(target, arg)
            9  -> runtimeAnim(target, arg)
            10 -> runtimeMenus(target, arg)
            11 -> runtimeFonts(target, arg)
            12 -> runtimeMetadata(target, arg)
            13 -> runtimeNetwork(target, arg)
            14 -> runtimeReport(target, arg)
            15 -> runtimeInApps(target, arg)
            16 -> runtimeConsents(target, arg)
            17 -> runtimeReferrers(target, arg)
            18 -> runtimeDownloads(target, arg)
            19 -> runtimeAssets(target, arg)
            20 -> runtimeAndroidAssets(target, arg)
            21 -> runtimeStorage(target, arg)
            22 -> runtimeDatabase(target, arg)
            23 -> runtimeSystemUtils(target, arg)
            24 -> runtimeSensors(target, arg)
            25 -> runtimeLocale(target, arg)
            26 -> runtimeLocation(target, arg)
            27 -> runtimeClipboards(target, arg)
            28 -> runtimeCallbacks(target, arg)
            else -> runtimeDefault(target, arg)
        }
    }

    private fun runtimeImages(t: Any?, a: Any?) {
        val task = t as SerialExecutor.Task
        val s = a as SerialExecutor
        try {
            task.runnable.run()
        } finally {
            // This runs in finally, so a runnable that throws still leaves the running list and
            // gives back its activeCount slot. Without it, a failure would keep that slot taken,
            // and with maxConcurrent 1 no pending task would start again.
            s.scheduleNext(task)
        }
    }

    private fun runtimeStrings(t: Any?, a: Any?) {
        val heartbeat = t as com.facebook.login.g_2
        val bundle = a as Bundle
        heartbeat.b.a(bundle, "fb_mobile_login_heartbeat")
    }

    private fun runtimeEmbedded(t: Any?, a: Any?) {
        val appId = t as String
        val button = a as LoginButton
        // The fetch happens on whatever thread runs this task. Only its result is posted to the UI
        // thread as a kind 3 task, which is where runtimeColors touches the view.
        val enabled = FetchedAppSettingsManager.f(appId, false)
        button.getActivity().runOnUiThread(FcmTokenTask(3, button, enabled))
    }

    private fun runtimeColors(t: Any?, a: Any?) {
        val button = t as LoginButton
        val settings = a as SmartLoginSettings?
        if (settings != null && settings.nuxEnabled) {
            // Visibility is read when the posted task runs, so a button hidden after posting is
            // left unchanged.
            if (button.getVisibility() == View.VISIBLE) {
                button.b(settings.nuxContent)
            }
        }
    }

    private fun runtimeManifest(t: Any?, a: Any?) {
        val context = t as DorrezoContext
        val json = a as String
        DorrezoContext.callEvaluateScript(context, json)
    }

    private fun runtimeRaw(t: Any?, a: Any?) {
        val bridge = t as JsBridge
        val request = a as String
        WebJsBridge.request(bridge, request)
    }

    private fun runtimeDrawables(t: Any?, a: Any?) {
        val manager = t as WebViewManager
        val callback = a as WebViewManager.ResultCallback
        WebViewManager.notifyCallbackOn(manager, callback)
    }

    private fun runtimeMipmaps(t: Any?, a: Any?) {
        val placement = t as PlacementView
        val callback = a as String
        PlacementView.runEvaluateScript(placement, callback)
    }

    private fun runtimeLayouts(t: Any?, a: Any?) {
        val service = t as JobInfoSchedulerService
        val parameters = a as JobParameters
        // Passing false reports the job as done without asking the scheduler to run it again.
        service.jobFinished(parameters, false)
    }

    private fun runtimeAnim(t: Any?, a: Any?) {
        val item = t as g5.m_2
        val token = a as d6.b_2
        // This can succeed only once: b must still be identical to g5.m_2.d, or the call throws
        // before any state changes.
        if (item.b !== g5.m_2.d) {
            throw IllegalStateException("provide() can be called only once.")
        }
        // The pending value is taken and cleared, and b is replaced, in one block synchronized on
        // item. Other code locking item therefore sees either the old pair or the new one.
        val toNotify = synchronized(item) {
            val pending = item.a
            item.a = null
            item.b = token
            pending
        }
        toNotify.d(token)
    }

    private fun runtimeMenus(t: Any?, a: Any?) {
        // t and a are ignored because deliverResult reads the same values from the target and arg
        // fields.
        deliverResult()
    }

    private fun runtimeFonts(t: Any?, a: Any?) {
        val entry = t as Map.Entry<*, *>
        val payload = a as a6.a_2
        (entry.key as a6.b_2).a(payload)
    }

    private fun runtimeMetadata(t: Any?, a: Any?) {
        val config = t as h5.a_2
        val runnable = a as Runnable
        // The priority and the StrictMode policy apply to the calling thread and are not restored
        // after the runnable, so they stay on that thread for later work.
        Process.setThreadPriority(config.e)
        if (config.f != null) {
            StrictMode.setThreadPolicy(config.f!!)
        }
        runnable.run()
    }

    private fun runtimeNetwork(t: Any?, a: Any?) {
        val callable = t as Callable<*>
        val completer = a as h5.g_2.b_2
        try {
            // Only Exception is caught. An Error from call() propagates out of run(), and neither
            // set nor setException is reached.
            val result = callable.call()
            (completer as h5.g_2.a).`this$0`.set(result)
        } catch (ex: Exception) {
            (completer as h5.g_2.a).`this$0`.setException(ex)
        }
    }

    private fun runtimeReport(t: Any?, a: Any?) {
        val context = t as s5.b_2
        val latch = a as CountDownLatch
        // An SQLException is swallowed, so countDown below still runs and releases a thread
        // waiting on the latch.
        try {
            val transport = context.g
            val priority = Priority.HIGHEST
            if (transport !is g4.u_2) {
                throw IllegalArgumentException("Expected instance of TransportImpl.")
            }
            val serviceEvent = transport.a.e(priority)
            g4.w_2.a()
                    .d.a(serviceEvent, 1)
        } catch (e: SQLException) {
        }
        latch.countDown()
    }

    private fun runtimeInApps(t: Any?, a: Any?) {
        val instance = t as com.google.firebase.messaging.j_2
        val intent = a as Intent
        // Only the intent is passed on. The cast of target still runs, so a target of another type
        // throws before the call.
        com.google.firebase.messaging.j_2.a(intent)
    }

    private fun runtimeConsents(t: Any?, a: Any?) {
        val messaging = t as FirebaseMessaging
        val source = a as TaskCompletionSource<Any?>
        try {
            // Any Exception completes the source with that exception instead of a result. Kind 17
            // follows the same pattern with storeManager.d().
            source.setResult(messaging.a())
        } catch (e: Exception) {
            source.setException(e)
        }
    }

    private fun runtimeReferrers(t: Any?, a: Any?) {
        val storeManager = t as com.google.firebase.messaging.o
        val source = a as TaskCompletionSource<Any?>
        try {
            source.setResult(storeManager.d())
        } catch (e: Exception) {
            source.setException(e)
        }
    }

    private fun runtimeDownloads(t: Any?, a: Any?) {
        unregister()
    }

    private fun runtimeAssets(t: Any?, a: Any?) {
        val configManager = t as a_2
        val receivedTime = a as JSONObject
        // The a_2.a calls in kinds 19 to 21 are different overloads, and the static types of the
        // casts pick which one runs.
        a_2.a(configManager, receivedTime)
    }

    private fun runtimeAndroidAssets(t: Any?, a: Any?) {
        val configManager = t as a_2
        val configResponse = a as ta_2
        a_2.a(configManager, configResponse)
    }

    private fun runtimeStorage(t: Any?, a: Any?) {
        val sdkInitializationListener = t as Context
        val commons = a as a_2
        a_2.a(sdkInitializationListener, commons)
    }

    private fun runtimeDatabase(t: Any?, a: Any?) {
        val webController = t as w6_2
        val controller = a as a_2
        a_2.e.a(webController, controller)
    }

    private fun runtimeSystemUtils(t: Any?, a: Any?) {
        val parent = t as com.inmobi.ads.controllers.b_2
        val layout = a as RelativeLayout
        com.inmobi.ads.controllers.b_2.a(parent, layout)
    }

    private fun runtimeSensors(t: Any?, a: Any?) {
        // Kinds 24 to 28 all take an e_2 target. They differ only in the static method called and
        // the type arg must have.
        val info = t as com.inmobi.ads.controllers.e_2
        val contents = a as ByteArray
        com.inmobi.ads.controllers.e_2.q(info, contents)
    }

    private fun runtimeLocale(t: Any?, a: Any?) {
        val info = t as com.inmobi.ads.controllers.e_2
        val metaInfo = a as AdMetaInfo
        com.inmobi.ads.controllers.e_2.o(info, metaInfo)
    }

    private fun runtimeLocation(t: Any?, a: Any?) {
        val info = t as com.inmobi.ads.controllers.e_2
        val loadResponse = a as com.inmobi.ads.banner.a_2
        com.inmobi.ads.controllers.e_2.n(info, loadResponse)
    }

    private fun runtimeClipboards(t: Any?, a: Any?) {
        val info = t as com.inmobi.ads.controllers.e_2
        val configResponse = a as ta_2
        com.inmobi.ads.controllers.e_2.r(info, configResponse)
    }

    private fun runtimeCallbacks(t: Any?, a: Any?) {
        val info = t as com.inmobi.ads.controllers.e_2
        val message = a as String
        com.inmobi.ads.controllers.e_2.m(info, message)
    }

    private fun runtimeDefault(t: Any?, a: Any?) {
        val ad = t as cb
        val unitIdentifier = a
        cb.a(ad, unitIdentifier)
    }

    // Queues the provider until the set is ready, otherwise adds its value directly.
    private fun deliverResult() {
        val set = target as g5.l_2
        val provider = arg as d6.b_2
        // The null check on b and the add both run under set's monitor, so for code locking the
        // same object the chosen branch cannot change between them.
        synchronized(set) {
            if (set.b == null) {
                set.a.add(provider)
            } else {
                set.b.add(provider.get())
            }
        }
    }

    private fun unregister() {
        val storage = target as com.google.firebase.storage.s_2
        val key = arg
        // A null key throws before the lock is taken, so nothing is removed.
        Preconditions.checkNotNull(key)
        // Both removals and the l6 call happen under the monitor of storage.c.a, so other code
        // locking that object sees them as one step.
        synchronized(storage.c.a) {
            storage.b.remove(key)
            storage.a.remove(key)
            l6.a_2.c.a(key)
        }
    }
}

package com.applovin.exoplayer2.a

import android.content.Context
import android.content.Intent
import com.applovin.exoplayer2.ac
import com.applovin.exoplayer2.ak
import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.m.o
import com.facebook.appevents.ml.ModelManager
import com.dorrezo.internal.GaidProvider
import com.dorrezo.internal.MediaDownloader
import com.dorrezo.space.component.DorrezoProvider
import com.dorrezo.space.web.JsBridge
import com.dorrezo.space.web.WebJsBridge
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import io.privonor.protection.core.ProtectionException
import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.protection.DeviceUtils
import java.io.File
import app.analytics.e0_2
import org.json.JSONObject

// Holds several small callbacks in one class; c selects which body runs.
class n_2(
   @JvmField val c: Int,
   @JvmField val d: Any?,
   @JvmField val e: Any?
) : com.applovin.exoplayer2.l.p_2.a_2<Any?>,
   com.applovin.exoplayer2.l.p_2.b_2<Any?>,
   b3.f_2.a_2,
   g3.e_2.a_2,
   e0_2.a_2,
   GaidProvider.Callback,
   MediaDownloader.DownloadCallback,
   o4.a_2.a_3<Any?>,
   d6.a_2.a_3,
   Continuation<Any?, Any?>,
   DeviceUtils.a_2 {

   override fun a(f: File) {
      val slave = d as ModelManager.a_2
      val model = e as h3.b_2
      // Model and file are stored before h runs, so the callback sees both.
      slave.g = model
      slave.f = f
      val onDone = slave.h
      onDone?.run()
   }

   override fun b(advertisingId: String?) {
      val context = d as Context
      val source = e as z2.b_2
      // The id is stored before registration, so it stays set even if registration throws.
      PrivonorProtectionLibrary.b = advertisingId
      try {
         PrivonorProtectionLibrary.e(context, advertisingId)
      } catch (ex: Exception) {
         // On failure, the error is logged under "register_token_error", reported to the library,
         // and flag i is cleared.
         io.privonor.protection.i_2.c("register_token_error", source, ex)
         PrivonorProtectionLibrary.f(ProtectionException("Prepare advertisingId error", ex))
         PrivonorProtectionLibrary.i = false
      }
   }

   override fun d(event: d6.b_2?) {
      val first = d as d6.a_2.a_3
      val second = e as d6.a_2.a_3
      // Forwards each event to both listeners, first before second.
      first.d(event)
      second.d(event)
   }

   override fun invoke(listener: Any?) {
      // Case 1 is absent, so c equal to 1 falls through to the else branch like any other unlisted
      // value.
      when (c) {
         0 -> a_2.g0(d as b_2.a_2, e as ak, listener as b_2)
         2 -> a_2.V(d as b_2.a_2, e as ac, listener as b_2)
         3 -> a_2.d0(d as b_2.a_2, e as com.applovin.exoplayer2.g.a_2, listener as b_2)
         4 -> a_2.k(d as b_2.a_2, e as am, listener as b_2)
         5 -> a_2.v(d as b_2.a_2, e as o, listener as b_2)
         6 -> a_2.u(d as b_2.a_2, e as an.a_2, listener as b_2)
         else -> a_2.h0(d as b_2.a_2, e as m_2, listener as b_2)
      }
   }

   override fun then(task: Task<Any?>): Any? {
      when (c) {
         16 -> {
            val context = d as Context
            val intent = e as Intent
            // Only on Android O and later, with a task result of 402, is the intent handed to
            // i_2.a; otherwise the original task is returned unchanged.
            return if (PlatformVersion.isAtLeastO() && (task.result as Int) == 402)
               com.google.firebase.messaging.i_2.a(context, intent)
                  .continueWith(androidx.arch.core.executor.a_2(8), e4.b_2(27))
            else task
         }
         else -> {
            val pending = d as com.google.firebase.messaging.u_2
            val key = e as String
            // Removes the key under the map's lock, then returns the task unchanged so callers
            // chain on the same result.
            synchronized(pending) {
               pending.b.remove(key)
               return task
            }
         }
      }
   }

   override fun onResult(s: String?) {
      DorrezoProvider.onAdIdReady(d as DorrezoProvider, e as Context, s)
   }

   override fun execute(): Any? {
      when (c) {
         13 -> {
            val owner = d as m4.e_2
            val events = e as Iterable<*>
            owner.c.D(events)
            return null
         }
         else -> {
            val owner = d as m4.e_2
            val counts = e as Map<*, *>
            for (entry in counts.entries) {
               // Counts widen to Long for the f call.
               val count = (entry.value as Int).toLong()
               val reason = LogEventDropped.Reason.INVALID_PAYLOD
               val key = entry.key as String
               owner.i.f(count, reason, key)
            }
            return null
         }
      }
   }

   override fun invoke(listener: Any?, flags: com.applovin.exoplayer2.l.m_2) {
      a_2.M(d as a_2, e as an, listener as b_2, flags)
   }

   override fun onResult(json: JSONObject?) {
      WebJsBridge.invokeCallback(d as JsBridge, e as String, json)
   }
}

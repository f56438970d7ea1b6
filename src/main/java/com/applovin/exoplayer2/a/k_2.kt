package com.applovin.exoplayer2.a

import android.content.Intent
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.applovin.exoplayer2.ab_2
import com.facebook.internal.CallbackManagerImpl
import kotlin.jvm.internal.Ref

class k_2(
    @JvmField val c: Int,
    @JvmField val d: Any?,
    @JvmField val e: Any?
) : com.applovin.exoplayer2.l.p_2.a_2<Any?>, ActivityResultCallback<Any?>, o4.a_2.a_3<Any?> {

    /**
     * Swaps argument order so the callback manager lands in d and the launcher reference in e.
     */
    constructor(callbackManager: y2.h_2?, c: Int, launcherRef: Ref.ObjectRef<*>) :
        this(c, callbackManager, launcherRef)

    override fun execute(): Any? {
        val owner = d as m4.e_2
        val target = e as g4.s_2
        // Passes the next attempt number, one above c.
        val attempt = c + 1
        owner.d.b(target, attempt)
        return null
    }

    override fun onActivityResult(result: Any?) {
        val callbackManager = d as y2.h_2?
        val requestCode = c
        @Suppress("UNCHECKED_CAST")
        val launcherRef = e as Ref.ObjectRef<ActivityResultLauncher<*>?>
        val pair = result as Pair<*, *>
        // Falls back to a new CallbackManagerImpl when no manager was supplied.
        val manager: y2.h_2 = callbackManager ?: CallbackManagerImpl()
        // Result pair carries the result code first and the optional Intent second.
        manager.a(requestCode, (pair.first as Number).toInt(), pair.second as Intent?)

        val launcher = launcherRef.element
        if (launcher != null) {
            // Unregister and clearing happen under the launcher lock, so the launcher is
            // unregistered once and the reference is then cleared.
            synchronized(launcher) {
                launcher.unregister()
                launcherRef.element = null
            }
        }
    }

    override fun invoke(listener: Any?) {
        a_2.e0(d as b_2.a_2, e as ab_2, c, listener as b_2)
    }
}

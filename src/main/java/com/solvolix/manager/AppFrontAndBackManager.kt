/*
 * Relays lifecycle changes to registered ActionCallback objects: ON_RESUME calls onConfirm on each
 * one and marks hasResumed, and ON_STOP calls onCancel. Listeners are held as SoftReferences, so
 * collected ones are skipped but stay in the list.
 */
package com.solvolix.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.SoftReference
import kotlin.jvm.internal.f_2

object AppFrontAndBackManager : LifecycleObserver {
    var hasResumed = false
    val listeners = arrayListOf<SoftReference<ActionCallback>>()


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        f_2.a1("Gappx-前台")
        listeners.forEach {
            it.get()?.onConfirm()
        }
        if (!hasResumed) hasResumed = true
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        f_2.a1("Gappx-后台")
        listeners.forEach {
            it.get()?.onCancel()
        }
    }
}

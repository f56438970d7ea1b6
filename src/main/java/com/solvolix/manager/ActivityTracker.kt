/*
 * Records activity lifecycle events in ActivityHolder. Each created activity is added to its
 * activities list as a SoftReference and is removed again when destroyed. Each resumed activity
 * replaces activityRef as a WeakReference, so activityRef points at the most recently resumed one.
 * The other callbacks only print the event and class name.
 */
package com.solvolix.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        println("onActivityCreated-${activity.javaClass.simpleName}")
        ActivityHolder.activities.add(SoftReference(activity))
    }

    override fun onActivityDestroyed(activity: Activity) {
        println("onActivityDestroyed-${activity.componentName.className}")
        // Compares each entry's referent with the destroyed activity; an entry whose referent was
        // already collected yields null and is passed over.
        val iterator = ActivityHolder.activities.iterator()
        while (iterator.hasNext()) {
            val weakReference = iterator.next()
            if (weakReference.get() == activity) {
                weakReference.clear()
                // The break right after this removal keeps the iterator from advancing over a list
                // it did not itself modify.
                ActivityHolder.activities.remove(weakReference)
                break
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        println("onActivityPaused-${activity.componentName.className}")
    }

    override fun onActivityResumed(activity: Activity) {
        println("onActivityResumed-${activity.componentName.className}")
        // Clears the previous reference first, so only the last resumed activity stays reachable
        // through activityRef.
        ActivityHolder.activityRef?.clear()
        ActivityHolder.activityRef = WeakReference(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        println("onActivityStarted-${activity.componentName.className}")
    }

    override fun onActivityStopped(activity: Activity) {
        println("onActivityStopped-${activity.componentName.className}")
    }

}

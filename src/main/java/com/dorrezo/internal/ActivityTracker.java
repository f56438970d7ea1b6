/*
 * Tracks which activities are currently started and turns the change between none and some into
 * app-level resume and pause signals. The singleton, built through the nested holder, installs one
 * set of lifecycle callbacks on the application. Start and stop events add and remove a
 * per-instance key in a shared set, and the set's size decides when the bridge is told to resume
 * or pause. Nothing is counted until register has been called.
 */
package com.dorrezo.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public class ActivityTracker {
    public static final int INITIAL_COUNT = 0;
    /**
     * Keys of activities seen in onActivityStarted and not yet in onActivityStopped; the key is
     * per instance, so two instances of one class count separately.
     */
    private final HashSet startedActivities;
    /**
     * The currently installed callbacks, kept so that a repeated register removes them first and
     * events are not counted twice.
     */
    private Application.ActivityLifecycleCallbacks callbacks;

    public static ActivityTracker getInstance() {
        return Holder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first loaded, so the first getInstance call
     * builds it under the JVM's class-initialization guarantee.
     */
    public static class Holder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return ActivityTracker.Holder.INSTANCE;
        }
    }

    private ActivityTracker() {
        this.startedActivities = new HashSet();
    }

    /**
     * Class name plus identity hash, such as "MainActivity@1a2b3c"; the same object gives the same
     * key on start and on stop.
     */
    private String activityKey(Activity activity) {
        return activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    public void register(final Application application) {
        if (this.callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(this.callbacks);
        }

        this.callbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            public void onActivityStarted(@NonNull Activity activity) {
                DorrezoLog.debug("\u02BC\u02BE\u02C8" + " onActivityStarted: " + ActivityTracker.this.activityKey(activity));

                ActivityTracker.this.startedActivities.add(ActivityTracker.this.activityKey(activity));
                // A size of 1 right after adding means the set went from empty to one, so the app
                // came to the foreground; a second started activity makes the size 2 and sends
                // nothing.
                if (ActivityTracker.this.startedActivities.size() == 1) {
                    WebBridge.getInstance().onAppResume();
                }

            }

            public void onActivityResumed(@NonNull Activity activity) {
            }

            public void onActivityPaused(@NonNull Activity activity) {
            }

            public void onActivityStopped(@NonNull Activity activity) {
                DorrezoLog.debug("\u02BC\u02BE\u02C8" + " LifecycleCallbacks onActivityStopped: " + ActivityTracker.this.activityKey(activity));

                ActivityTracker.this.startedActivities.remove(ActivityTracker.this.activityKey(activity));
                // Once the last key is removed no activity is started and the bridge is told to
                // pause; a stop for an unknown key leaves the set unchanged and, if it is already
                // empty, signals pause again.
                if (ActivityTracker.this.startedActivities.size() <= 0) {
                    WebBridge.getInstance().onAppPause();
                }

            }

            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        };
        application.registerActivityLifecycleCallbacks(this.callbacks);
    }
}

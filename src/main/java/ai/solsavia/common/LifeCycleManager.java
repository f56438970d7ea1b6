/*
 * Static front for the shared AppStatusTracker singleton, which is registered on the Application
 * as its activity lifecycle callback. Callers add or remove foreground and background listeners
 * and per-activity callbacks in the tracker's lists, and read its foreground flag and current
 * activity. The tracker receives activity events only after registerLifecycleCallback has run.
 */
package ai.solsavia.common;

import ai.solsavia.analyse.code.AppStatusTracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import java.lang.ref.SoftReference;

@Keep
public class LifeCycleManager {
    private LifeCycleManager() {}

    /**
     * 添加观察者
     * */
    public static void addOnAppStatusChangedListener(final OnAppStatusChangedListener listener) {
        // The lists belong to the process-wide singleton, so a listener stays registered until
        // removed.
        AppStatusTracker.SingletonHolder.INSTANCE.statusListeners.add(listener);
    }

    /**
     * 添加观察者 - activity.lifecycle
     * */
    public static void addOnActivityLifecycleCallback(OnActivityLifecycleCallbacks callback) {
        AppStatusTracker.SingletonHolder.INSTANCE.lifecycleCallbacks.add(callback);
    }

    /**
     * 移除观察者
     */
    public static void removeOnAppStatusChangedListener(final OnAppStatusChangedListener listener) {
        AppStatusTracker.SingletonHolder.INSTANCE.statusListeners.remove(listener);
    }

    public static void removeOnActivityLifecycleCallback(OnActivityLifecycleCallbacks callback) {
        AppStatusTracker.SingletonHolder.INSTANCE.lifecycleCallbacks.remove(callback);
    }

    /**
     * 注册 activity.lifecycle 回调
     * */
    public static void registerLifecycleCallback(Application app) {
        AppStatusTracker tracker = AppStatusTracker.SingletonHolder.INSTANCE;
        // Unregistering first keeps repeated calls from adding the tracker twice, which would
        // deliver each activity event to it twice.
        app.unregisterActivityLifecycleCallbacks(tracker);
        app.registerActivityLifecycleCallbacks(tracker);
    }

    public static boolean isAppForeground() {
        return AppStatusTracker.SingletonHolder.INSTANCE.isForeground;
    }

    public static Activity getActivity() {
        // A soft reference lets the activity be garbage collected; null comes back when none was
        // recorded or the reference was cleared.
        SoftReference<Activity> reference = AppStatusTracker.SingletonHolder.INSTANCE.mCurrentActivity;
        return reference == null ? null : reference.get();
    }

    public static String hash(Activity activity) {
        return AppStatusTracker.SingletonHolder.INSTANCE.activityKey(activity);
    }

    @Keep
    public interface OnAppStatusChangedListener {
        // 从后台到前台时触发
        void onForeground(final Activity activity, boolean init);

        // 从前台到后台时触发
        void onBackground(final Activity activity, boolean init);
    }

    /**
     * Mirrors Application.ActivityLifecycleCallbacks without the save-instance-state method, for
     * callbacks added through addOnActivityLifecycleCallback.
     */
    @Keep
    public interface OnActivityLifecycleCallbacks {
        void onActivityCreated(final Activity activity, final Bundle savedInstanceState);

        void onActivityStarted(final Activity activity);

        void onActivityResumed(final Activity activity);

        void onActivityPaused(final Activity activity);

        void onActivityStopped(final Activity activity);

        void onActivityDestroyed(final Activity activity);
    }
}

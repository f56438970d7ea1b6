/*
 * Tracks the app's foreground and background state from Android activity lifecycle callbacks and
 * re-broadcasts each callback to registered listeners. Started activities are kept as keys in a
 * set: the set going from empty to one entry dispatches foreground, and the set emptying
 * dispatches background. Status listeners get the wasStopped flag, which turns true after the
 * first activity stop. The current activity is held softly and updated on create, start and
 * resume.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.LifeCycleManager;
import ai.solsavia.common.util.log.DevLog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppStatusTracker implements Application.ActivityLifecycleCallbacks {

    public static final String LOG_TAG = "ʽˈ";

    // 单例持有者类
    public static class SingletonHolder {
        /**
         * Created lazily on first access to SingletonHolder, through JVM class initialization.
         */
        public static final AppStatusTracker INSTANCE = new AppStatusTracker();
    }

    // 共享变量
    public SoftReference<Activity> mCurrentActivity = null;
    /**
     * Holds activityKey values, so two live instances of the same Activity class are counted
     * separately.
     */
    public final HashSet<String> startedActivities = new HashSet<>();
    /**
     * Starts true and is overwritten by every dispatchStatus call.
     */
    public boolean isForeground = true;
    public boolean wasStopped = false;

    // 监听器列表
    public final List<LifeCycleManager.OnAppStatusChangedListener> statusListeners = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists let a listener register or unregister during dispatch without a
     * ConcurrentModificationException, because iteration runs over a snapshot.
     */
    public final List<LifeCycleManager.OnActivityLifecycleCallbacks> lifecycleCallbacks = new CopyOnWriteArrayList<>();

    //tag id
    public String activityKey(Activity activity) {
        return activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    // 分发状态变更事件
    public final void dispatchStatus(Activity activity, boolean isForeground) {
        DevLog.logD(LOG_TAG + " postStatus isForeground:" + isForeground + ", Activity: " + activity);
        this.isForeground = isForeground;
        if (statusListeners.isEmpty()) {
            return;
        }

        for (LifeCycleManager.OnAppStatusChangedListener listener : statusListeners) {
            // On the very first background event this is still false, because onActivityStopped
            // sets wasStopped only after dispatching. Every later foreground or background event
            // sees true.
            boolean wasStopped = this.wasStopped;
            if (isForeground) {
                listener.onForeground(activity, wasStopped);
            } else {
                listener.onBackground(activity, wasStopped);
            }
        }
    }

    // ActivityLifecycleCallbacks 实现
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A SoftReference does not keep the activity alive, and the runtime may clear it under
        // memory pressure.
        mCurrentActivity = new SoftReference<>(activity);
        for (LifeCycleManager.OnActivityLifecycleCallbacks cb : lifecycleCallbacks) {
            if (cb != null) {
                cb.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        DevLog.logD(LOG_TAG + " onActivityStarted: " + activityKey(activity));
        mCurrentActivity = new SoftReference<>(activity);
        startedActivities.add(activityKey(activity));
        // 如果之前是后台状态，则切换到前台
        if (startedActivities.size() == 1) {
            dispatchStatus(activity, true);
        }
        for (LifeCycleManager.OnActivityLifecycleCallbacks cb : lifecycleCallbacks) {
            if (cb != null) {
                cb.onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new SoftReference<>(activity);
        for (LifeCycleManager.OnActivityLifecycleCallbacks cb : lifecycleCallbacks) {
            if (cb != null) {
                cb.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        DevLog.logD(LOG_TAG + "LifecycleCallbacks onActivityStopped: " + activityKey(activity));
        // When the last started activity stops, the set becomes empty and background is dispatched
        // before the per-activity stop callbacks run.
        startedActivities.remove(activityKey(activity));
        if (startedActivities.isEmpty()) {
            // 当最后一个Activity停止时，切换到后台
            dispatchStatus(activity, false);
        }
        for (LifeCycleManager.OnActivityLifecycleCallbacks cb : lifecycleCallbacks) {
            if (cb != null) {
                cb.onActivityStopped(activity);
            }
        }
        wasStopped = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifeCycleManager.OnActivityLifecycleCallbacks cb : lifecycleCallbacks) {
            if (cb != null) {
                cb.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifeCycleManager.OnActivityLifecycleCallbacks cb : lifecycleCallbacks) {
            if (cb != null) {
                cb.onActivityDestroyed(activity);
            }
        }
    }
}

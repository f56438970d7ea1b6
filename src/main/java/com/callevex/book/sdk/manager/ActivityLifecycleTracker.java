package com.callevex.book.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's activities: the one last resumed, all that are alive, and whether the app is
 * in the foreground. Listeners hear onStart when the first activity starts and onStop when the
 * last one stops.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public interface ActivityStateListener {
        void onStart();

        void onStop();
    }

    public static final class SingletonHolder {
        public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

        public static ActivityLifecycleTracker getInstance() {
            return INSTANCE;
        }

        public static ActivityLifecycleTracker get() {
            return INSTANCE;
        }
    }

    public final List<WeakReference<Activity>> activities = new ArrayList<>();
    public final List<ActivityStateListener> listeners = new CopyOnWriteArrayList<>();
    public WeakReference<Activity> currentActivity;
    public int startedCount;
    public boolean registered;

    public synchronized void register(Application application) {
        if (registered) return;
        registered = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(ActivityStateListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Finishes every tracked activity that is still alive; with clear, the list is emptied too.
     */
    public synchronized void finishActivities(boolean clear) {
        for (WeakReference<Activity> reference : new ArrayList<>(activities)) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) activity.finish();
        }
        if (clear) activities.clear();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (ActivityStateListener listener : listeners) listener.onStart();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (ActivityStateListener listener : listeners) listener.onStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity tracked = activities.get(i).get();
            if (tracked == null || tracked == activity) activities.remove(i);
        }
        if (getCurrentActivity() == activity) currentActivity = null;
    }
}

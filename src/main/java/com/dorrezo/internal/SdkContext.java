package com.dorrezo.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.R;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;

/**
 * Process-wide state of the SDK: application, app key, the init config, the listener, the
 * debug flag and the executors. The application is attached by DorrezoProvider at start-up.
 */
public enum SdkContext {
    Singleton;

    public static final Charset CHARSET = Charset.forName("UTF-8");

    public volatile boolean ready;
    public volatile String appKey;
    public volatile PayloadHolder config;
    public volatile Dorrezo.DorrezoListener listener;

    private Application application;
    private WeakReference<Activity> currentActivity;
    private final TaskExecutor helper = new TaskExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debug;

    public void attach(Context context) {
        if (application != null) return;
        // a provider starts before the app context is bound, so its context is the Application itself
        application = (Application) (context instanceof Application ? context : context.getApplicationContext());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) { currentActivity = new WeakReference<>(activity); }
            public void onActivityPaused(Activity activity) {
                if (getCurrentActivity() == activity) currentActivity = null;
            }
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        WeakReference<Activity> ref = currentActivity;
        return ref == null ? null : ref.get();
    }

    public String getServerUrl() {
        return application.getString(R.string.server_url);
    }

    public TaskExecutor getHelper() {
        return helper;
    }

    public void postOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayed2(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Runs at once on the main thread, otherwise posts there. */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void setDebug(boolean enable) {
        debug = enable;
    }

    /** The debug switch set through Dorrezo.debug; logging and proxies follow it. */
    public boolean isConfigReady() {
        return debug;
    }

    public boolean isDebugEnabled() {
        return debug;
    }

    public SharedPreferences getDorrezoPrefs() {
        return application.getSharedPreferences("DorrezoInfo", Context.MODE_PRIVATE);
    }

    public SharedPreferences getCacheTimePrefs() {
        return application.getSharedPreferences("DorrezoCacheTime", Context.MODE_PRIVATE);
    }

    /** Keeps the validators of a downloaded url as "etag|lastModified". */
    public void saveCacheEntry(String url, String etag, String lastModified) {
        getCacheTimePrefs().edit().putString(url, etag + "|" + lastModified).apply();
    }

    public String getFilesDirPath() {
        return application.getFilesDir().getAbsolutePath() + "/dorrezo";
    }

    public void setUserId(String userId) {
        getDorrezoPrefs().edit().putString("cdid", userId).apply();
    }

    public String getUserId() {
        return getDorrezoPrefs().getString("cdid", "");
    }
}

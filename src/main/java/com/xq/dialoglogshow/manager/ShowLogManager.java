package com.xq.dialoglogshow.manager;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xq.dialoglogshow.IShowLoadDataCallback;

/**
 * The debug log viewer: once started, every resumed activity gets a small "LOG" button that
 * opens ShowLogDialog on the data the callback loads.
 */
public class ShowLogManager implements Application.ActivityLifecycleCallbacks {

    public static final String BUTTON_TAG = "xq_show_log_button";
    public static final ShowLogManager INSTANCE = new ShowLogManager();

    public static ShowLogManager getInstance() {
        return INSTANCE;
    }

    public Application application;
    public IShowLoadDataCallback callback;
    public final java.util.List<java.lang.ref.WeakReference<View>> buttons = new java.util.ArrayList<>();

    public void start(Application application, IShowLoadDataCallback callback) {
        this.callback = callback;
        if (this.application == null) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void stop() {
        if (application != null) application.unregisterActivityLifecycleCallbacks(this);
        application = null;
        callback = null;
        for (java.lang.ref.WeakReference<View> reference : buttons) {
            View button = reference.get();
            if (button != null && button.getParent() != null) ((ViewGroup) button.getParent()).removeView(button);
        }
        buttons.clear();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        showButton(activity);
    }

    /**
     * Adds the LOG button to the activity once (main thread).
     */
    public void showButton(final Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.findViewWithTag(BUTTON_TAG) != null) return;
        TextView button = new TextView(activity);
        button.setTag(BUTTON_TAG);
        button.setText("LOG");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xCC6200EE);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> {
            if (callback != null) new ShowLogDialog(activity, callback).show();
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        decor.addView(button, params);
        buttons.add(new java.lang.ref.WeakReference<>(button));
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

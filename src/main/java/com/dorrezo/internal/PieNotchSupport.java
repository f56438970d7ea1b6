package com.dorrezo.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Platform notch support from API 28: lets the window draw into the cutout and reports whether
 * the current activity's window has one.
 */
@TargetApi(28)
public class PieNotchSupport implements LifecycleHook {
    private Activity activity;

    @Override
    public void onActivityAttached(Activity activity) {
        this.activity = activity;
        try {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean canHandle(Context context) {
        try {
            Activity current = activity != null ? activity : SdkContext.Singleton.getCurrentActivity();
            if (current == null) return false;
            View decor = current.getWindow().getDecorView();
            WindowInsets insets = decor.getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        } catch (Throwable ignored) {
            return false;
        }
    }
}

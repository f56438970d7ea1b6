/*
 * Lifecycle hook for devices whose ro.miui.notch property reads 1. canHandle reads that property
 * through the hidden SystemProperties.getInt, and onActivityAttached passes a fixed flag value to
 * the hidden Window.addExtraFlags by reflection. A reflection failure makes canHandle return false
 * and leaves the window unchanged.
 */
package com.dorrezo.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.Window;

import java.lang.reflect.Method;

@TargetApi(26)
public class MiuiNotchHelper implements LifecycleHook {

    @Override
    public boolean canHandle(Context context) {
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method SystemPropertiesGetInt = SystemProperties.getMethod("getInt", String.class, int.class);
            int ig = (int) SystemPropertiesGetInt.invoke(null, "ro.miui.notch", 0);
            return ig == 1;
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public void onActivityAttached(Activity activity) {
        try {
            Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
            addExtraFlags.invoke(activity.getWindow(), 1792);
        } catch (Exception ignore) {
        }
    }

}

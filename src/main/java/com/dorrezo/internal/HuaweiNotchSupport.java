/*
 * Lets an activity's window draw into the display cutout on Huawei devices, reaching the vendor
 * classes only through reflection. canHandle asks the vendor utility whether the screen has a
 * notch, and onActivityAttached wraps the window attributes and adds a vendor flag. Any Throwable
 * is swallowed, so canHandle then answers false and onActivityAttached simply stops.
 */
package com.dorrezo.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

@TargetApi(26)
public class HuaweiNotchSupport implements LifecycleHook {
    @Override
    public void onActivityAttached(Activity activity) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            Class<?> layoutParamsExClass = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Object layoutParamsEx = layoutParamsExClass.getConstructor(WindowManager.LayoutParams.class).newInstance(attributes);
            // Huawei flag that lets the window draw into the notch area
            layoutParamsExClass.getMethod("addHwFlags", int.class).invoke(layoutParamsEx, 0x00010000);
            // Pushes the decor view's layout params through the window manager again, so the
            // window is laid out anew after the flag change.
            window.getWindowManager().updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams());
        } catch (Throwable ignored) {

        }
    }

    @Override
    public boolean canHandle(Context context) {
        boolean hasNotch = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> hwNotchSizeUtilClass = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // The method is static, so the receiver argument is ignored. A null result would fail
            // on unboxing and be caught, leaving hasNotch false.
            hasNotch = (Boolean) hwNotchSizeUtilClass.getMethod("hasNotchInScreen").invoke(hwNotchSizeUtilClass);
        } catch (Throwable ignored) {
        }

        return hasNotch;
    }
}

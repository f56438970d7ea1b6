package com.dorrezo.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;

/**
 * vivo notch check through the vendor class android.util.FtFeature, reached by reflection.
 */
@TargetApi(26)
public class FtSupportChecker implements LifecycleHook {

    @Override
    public void onActivityAttached(Activity activity) {
        // vivo draws into the notch area without a window flag.
    }

    @Override
    public boolean canHandle(Context context) {
        try {
            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            // 0x20 is the vendor's notch feature id.
            return (Boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(ftFeature, 0x20);
        } catch (Throwable ignored) {
            return false;
        }
    }
}

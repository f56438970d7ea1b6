/*
 * Reports through canHandle whether the device declares one vendor screen-shape system feature;
 * onActivityAttached does nothing.
 */
package com.dorrezo.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;

/**
 * Checks device features
 * <p/>
 *
 */
@TargetApi(26)
public class DeviceFeatureChecker implements LifecycleHook {

    public DeviceFeatureChecker() {
    }

    @Override
    @Deprecated
    public void onActivityAttached(Activity activity) {

    }

    @Override
    public boolean canHandle(Context context) {
        boolean supportHeteromorphism = false;
        // Any Throwable from the package manager lookup is swallowed, so canHandle answers false
        // instead of failing.
        try {
            //检查OPPO是否支持异形屏
            supportHeteromorphism = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable ignore) {
        }
        return supportHeteromorphism;
    }
}

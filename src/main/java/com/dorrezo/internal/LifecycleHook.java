package com.dorrezo.internal;

import android.app.Activity;
import android.content.Context;

/**
 * Device-specific display support (notch handling) chosen by PlatformBridge.
 */
public interface LifecycleHook {
    void onActivityAttached(Activity activity);

    boolean canHandle(Context context);
}

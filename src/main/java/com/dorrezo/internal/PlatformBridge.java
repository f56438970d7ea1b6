/*
 * Holds one platform helper, created with the singleton and chosen once from the API level and ROM
 * checks, and forwards activity attachment and support queries to it. When no helper matches,
 * setActivity does nothing and checkSupport reports false.
 */
package com.dorrezo.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class PlatformBridge {
    public static class PlatformBridgeHolder {
        private static final PlatformBridge INSTANCE = new PlatformBridge();

        public static PlatformBridge getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Fixed for the life of the process; it may be null, which every method checks.
     */
    private final LifecycleHook impl = createImpl();

    private PlatformBridge() {
    }

    public static PlatformBridge getInstance() {
        return PlatformBridgeHolder.getInstance();
    }

    public void setActivity(Activity activity) {
        if (impl != null) {
            impl.onActivityAttached(activity);
        }
    }

    public boolean checkSupport(Context context) {
        return impl != null && impl.canHandle(context);
    }

    // picks the platform-specific implementation; null below API 26 or on unknown ROMs
    private LifecycleHook createImpl() {
        int sdkVersion = Build.VERSION.SDK_INT;
        LifecycleHook impl = null;

        // API 28 and up always gets PieNotchSupport without any ROM check. On 26 and 27 the first
        // matching check wins, in the order shown.
        if (sdkVersion >= 28) {
            impl = new PieNotchSupport();
        } else if (sdkVersion >= 26) {
            if (RomChecker.isHuawei()) {
                impl = new HuaweiNotchSupport();
            } else if (RomChecker.isDeviceFeatureSupported()) {
                impl = new DeviceFeatureChecker();
            } else if (RomChecker.isFtSupported()) {
                impl = new FtSupportChecker();
            } else if (RomChecker.isMiui()) {
                impl = new MiuiNotchHelper();
            }
        }

        return impl;
    }
}

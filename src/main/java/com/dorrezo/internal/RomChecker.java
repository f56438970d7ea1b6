package com.dorrezo.internal;

import android.os.Build;
import android.text.TextUtils;

/**
 * Vendor ROM checks from build fields and system properties.
 */
public final class RomChecker {

    public static boolean isHuawei() {
        return isManufacturer("huawei") || isManufacturer("honor");
    }

    public static boolean isHuaweiRom() {
        return isHuawei() || !TextUtils.isEmpty(DeviceUtils2.getSystemProperty("ro.build.version.emui"));
    }

    /** OPPO devices report their notch as a system feature. */
    public static boolean isDeviceFeatureSupported() {
        return isManufacturer("oppo");
    }

    /** vivo devices expose their notch through android.util.FtFeature. */
    public static boolean isFtSupported() {
        return isManufacturer("vivo");
    }

    public static boolean isColorOsRom() {
        return isManufacturer("oppo") || !TextUtils.isEmpty(DeviceUtils2.getSystemProperty("ro.build.version.opporom"));
    }

    public static boolean isMiui() {
        return isManufacturer("xiaomi");
    }

    public static boolean isMiuiRom() {
        return isMiui() || !TextUtils.isEmpty(DeviceUtils2.getSystemProperty("ro.miui.ui.version.name"));
    }

    private static boolean isManufacturer(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name);
    }
}

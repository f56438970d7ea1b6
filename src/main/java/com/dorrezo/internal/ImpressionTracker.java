package com.dorrezo.internal;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily counts per placement, kept in the SDK preferences: opens (capped by the placement's
 * "cap", AppInfo flags) and icon loads (capped by "loadCap", AppInfo versionCode, with
 * "retry" seconds between loads, AppInfo lastUpdateTime). A cap of 0 means no limit.
 */
public final class ImpressionTracker {

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static int count(String name, String pid) {
        return SdkContext.Singleton.getDorrezoPrefs().getInt(name + "_" + pid + "_" + today(), 0);
    }

    private static void increment(String name, String pid) {
        SharedPreferences prefs = SdkContext.Singleton.getDorrezoPrefs();
        String key = name + "_" + pid + "_" + today();
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    /** True once the placement has been opened as often today as its cap allows. */
    public static boolean isShown(AppInfo info) {
        int cap = info.getFlags();
        return cap > 0 && count("impt", info.getInstallerPackage()) >= cap;
    }

    public static void markShown(AppInfo info) {
        increment("impt", info.getInstallerPackage());
    }

    public static int getImpressions(String placementId) {
        return count("impt", placementId);
    }

    /** True once the icon has loaded as often today as its load cap allows. */
    public static boolean isNoFill(AppInfo info) {
        int cap = info.getVersionCode();
        return cap > 0 && count("load", info.getInstallerPackage()) >= cap;
    }

    /** True while the retry interval since the last successful load has not passed. */
    public static boolean isNoFillRetry(AppInfo info) {
        long last = SdkContext.Singleton.getDorrezoPrefs().getLong("load_time_" + info.getInstallerPackage(), 0L);
        return System.currentTimeMillis() - last < info.getLastUpdateTime() * 1000L;
    }

    public static void markLoadSuccess(String placementId) {
        increment("load", placementId);
        SdkContext.Singleton.getDorrezoPrefs().edit().putLong("load_time_" + placementId, System.currentTimeMillis()).apply();
    }
}

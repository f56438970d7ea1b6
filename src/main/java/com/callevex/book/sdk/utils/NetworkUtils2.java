package com.callevex.book.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.callevex.book.sdk.BookSDk;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Device and app values for the common request parameters.
 */
public class NetworkUtils2 {

    public static long getFirstInstallTime() {
        try {
            Context context = BookSDk.getInstance().loadContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The time zone's current offset from UTC in seconds.
     */
    public static int getZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    public static String getSessionId() {
        return CommonUtils.sessionId;
    }

    public static long getFirstLaunchTime() {
        Long time = SharedPrefsHelper.getLong2(CommonUtils.FIRST_LAUNCH_TIME_KEY);
        return time == null ? 0 : time;
    }

    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/bin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Free memory of the device in bytes.
     */
    public static long getFreeMemory() {
        ActivityManager.MemoryInfo info = memoryInfo(BookSDk.getInstance().loadContext());
        return info == null ? 0 : info.availMem;
    }

    /**
     * When the device booted, in milliseconds since the epoch.
     */
    public static long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static long getTotalRam(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.totalMem;
    }

    public static ActivityManager.MemoryInfo memoryInfo(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, Object> getLocaleInfo() {
        Locale locale = Locale.getDefault();
        Map<String, Object> map = new HashMap<>();
        map.put("lang", locale.getLanguage());
        map.put("langname", locale.getDisplayLanguage(Locale.ENGLISH));
        map.put("lcountry", locale.getCountry());
        return map;
    }
}

/*
 * Static device probes: manifest screen orientation, emulator and root heuristics, screen and lock
 * state, VPN presence, a hidden system property read, and a per-process random id. The orientation
 * and the UUID are cached in static fields, so each is worked out once per process. Root checks
 * run ls through isExecutableFile. The VPN check uses NetworkCapabilities from API 23 and
 * interface names on older levels. Most probes catch failures and return a fixed default.
 */
package com.dorrezo.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dorrezo.space.component.DorrezoWebActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class DeviceUtils2 {

    private static Integer screenOrientation;

    /**
     * Caches the orientation declared for DorrezoWebActivity in the manifest. If the activity is
     * not listed, the USER fallback is cached.
     */
    public static int getScreenOrientation(Context context) {
        // A null cache means no lookup has run yet. If the manifest declares no activities,
        // activities is null, the loop throws, and the catch caches USER.
        if (screenOrientation == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                for (ActivityInfo activityInfo : packageInfo.activities) {
                    if (DorrezoWebActivity.class.getName().equals(activityInfo.name))
                        return screenOrientation = activityInfo.screenOrientation;
                }
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
            } catch (Exception ex) {
                // A failed lookup also caches the USER fallback.
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
            }
        }
        return screenOrientation;
    }

    /**
     * The newer Google emulator images are recognised only when fingerprint, manufacturer,
     * product, brand and model all match together; otherwise any single older marker below is
     * enough.
     */
    public static boolean isEmulator() {
        String FINGERPRINT = Build.FINGERPRINT;
        if (FINGERPRINT.startsWith("google/sdk_gphone_")
                && FINGERPRINT.endsWith(":user/release-keys")
                && Build.MANUFACTURER.equals("Google") && Build.PRODUCT.startsWith("sdk_gphone_") && Build.BRAND.equals("google")
                && Build.MODEL.startsWith("sdk_gphone_")) {
            return true;
        }
        // Because && binds tighter than ||, the QC_Reference_Phone board test and its Xiaomi
        // exclusion form one alternative, so Xiaomi phones reporting that board do not count as
        // emulators.
        return FINGERPRINT.startsWith("generic")
                || FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || "QC_Reference_Phone".equals(Build.BOARD) && !"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HOST.startsWith("Build")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Multiplies dp by the display density and truncates: 10 dp at density 2.75 gives 27.5,
        // returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * A showing lock screen counts as off even if the display is lit; if either service call
     * fails, the screen is reported as on.
     */
    public static boolean isScreenOn(Context context) {
        try {
            KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (myKM.inKeyguardRestrictedInputMode()) {
                return false;
            }

            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return powerManager.isInteractive();
        } catch (Exception ignore) {
            return true;
        }
    }

    /**
     * Created on first use and kept only in memory, so each process start gets a new id.
     */
    private static String uuid;

    public static String getUuid() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    /**
     * Reads the first line of ls -l and takes its fourth character, the owner-execute slot in a
     * mode like -rwsr-xr-x; 's' or 'x' means executable. Any failure or a line shorter than 4
     * gives false. In the finally block, exitValue throws while the process still runs, and the
     * process is then destroyed.
     */
    private static boolean isExecutableFile(String path) {
        Process process = null;
        try {
            String cmd = "ls -l " + path;
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = in.readLine();
            if (str != null && str.length() >= 4) {
                char flag = str.charAt(3);
                return flag == 's' || flag == 'x';
            }
        } catch (Exception ignore) {
        } finally {
            if (process != null) {
                try {
                    process.exitValue();
                } catch (Exception e) {
                    //try to kill process
                    process.destroy();
                }
            }
        }
        return false;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get by reflection; any error, such as the class
     * or method being unavailable, returns null.
     */
    public static String getSystemProperty(String name) {
        try {
            String propertyValue;
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class);
            Object r = method.invoke(null, name);
            propertyValue = r != null ? r.toString() : null;
            return propertyValue;
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed, so callers need only this one check before using
        // it.
        return activity == null || activity.isDestroyed();
    }

    /**
     * Checks the two usual su locations, and a file counts only if it exists and its mode shows it
     * as executable.
     */
    public static boolean isRooted() {
        File destFile = new File("/system/bin/su");
        if (destFile.exists() && isExecutableFile("/system/bin/su")) {
            return true;
        }
        destFile = new File("/system/xbin/su");
        if (destFile.exists() && isExecutableFile("/system/xbin/su")) {
            return true;
        }
        return false;
    }


    /**
     * The network calls need ACCESS_NETWORK_STATE. Without it they throw a SecurityException,
     * which the catch below logs before returning false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isVpnActive() {
        final Context context = SdkContext.Singleton.getApplication();
        if (context == null)
            return false;

        try {
            if (Build.VERSION.SDK_INT >= 23) {
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    final Network[] networks = connectivityManager.getAllNetworks();
                    for (Network network : networks) {
                        final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        // A network counts as VPN when it uses VPN transport and lacks NOT_VPN,
                        // and the first match ends the scan. A null capabilities result throws
                        // here and ends in the catch with false.
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
                            return true;
                        }

                    }
                }
            } else {
                final List<String> networkList = new ArrayList<>();
                // Below API 23 only interface names are used: an interface that is up and named
                // tun0 is taken as a VPN, and no other tunnel names are checked.
                final Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces();
                final List<NetworkInterface> ni = Collections.list(nilist);

                for (NetworkInterface networkInterface : ni) {
                    if (networkInterface.isUp()) {
                        networkList.add(networkInterface.getName());
                    }
                }

                if (networkList.contains("tun0")) {
                    return true;
                }
            }
        } catch (Throwable ex) {
            DorrezoLog.error("Failed collecting ivc data", ex);
        }
        return false;
    }

}

/*
 * Static helpers that read package data from the Android PackageManager and start system or app
 * screens. buildAppInfo fills an AppInfo for one package, and getPackageInfoJson turns that into a
 * JSONObject, taking the Context from SdkContext.Singleton. getHostAppInfo builds a similar JSON
 * string for the host app, using drawableToPng to encode its icon. Other helpers store a
 * first-open time in shared preferences, read a version code across API levels, and start intents
 * for the settings page or a URI. Several lookups catch failures and return defaults instead of
 * throwing.
 */
package com.dorrezo.internal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.applovin.impl.sdk.a0_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils2 {

    public static final int ZERO = 0;

    /**
     * A stored 0 means no time recorded yet, so the first call writes the current millisecond time
     * and every later call returns that same value.
     */
    public static long getFirstOpenTime() {
        SharedPreferences prefs = SdkContext.Singleton.getDorrezoPrefs();
        long firstOpenTime = prefs.getLong("FirstOpenTime", 0L);
        if (firstOpenTime == 0) {
            firstOpenTime = System.currentTimeMillis();
            prefs.edit().putLong("FirstOpenTime", firstOpenTime).apply();
        }
        return firstOpenTime;
    }

    public static void init() {
        collectJsonStrings();
    }

    private static void collectJsonStrings() {
        // Takes the class lock so concurrent init calls run this loop one at a time.
        synchronized (AppUtils2.class) {
            JSONArray array = new JSONArray();
            try {
                JSONArray appsJson = new JSONArray();
                int appsLength = appsJson.length();
                for (int i = 0; i < appsLength; i++) {
                    Object app = appsJson.get(i);
                    // Null and empty entries are skipped; each other entry is used as a package
                    // name for getPackageInfoJson.
                    String text = app != null ? app.toString() : null;
                    if (TextUtils.isEmpty(text)) {
                        continue;
                    }

                    JSONObject jo = getPackageInfoJson(text);
                    array.put(jo);
                }
            } catch (Exception ex) {
            }
        }
    }

    public static void startBackgroundTask() {
        SdkContext.Singleton.getHelper().execute(new a0_2(18));
    }

    /**
     * From API 28 getLongVersionCode also carries the major version in its high 32 bits; older
     * levels only have the int field. Any failure, such as an unknown package, returns 0.
     */
    public static long getVersionCode(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (Build.VERSION.SDK_INT >= 28) {
                return packageInfo.getLongVersionCode();
            } else {
                return packageInfo.versionCode;
            }
        } catch (Throwable ex) {
            return ZERO;
        }
    }


    public static void openAppSettings(Context context) {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page, and NEW_TASK lets the start work
        // from a non-Activity context.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only getPackageInfo and loadLabel run outside a try block, so an unknown package throws
     * NameNotFoundException to the caller. Failures in the later guarded steps only leave those
     * fields unset.
     */
    public static AppInfo buildAppInfo(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        String appName;
        PackageInfo packageInfo;
        packageInfo = pm.getPackageInfo(packageName, 0);

        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(packageName);
        appName = packageInfo.applicationInfo.loadLabel(pm).toString();
        appInfo.setAppName(appName);
        appInfo.setVersionName(packageInfo.versionName);
        appInfo.setFirstInstallTime(packageInfo.firstInstallTime);
        appInfo.setLastUpdateTime(packageInfo.lastUpdateTime);
        try {
            appInfo.setFlags(packageInfo.applicationInfo.flags);
            long code = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            // The cast keeps the low 32 bits, so a nonzero major version is dropped: 0x100000005
            // becomes 5.
            appInfo.setVersionCode((int) code);
            appInfo.setVersionName(packageInfo.versionName);
        } catch (Exception ignore) {
        }
        try {
            appInfo.setInstallerPackage(pm.getInstallerPackageName(packageName));
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            // True when the package has an entry point that getLaunchIntentForPackage can resolve.
            appInfo.setLaunchable(launchIntent != null);
        } catch (Exception ignore) {
        }
        return appInfo;
    }

    /**
     * Returns JSON such as {"name":"Demo","icon":"...","bundle":"com.example"}. A null context or
     * null PackageManager gives the empty string, and so does any failure, which is first logged
     * through ErrorUtils.
     */
    public static String getHostAppInfo(Context context) {
        String res = "";
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    PackageItemInfo applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
                    String name = applicationInfo.loadLabel(packageManager).toString();
                    Drawable icon = applicationInfo.loadIcon(packageManager);
                    JSONObject root = new JSONObject();
                    root.put("name", name);
                    // NO_WRAP keeps the Base64 text on one line. With org.json, putting null
                    // removes the key, so a missing icon leaves no icon entry at all.
                    root.put("icon", icon != null ? Base64.encodeToString(drawableToPng(icon), Base64.NO_WRAP) : null);
                    root.put("bundle", context.getPackageName());
                    res = root.toString();
                }
            } catch (Exception ex) {
                ErrorUtils.appendErrorMessage(ex, TextBuilder.concat("\u02bb\u02bd", " getHostAppInfo error: "));
                return "";
            }
        }
        return res;
    }

    /**
     * packageName is put before buildAppInfo runs, so an unknown package still yields
     * {"packageName":...} with no other keys instead of an exception.
     */
    public static JSONObject getPackageInfoJson(String packageName) {
        JSONObject jo = new JSONObject();
        try {
            Context context = SdkContext.Singleton.getApplication();
            PackageManager pm = context.getPackageManager();
            jo.put("packageName", packageName);
            AppInfo appInfo = buildAppInfo(pm, packageName);
            jo.put("firstInstallTime", appInfo.getFirstInstallTime());
            jo.put("lastUpdateTime", appInfo.getLastUpdateTime());
            jo.put("flags", appInfo.getFlags());
            jo.put("versionCode", appInfo.getVersionCode());
            jo.put("versionName", appInfo.getVersionName());
            jo.put("installer", appInfo.getInstallerPackage()); //Installer
            jo.put("hasLaunchIntent", appInfo.isLaunchable());
        } catch (Exception ignore) {
        }
        return jo;
    }

    public static boolean openUriInPackage(Context context, String uri, String packageName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target activity rather than
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null or empty package leaves the intent open to any app that handles the URI.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // With no matching activity the method returns false without calling startActivity, which
        // would otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    private static byte[] drawableToPng(Drawable drawable) throws IOException {
        // Uses ARGB_8888 when the drawable may have transparency, and the smaller RGB_565 only for
        // opaque ones. Drawables with no intrinsic size report -1, which createBitmap rejects;
        // getHostAppInfo catches that exception.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        // 20000 is only the starting capacity, and the stream grows as needed. The quality
        // argument of 100 has no effect for PNG, which is lossless.
        ByteArrayOutputStream out = new ByteArrayOutputStream(20000);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
        out.close();
        return out.toByteArray();
    }

}

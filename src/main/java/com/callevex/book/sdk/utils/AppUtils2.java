/*
 * Static helpers for dealing with other apps and the device: checking whether a package is
 * installed, reading its version, launching it or its store page, opening URLs, counting installed
 * packages by installer, and pulling exception names and process names out of text. Each method
 * here that starts an activity builds an Intent with FLAG_ACTIVITY_NEW_TASK and hands it to
 * startActivityInternal, the one place in this class that calls context.startActivity. Most
 * failures are caught, printed and turned into false, 0, null, an empty string or an empty JSON
 * object instead of being thrown. launchApp and getInstallerStats take their Context from
 * BookSDk.getInstance().loadContext() rather than a parameter.
 */
package com.callevex.book.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.utils.dao.CachePackageDao;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppUtils2 {

    /**
     * Description 判断App是否安装
     *
     */
    public static final boolean isAppInstalled(Context context, String pkg) {
        try {
            // Walks the full list of installed applications and compares package names exactly, so
            // a null or empty pkg never matches; the list only holds packages the platform lets
            // this app see.
            List<ApplicationInfo> appList = context.getPackageManager()
                    .getInstalledApplications(0);
            for (ApplicationInfo app : appList) {
                if (TextUtils.equals(pkg, app.packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Description 打开链接
     *
     */
    public static boolean openUrl(Context context, String uri) {
        // A null uri makes Uri.parse throw, which is caught and reported as false, as is the case
        // where no activity can handle the URL.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The flag is needed because the caller's Context may not be an Activity, and starting
            // an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri url = Uri.parse(uri);
            intent.setData(url);
            startActivityInternal(context,intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Description 获取版本号
     *
     */
    public static int getVersionCode(Context context, String pkgName) {
        // An empty or null package name short-circuits to 0, the same value returned for a package
        // that is not installed.
        if (TextUtils.isEmpty(pkgName)) {
            return 0;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(pkgName, 0);
            if (pInfo != null) {
                return pInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * Description 获取版本名
     *
     */
    public static String getVersionName (Context context, String pkgName) {
        // Mirrors getVersionCode but returns null for an empty name, a missing package or a
        // missing version name.
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(pkgName, 0);
            if (pInfo != null) {
                return pInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Description 通过包名打开App
     *
     */
    public static final boolean launchApp(Context context, String packageName) {
        try {
            // The package manager comes from the SDK's stored context, while the launch itself
            // uses the caller's context. If the package has no launcher activity the intent is
            // null, addFlags throws, and the catch returns false.
            Intent intent = BookSDk.getInstance().loadContext().getPackageManager().getLaunchIntentForPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityInternal(context,intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Description 返回当前安装渠道信息
     *
     */
    public static final JSONObject getInstallerStats() {

        // Created before the try so that a failure anywhere still returns a JSON object, possibly
        // empty or only partly filled.
        JSONObject json = new JSONObject();
        try {
            Map<String, String> res = CachePackageDao.scanInstalledPackages(BookSDk.getInstance().loadContext());
            // The scan result is handed to CachePackageDao for saving before counting; counting
            // uses the same map.
            CachePackageDao.saveSourcesAsync(BookSDk.getInstance().loadContext(), res);

            int os = 0;
            int gp = 0;
            int other = 0;
            // Each value is matched case-insensitively against the Play Store installer package
            // and the system package installer; null and any other value fall into "other".
            // Example: values {com.android.vending, null, com.google.android.packageinstaller}
            // give gp=1, os=1, other=1.
            for (Map.Entry<String, String> entry : res.entrySet()) {
                if ("com.android.vending".equalsIgnoreCase(entry.getValue())) {
                    gp++;
                } else if ("com.google.android.packageinstaller".equalsIgnoreCase(entry.getValue())) {
                    os++;
                } else {
                    other++;
                }
            }

            json.put("os", os);
            json.put("gp", gp);
            json.put("other", other);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Description 返回系统版本号
     *
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Description 跳转谷歌商店下载
     *
     */
    public static final boolean openMarket(Context context, String pkg, String pkgName) {
        try {
            // pkgName is the app whose store page opens, while pkg limits which app may handle the
            // intent; if that app is absent, startActivity throws and false is returned.
            final Uri uri = Uri.parse("market://details?id=" + pkgName);

            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(pkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityInternal(context,intent);
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 提取exception,template=>java.lang.NullPointerException
     *
     */
    public static String extractException(String stackTrace) {
        String extract = "";
        try {
            // Lazy match up to the first "Exception", "Error" or "Death", case-insensitively;
            // since '.' does not cross line breaks, the match comes from the first line that
            // contains one of these words.
            Pattern pattern = Pattern.compile(".*?(Exception|Error|Death)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(stackTrace);
            if (matcher.find()) {
                // Example: "Caused by: java.lang.NullPointerException: msg" matches "Caused by:
                // java.lang.NullPointerException", then the prefix and spaces are removed below to
                // leave "java.lang.NullPointerException". A null input throws inside the try and
                // yields "".
                extract = matcher.group(0);
            } else {
                extract = "";
            }
            if (!TextUtils.isEmpty(extract)) {
                //去掉Caused by:
                extract = extract.replaceAll("Caused by:", "");
                extract = extract.replaceAll(" ", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return extract;
    }

    /**
     * 读取进程名称
     *
     */
    public static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process's arguments separated by NUL characters, with no newline,
            // so readLine returns the whole content.
            String cmdPath = "/proc/" + pid + "/cmdline";
            reader = new BufferedReader(new FileReader(cmdPath));
            String content = reader.readLine();
            if (!TextUtils.isEmpty(content)) {
                // trim() drops characters up to U+0020, which also removes the NUL bytes that pad
                // the name.
                content = content.trim();
            }

            return content;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Logs a fixed message, then ignores a null intent instead of passing it on; the context must
     * be able to start activities for the given flags.
     */
    public static void startActivityInternal(Context context,Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

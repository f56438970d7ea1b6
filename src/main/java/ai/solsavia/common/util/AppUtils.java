/*
 * Reads facts about the running app from the package manager and from its own preferences: version
 * name, install time, a first-open timestamp, manifest meta-data, and whether another package is
 * installed. Methods that take no Context get the Application from ContextUtils, and
 * getFirstOpenTime stores its value through SPUtil.
 */
package ai.solsavia.common.util;

import ai.solsavia.common.util.log.DevLog;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;

@Keep
public class AppUtils {

    private AppUtils() {
    }

    /**
     * Throws NameNotFoundException rather than catching it, so callers must handle a failed lookup
     * of the app's own package.
     */
    public static String getAppVersionName() throws PackageManager.NameNotFoundException {
        Context context = ContextUtils.getApplication();
        String versionName;
        PackageManager pm = context.getPackageManager();
        //PackageInfo中包含了versionCode,versionName等信息
        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        versionName = packageInfo.versionName;
        return versionName;
    }

    public static long getFirstInstallTime() throws PackageManager.NameNotFoundException {
        Context context = ContextUtils.getApplication();
        PackageManager pm = context.getPackageManager();
        //PackageInfo中包含了versionCode,versionName等信息
        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Milliseconds since the epoch, as reported by PackageInfo.
        return packageInfo.firstInstallTime;
    }

    public static long getFirstOpenTime() {
        Application application = ContextUtils.getApplication();
        long firstOpenTime = SPUtil.getLong(application, "FirstOpenTime");
        // SPUtil.getLong returns 0 for a missing key, so 0 means unset: the first call stores the
        // current time and later calls return it. With a null Application nothing is stored, and
        // each call returns a fresh time.
        if (firstOpenTime == 0) {
            firstOpenTime = System.currentTimeMillis();
            SPUtil.putLong(application, "FirstOpenTime", firstOpenTime);
        }
        return firstOpenTime;
    }

    public static String getMetaData(Context context, String key) {
        String data = "";
        try {
            //get meta
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            // With no meta-data in the manifest, metaData is null and this throws, so the catch
            // leaves data as "". A missing key returns null instead.
            data = applicationInfo.metaData.getString(key);
        } catch (Throwable e) {
            DevLog.logW("bFailed to load meta-data, NameNotFound: " + e.getMessage());
        }
        return data;
    }

    /**
     * 判断手机是否安装指定包名的应用程序
     *
     * @param context     上下文环境
     * @param packageName 应用程序的包名
     * @return false：没有安装该应用程序
     */
    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            // A package that is not installed raises NameNotFoundException, and the catch turns it
            // into false.
            return context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_GIDS) != null;
        } catch (Exception e) {
            return false;
        }
    }
}

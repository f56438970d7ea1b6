/*
 * Produces identifiers and device facts: random request ids, a size class from the screen's
 * physical diagonal, the HarmonyOS platform version, a process-wide session id, and a UUID
 * persisted through SPUtil. HarmonyOS detection and the session id live on HarmonyOsChecker.
 */
package ai.solsavia.common.util;

import ai.solsavia.analyse.code.HarmonyOsChecker;
import ai.solsavia.common.util.log.DevLog;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.Keep;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

@Keep
public class DeviceUtils {

    private DeviceUtils() {
    }

    public static String createReqId() {
        return UUID.randomUUID().toString();
    }

    public static int getDeviceTypeInt(Context context) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            // Pixels divided by dots per inch gives the length of each side in inches.
            double xdpi = metrics.widthPixels / metrics.xdpi;
            double ydpi = metrics.heightPixels / metrics.ydpi;
            // A 1080x2400 screen at 400 dpi measures 2.7 by 6.0 inches, a diagonal of about 6.58,
            // so the result is 1. A diagonal of 6.7 or more gives 2, and any exception gives 0.
            double diagonalInches = Math.sqrt(xdpi * xdpi + ydpi * ydpi);
            if (diagonalInches >= 6.7) {
                return 2;
            } else {
                return 1;
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    public static String getHarmonyOSVersion() {
        if (!HarmonyOsChecker.isHarmonyOs()) {
            // Returns null, not "", when the device is not HarmonyOS.
            return null;
        }
        String version = "";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            // The static method is called through reflection. A null or empty result becomes "",
            // so the shell fallback below still runs.
            version = (String) clz.getDeclaredMethod("get", String.class).invoke(clz, "hw_sc.build.platform.version");
            if (TextUtils.isEmpty(version)) {
                version = "";
            }
        } catch (Throwable error) {
            DevLog.logW("f getProp error: " + error.getMessage());
        }

        if (TextUtils.isEmpty(version)) {
            BufferedReader reader = null;
            InputStreamReader inputReader = null;
            try {
                // The fallback runs getprop and joins its output lines with no separator. Any
                // failure makes the method return null.
                Process systemProcess = Runtime.getRuntime().exec("getprop hw_sc.build.platform.version");
                inputReader = new InputStreamReader(
                        systemProcess.getInputStream());
                reader = new BufferedReader(inputReader);
                StringBuilder builder = new StringBuilder();
                for (String line = ""; (line = reader.readLine()) != null; ) {
                    builder.append(line);
                }
                version = builder.toString();
            } catch (Throwable error) {
                version = null;
                DevLog.logW("f exec command 'getprop hw_sc.build.platform.version' error:" + error.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Throwable ignore) {
                    }
                }
                if (inputReader != null) {
                    try {
                        inputReader.close();
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
        return version;
    }

    public static String getSessionId() {
        // Created on the first call and reused while the static field holds it. It is not written
        // to preferences here.
        if (HarmonyOsChecker.harmonyOsBrand == null) {
            HarmonyOsChecker.harmonyOsBrand = UUID.randomUUID().toString();
        }
        return HarmonyOsChecker.harmonyOsBrand;
    }

    public static String getUUID() {
        Application application = ContextUtils.getApplication();
        String uuid = SPUtil.getString(application, "uid");
        // SPUtil.getString returns "" for a missing key or a null context. With a null Application
        // nothing is saved, and each call returns a new UUID.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtil.putString(application, "uid", uuid);
        }
        return uuid;
    }

    public static boolean isHarmonyOS() {
        return HarmonyOsChecker.isHarmonyOs();
    }
}

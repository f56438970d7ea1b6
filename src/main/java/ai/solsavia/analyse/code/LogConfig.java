package ai.solsavia.analyse.code;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Holds the debug and trace switches. Trace is on through the system property or manualTrace;
 * debug is on through manualDebug or whenever trace is on.
 */
public class LogConfig {
    public static final int levelOff = 0;

    public boolean manualDebug = false;
    // Only the exact string "true" turns this on. A null return from a failed lookup leaves it
    // false. Set per instance: a static block reading Holder.INSTANCE saw null whenever Holder was
    // loaded first.
    public boolean systemDebug = "true".equals(getSystemProperties("debug.log.enable"));
    public boolean manualTrace = false;

    public static final class Holder {
        public static final LogConfig INSTANCE = new LogConfig(); //饿汉单例
    }

    public boolean isDebugEnabled() {
        return manualDebug || isTraceEnabled();
    }

    public boolean isTraceEnabled() {
        return systemDebug || manualTrace;
    }

    private static String getSystemProperties(final String key) {
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection. Any
            // failure returns null.
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) (get.invoke(null, key, ""));
        } catch (Exception e) {
            Log.w("EM", "get prop error: " + e.getMessage());
            return null;
        }
    }
}

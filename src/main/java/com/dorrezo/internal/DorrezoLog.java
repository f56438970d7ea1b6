/*
 * Writes SDK log lines to the Android log under one fixed tag, and at class load separately
 * records whether the debug.log.enable system property equals "true". Every logging method first
 * checks SdkContext.Singleton.isConfigReady() and drops the message until that returns true, so
 * output depends on config readiness, not on the debug flag. The flag is only exposed through
 * isDebugEnabled for callers to consult. The throwable variants append the full stack trace after
 * a single space.
 */
package com.dorrezo.internal;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * SDK internal logging utility.
 * Provides debug, info, warn, and error logging.
 * Reads the {@code debug.log.enable} system property once at class load.
 */
public class DorrezoLog {

    /**
     * Written once by the static initializer and never changed afterwards, so changing the
     * property at runtime has no effect until the process restarts.
     */
    private static boolean debugEnabled;

    static {
        boolean enabled = false;
        try {
            // The system-properties class is looked up by reflection because it is not part of the
            // public SDK; any failure (missing class, method or access) lands in the catch and
            // leaves the flag false.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            Object value = getMethod.invoke(null, "debug.log.enable", "");
            // Only the exact string "true" enables the flag; the empty default returned for an
            // unset property, or a value such as "1", gives false.
            enabled = "true".equals((String) value);
        } catch (Exception e) {
            Log.w("Dorrezo", StringBuilderUtil.createBuilder("get prop error: ").append(e.getMessage()).toString());
        }
        debugEnabled = enabled;
    }

    /**
     * Logs a debug-level message if the SDK config is ready.
     *
     * @param message the message to log
     */
    public static void debug(String message) {
        if (!SdkContext.Singleton.isConfigReady()) return;
        Log.d("Dorrezo", message);
    }

    /**
     * Returns true if debug logging was enabled at class-load time
     * via the {@code debug.log.enable} system property.
     *
     * @return true if debug logging is enabled
     */
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Logs an info-level message if the SDK config is ready.
     *
     * @param message the message to log
     */
    public static void info(String message) {
        if (!SdkContext.Singleton.isConfigReady()) return;
        Log.i("Dorrezo", message);
    }

    /**
     * Logs a warning-level message if the SDK config is ready.
     *
     * @param message the message to log
     */
    public static void warn(String message) {
        if (!SdkContext.Singleton.isConfigReady()) return;
        Log.w("Dorrezo", message);
    }

    /**
     * Logs a warning-level message with a throwable's stack trace
     * if the SDK config is ready.
     *
     * @param message the prefix message
     * @param throwable the throwable whose stack trace to log
     */
    public static void warn(String message, Throwable throwable) {
        if (!SdkContext.Singleton.isConfigReady()) return;
        // Example: message "load failed" with an IOException yields "load failed " followed by the
        // multi-line stack trace, all in one log entry.
        Log.w("Dorrezo", TextBuilder.concat(message, " ").append(Log.getStackTraceString(throwable)).toString());
    }

    /**
     * Logs an error-level message if the SDK config is ready.
     *
     * @param message the message to log
     */
    public static void error(String message) {
        if (!SdkContext.Singleton.isConfigReady()) return;
        Log.e("Dorrezo", message);
    }

    /**
     * Logs an error-level message with a throwable's stack trace
     * if the SDK config is ready.
     *
     * @param message the prefix message
     * @param throwable the throwable whose stack trace to log
     */
    public static void error(String message, Throwable throwable) {
        if (!SdkContext.Singleton.isConfigReady()) return;
        Log.e("Dorrezo", TextBuilder.concat(message, " ").append(Log.getStackTraceString(throwable)).toString());
    }

}

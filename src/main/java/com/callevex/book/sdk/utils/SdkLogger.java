/*
 * Wraps android.util.Log under one tag, writing debug, verbose and info messages only while
 * initFlagB on the BookSdkManager2 singleton is true, while errors are logged at all times.
 */
package com.callevex.book.sdk.utils;

import android.util.Log;

import com.callevex.book.sdk.manager.BookSdkManager2;

public class SdkLogger {

    public static final String TAG = "BookSDk";

    public static void debug(String message) {
        if (BookSdkManager2.getInstance().initFlagB) {
            Log.d(TAG, "d: " + message);
        }
    }

    /**
     * Logs at debug level with the same prefix as debug, so the two are indistinguishable in
     * output.
     */
    public static void verbose(String message) {
        if (BookSdkManager2.getInstance().initFlagB) {
            Log.d(TAG, "d: " + message);
        }
    }

    public static void info(String message) {
        if (BookSdkManager2.getInstance().initFlagB) {
            Log.i(TAG, "i: " + message);
        }
    }

    /**
     * A null exception falls back to logError, which logs the message without a stack trace.
     */
    public static void error(String message, Exception e) {
        if (e == null) {
            logError(message);
        } else {
            Log.e(TAG, "e: " + message, e);
        }
    }

    public static void logError(String txt) {
        Log.e(TAG, "e: " + txt);
    }
}

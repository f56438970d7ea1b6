package com.callevex.book.sdk.utils;

import android.util.Log;

public class LogUtils {

    public static void w(String message) {
        Log.w(SdkLogger.TAG, message);
    }

    public static void e(String message, Throwable e) {
        Log.e(SdkLogger.TAG, message, e);
    }
}

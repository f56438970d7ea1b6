package com.dorrezo.internal;

import android.util.Log;

/**
 * 调试开关打开时才输出日志。
 *
 */
public class DorrezoLog2 {

    /**
     * Logs only while the SDK debug flag is on. Both levels use the tag "Dorrezo".
     */
    public static void d(String msg) {
        if (SdkContext.Singleton.isDebugEnabled()) {
            Log.d("Dorrezo", msg);
        }
    }

    public static void w(String msg) {
        if (SdkContext.Singleton.isDebugEnabled()) {
            Log.w("Dorrezo", msg);
        }
    }
}

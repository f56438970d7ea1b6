/*
 * Works like DevLog, but each method is gated by LogConfig.Holder.INSTANCE.isDebugEnabled()
 * instead of the trace check. Output uses the tag "EM" without the trailing colon and space. There
 * is no warn overload that takes a Throwable. Messages are passed to android.util.Log unchanged,
 * apart from the Throwable forms, which append Log.getStackTraceString output after one space.
 */
package ai.solsavia.common.util.log;

import ai.solsavia.analyse.code.LogConfig;

import android.util.Log;

import androidx.annotation.Keep;

@Keep
public class SLog {

    /**
     * Reading LogConfig.levelOff comes before the instance check, as in every method here.
     */
    public static void logE(String msg) {
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isDebugEnabled()) {
            Log.e("EM", msg);
        }
    }

    public static void logE(String msg, Throwable tr) {
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isDebugEnabled()) {
            Log.e("EM", msg + " " + Log.getStackTraceString(tr));
        }
    }

    private SLog() {
    }

    public static void logE(Throwable tr) {
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isDebugEnabled()) {
            Log.e("EM", Log.getStackTraceString(tr));
        }
    }

    public static void logD(String msg) {
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isDebugEnabled()) {
            Log.d("EM", msg);
        }
    }

    public static void logI(String msg) {
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isDebugEnabled()) {
            Log.i("EM", msg);
        }
    }

    public static void logW(String msg) {
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isDebugEnabled()) {
            Log.w("EM", msg);
        }
    }
}

/*
 * Writes Android log lines under the tag "EM: " at the error, warn, debug and info levels. Nothing
 * is written unless LogConfig.Holder.INSTANCE.isTraceEnabled() is true. That is the same check
 * LogSettings.isDevDebugEnabled returns and openConWithProxy relies on. Every method reads
 * LogConfig.levelOff before the check.
 */
package ai.solsavia.common.util.log;

import ai.solsavia.analyse.code.LogConfig;

import android.util.Log;

import androidx.annotation.Keep;

@Keep
public class DevLog {

    public static void logE(String msg){
        // reading the field makes sure LogConfig is initialized
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isTraceEnabled()) {
            Log.e("EM: ",msg);
        }
    }

    public static void logW(String msg){
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isTraceEnabled()){
            Log.w("EM: ",msg);
        }
    }

    /**
     * Log.getStackTraceString returns "" for a null throwable, so a null tr leaves the message
     * followed by one space.
     */
    public static void logE(String msg, Throwable tr){
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isTraceEnabled()) {
            Log.e("EM: ",msg+" " + Log.getStackTraceString(tr));
        }
    }

    private DevLog() {
    }

    public static void logW(String msg, Throwable tr){
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isTraceEnabled()) {
            Log.w("EM: ", msg + " " + Log.getStackTraceString(tr));
        }
    }

    /**
     * Logs only the stack trace text. For a null throwable this is an empty line.
     */
    public static void logE(Throwable tr){
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isTraceEnabled()) {
            Log.e("EM: ", Log.getStackTraceString(tr));
        }
    }

    public static void logD(String msg){
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isTraceEnabled()) {
            Log.d("EM: ", msg);
        }
    }

    public static void logI(String msg){
        int mark = LogConfig.levelOff;
        if (LogConfig.Holder.INSTANCE.isTraceEnabled()) {
            Log.i("EM: ", msg);
        }
    }
}

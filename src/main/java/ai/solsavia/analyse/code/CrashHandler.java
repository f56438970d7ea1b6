/*
 * Turns an uncaught throwable into a text report for registered listeners, then hands the crash on
 * to a previously installed handler. uncaughtException calls saveCrash, which joins a fixed
 * version prefix with the trace text from getStackTraceString and passes the result to each
 * CrashListener. It then waits one second and forwards to defaultHandler. Exceptions raised along
 * this path are logged rather than rethrown.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String logTag = "\u02bb\u02bc\u02bf\u02c8";
    public Thread.UncaughtExceptionHandler defaultHandler;
    public final AtomicBoolean isHandling = new AtomicBoolean(false);

    public static class InstanceHolder {
        public static final CrashHandler INSTANCE = new CrashHandler(); //饿汉单例
    }

    public CrashHandler() {
    }

    /**
     * Prints the throwable and then each cause in turn into one buffer, walking getCause until it
     * is null; a null argument or a failure while printing gives an empty string.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            do {
                tr.printStackTrace(pw);
                tr = tr.getCause();
            }
            while (tr != null);
            pw.close();
            return sw.toString();
        } catch (Exception e) {
            DevLog.logW(logTag + " getStackTraceString error:" + e.getMessage());
        }
        return "";
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // A null throwable returns without saving the crash or passing it to the previous
            // handler.
            if (ex == null) {
                return;
            }
            if (ex instanceof UndeclaredThrowableException) {
                DevLog.logW(logTag + " UndeclaredThrowableException: " + ex.getMessage());
            }

            // Listeners get the report before the pause and before the previous handler runs.
            saveCrash(ex);
            try {
                // If this sleep is interrupted, the interrupt is only logged and forwarding still
                // goes ahead.
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {
                DevLog.logW(logTag + " InterruptedException");
            }
            // Forwarding is skipped when there is no previous handler, when it is this instance,
            // or when it is any other CrashHandler, so two CrashHandler instances never hand a
            // crash to each other.
            if (defaultHandler != null && defaultHandler != this && !(defaultHandler instanceof CrashHandler)) {
                defaultHandler.uncaughtException(thread, ex);
            }
        } catch (Exception e) {
            DevLog.logW(logTag + " uncaughtException error: " + e.getMessage());
        }
    }

    public void saveCrash(Throwable throwable) {
        try {
            // The version prefix is followed directly by the trace text, with no separator between
            // them.
            StringBuilder sb = new StringBuilder();
            //版本号
            sb.append("1.0.0");
            //Throwable
            sb.append(getStackTraceString(throwable));
            String logThrowable = sb.toString();
            if (TextUtils.isEmpty(logThrowable)) {
                return;
            }
            if (!listeners.isEmpty()) {
                // A listener that throws is caught by the outer Throwable catch, so the listeners
                // after it in the list are not called.
                for (CrashListener listener : listeners) {
                    listener.onCrash(logThrowable);
                }
            }

        } catch (Throwable e) {
            DevLog.logW(logTag + " saveThrowable error:" + e.getMessage());
        }
    }

    /**
     * Being copy-on-write, the list can have listeners added or removed while a crash is being
     * reported; the loop iterates over a snapshot.
     */
    public final List<CrashListener> listeners = new CopyOnWriteArrayList<>();

    public interface CrashListener {
        public void onCrash(String crash);
    }
}

/*
 * Turns a Throwable's stack trace into frames and serializes them as a JSON array under frames.
 * Each Frame copies one StackTraceElement and marks whether its class belongs to the running app
 * by comparing the class name with the package part of the process name.
 */
package app.report;

import android.app.Application;
import android.os.Build;
import android.os.Process;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.ArrayDeque;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionData implements JsonSerializable {

    /**
     * Filled with push, which adds at the head, so iteration runs in reverse trace order: a trace
     * [a, b, c] with a innermost serializes as c, b, a.
     */
    public final ArrayDeque<Frame> frames = new ArrayDeque();

    public ExceptionData(@NonNull Throwable throwable) {
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        int i = 0;

        for (int length = stackTraceElements.length; i < length; ++i) {
            this.frames.push(new Frame(stackTraceElements[i]));
        }

    }

    @Override
    @NonNull
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("frames", JsonUtils.toJsonArray(this.frames));
    }

    public static final class Frame implements JsonSerializable {
        public final boolean inApp;
        public final String methodName;
        public final String className;
        public final String fileName;
        public final String absPath;
        public final int lineNumber;

        public Frame(@NonNull StackTraceElement stackTraceElement) {
            this.methodName = stackTraceElement.getMethodName();
            this.className = stackTraceElement.getClassName();
            this.absPath = stackTraceElement.getFileName();
            this.fileName = this.absPath;
            this.lineNumber = stackTraceElement.getLineNumber();
            // Classes whose names start with java or android count as framework code and get inApp
            // false without any process lookup.
            boolean startsSystemMethod = this.className.startsWith("java") || this.className.startsWith("android");
            String processName;
            String currentPackage = null;
            boolean localflag;
            if (!startsSystemMethod) {
                // From API 28 the process name comes from Application.getProcessName; older
                // releases reach ActivityThread.currentProcessName by reflection, and any failure
                // falls back to PID followed by the process id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    processName = Application.getProcessName();
                } else {
                    try {
                        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                        Method method = activityThreadClass.getDeclaredMethod("currentProcessName");
                        processName = (String) method.invoke(null);
                    } catch (Exception e) {
                        processName = "PID" + Process.myPid();
                    }
                }
                if (processName != null) {
                    // Only the part before the first colon is kept, e.g. com.example.app:sync
                    // gives com.example.app, so frames from secondary processes still compare
                    // against the app package.
                    String[] strArray = processName.split(":");
                    if (strArray.length >= 1) {
                        currentPackage = strArray[0];
                    }
                }
                // A frame counts as in app when no package was found or the class name contains
                // it: com.example.app.ui.Main in process com.example.app is in app.
                localflag = currentPackage != null && !this.className.contains(currentPackage);
            } else {
                // framework classes are never part of the app
                localflag = true;
            }
            this.inApp = !localflag;
        }

        @Override
        @NonNull
        public JSONObject toJsonObject() throws JSONException {
            return new JSONObject().put("function", this.methodName).put("module", this.className).put("filename", this.fileName).put("abs_path", this.absPath).put("lineno", this.lineNumber).put("in_app", this.inApp);
        }
    }
}

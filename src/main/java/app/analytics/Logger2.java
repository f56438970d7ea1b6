package app.analytics;

import android.util.Log;

import com.facebook.LoggingBehavior;

public final class Logger2 {
    /** Logs under "FacebookSDK." + tag, prefixed with the behavior it belongs to. */
    public static void log(LoggingBehavior behavior, String tag, String message) {
        Log.d("FacebookSDK." + tag, behavior + ": " + message);
    }
}

// Stand-in for the Facebook SDK's Logger (obfuscated package m3); a_2.b logs for a behaviour (outside SDK not served; called members only).
package m3;

import android.util.Log;

import com.facebook.LoggingBehavior;

public final class a0_2 {
    public static final class a_2 {
        public static void b(LoggingBehavior behavior, String tag, String format, Object... args) {
            Log.d(tag, behavior + ": " + String.format(format, args));
        }
    }
}

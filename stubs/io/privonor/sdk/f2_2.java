// Stand-in for an obfuscated internal of the Privonor SDK (not served): its error logger.
package io.privonor.sdk;

import android.util.Log;

public final class f2_2 {
    public static void h(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}

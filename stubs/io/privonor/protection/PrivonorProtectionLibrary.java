// Stand-in for the Privonor protection library (not served)'s entry point (obfuscated members): b the advertising id, h its error listener, i whether it is ready; e registers the device, f records an error (outside SDK not served; called members only).
package io.privonor.protection;

import android.content.Context;
import android.util.Log;

public final class PrivonorProtectionLibrary {
    public static volatile String b;
    public static volatile Object h;
    public static volatile boolean i;
    public static volatile Exception lastError;

    public static void e(Context context, String advertisingId) {
        b = advertisingId;
        i = advertisingId != null && !advertisingId.isEmpty();
    }

    public static void f(Exception e) {
        lastError = e;
        Log.e("PrivonorProtection", "error", e);
    }
}

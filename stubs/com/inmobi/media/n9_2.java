// Stand-in for an obfuscated internal of the InMobi SDK (its ad web view; g holds its touch and geolocation-prompt handlers) (outside SDK not served; called members only).
package com.inmobi.media;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;

public class n9_2 {
    public static void a(n9_2 t, String s) {
    }

    public static class g {
        public static boolean a(View view, MotionEvent event) {
            return false;
        }

        /** The user allowed the page's geolocation request. */
        public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
            callback.invoke(origin, true, false);
        }

        /** The user refused the page's geolocation request. */
        public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
            callback.invoke(origin, false, false);
        }
    }
}

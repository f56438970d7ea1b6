// Stand-in for an obfuscated internal of the InMobi SDK (a touch handler) (outside SDK not served; called members only).
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class i6_2 {
    public static boolean a(View view, MotionEvent event) {
        return false;
    }
}

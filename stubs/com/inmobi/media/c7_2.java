// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

import android.view.View;

public class c7_2 {
    public static void a(c7_2 t, q6_2 q, View view) {
    }
}

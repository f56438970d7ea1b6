// Stand-in for an obfuscated internal of the InMobi SDK (a view click handler) (outside SDK not served; called members only).
package com.inmobi.media;

import android.view.View;

public class j6_2 {
    public static void a(j6_2 target, View view) {
    }
}

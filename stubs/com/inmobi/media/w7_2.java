// Stand-in for an obfuscated internal of the InMobi SDK (a view click handler) (outside SDK not served; called members only).
package com.inmobi.media;

import android.view.View;

public class w7_2 {
    public static void a(w7_2 target, View view) {
    }
}

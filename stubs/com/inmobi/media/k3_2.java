// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;

public class k3_2 {
    public static void a(WindowInsets insets, Context context) {
    }
}

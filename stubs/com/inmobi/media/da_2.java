// Stand-in for an obfuscated internal of the InMobi SDK (started with the app context) (outside SDK not served; called members only).
package com.inmobi.media;

import android.content.Context;

public class da_2 {
    public static void e(Context context) {
    }
}

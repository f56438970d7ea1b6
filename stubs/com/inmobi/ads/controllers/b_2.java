// Stand-in for an obfuscated internal of the InMobi SDK (a bidding controller) (outside SDK not served; called members only).
package com.inmobi.ads.controllers;

import android.widget.RelativeLayout;

import com.inmobi.ads.AdMetaInfo;

public class b_2 {
    public static void a(b_2 t) {
    }

    public static void a(b_2 t, AdMetaInfo info) {
    }

    public static void a(b_2 t, RelativeLayout layout) {
    }

    public static void b(b_2 t, AdMetaInfo info) {
    }
}

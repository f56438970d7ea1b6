// Stand-in for an obfuscated internal of the InMobi SDK (a display controller) (outside SDK not served; called members only).
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

public class d_2 {
    public static void y(d_2 t, AdMetaInfo info) {
    }

    public static void z(d_2 t) {
    }

    public static void A(d_2 t, AdMetaInfo info) {
    }

    public static void B(d_2 t) {
    }
}

// Stand-in for an obfuscated internal of the InMobi SDK (an interstitial controller) (outside SDK not served; called members only).
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

public class c_2 {
    public static void y(c_2 t, AdMetaInfo info) {
    }

    public static void z(c_2 t, AdMetaInfo info) {
    }

    public static void A(c_2 t, int position) {
    }
}

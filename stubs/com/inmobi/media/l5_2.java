// Stand-in for an obfuscated internal of the InMobi SDK (a page-selection handler) (outside SDK not served; called members only).
package com.inmobi.media;

public class l5_2 {
    public static void a(l5_2 target, int position) {
    }
}

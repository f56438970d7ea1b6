// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

public class d2_2 {
    public static void a(b2_2 t) {
    }

    public static void c(String s, boolean flag) {
    }
}

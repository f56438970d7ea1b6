// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

public class x0_2 {
    public static void b(e_2 t) {
    }

    public static void b(e_2 t, String s) {
    }

    public static void c(String s) {
    }
}

// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

public class r1_2 {
    public static void a(r1_2 t, s1_2 s) {
    }
}

// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

public class t2_2 {
    public static void a(t2_2 t) {
    }
}

// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

public class x6_2 {
    public static void a(Object o, x6_2 t) {
    }
}

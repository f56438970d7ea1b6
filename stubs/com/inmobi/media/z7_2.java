// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

public class z7_2 {
    public static void a(p7 p, q7 q) {
    }
}

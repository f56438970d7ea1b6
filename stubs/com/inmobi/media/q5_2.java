// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

public class q5_2 {
    public static void a(q5_2 t, v7_2 v) {
    }
}

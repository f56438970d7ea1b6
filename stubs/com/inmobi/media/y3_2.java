// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

public class y3_2 {
    public static void a(y3_2 t, eb_2 e, boolean flag) {
    }
}

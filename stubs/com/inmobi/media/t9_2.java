// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

public class t9_2 {
    public static void a(t9_2 t, v9_2 v) {
    }
}

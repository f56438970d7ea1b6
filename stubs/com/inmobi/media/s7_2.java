// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

public class s7_2 {
    public static void C(s7_2 t, boolean flag) {
    }
}

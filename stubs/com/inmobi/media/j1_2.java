// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

public class j1_2 {
    public static void a(j1_2 t, n9_2 item, int arg) {
    }
}

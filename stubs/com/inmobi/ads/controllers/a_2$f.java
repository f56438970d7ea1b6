// Stand-in for an obfuscated internal of the InMobi SDK (ad controller callbacks, referenced by the binary name) (outside SDK not served; called members only).
package com.inmobi.ads.controllers;

public class a_2$f {
    public static void a(a_2 t) {
    }

    public static void b(a_2 t) {
    }
}

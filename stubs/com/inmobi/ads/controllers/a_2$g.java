// Stand-in for an obfuscated internal of the InMobi SDK (ad controller callbacks on a weak reference, referenced by the binary name) (outside SDK not served; called members only).
package com.inmobi.ads.controllers;

import java.lang.ref.WeakReference;

public class a_2$g {
    public static void a(a_2 t, WeakReference<?> ref) {
    }

    public static void b(a_2 t, WeakReference<?> ref) {
    }
}

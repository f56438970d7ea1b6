// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a DRM session release hook) (outside SDK not served; called members only).
package com.applovin.exoplayer2.d;

public final class c0_2 {
    public static void a() {
    }
}

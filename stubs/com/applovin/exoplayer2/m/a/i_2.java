// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a spherical video renderer callback) (outside SDK not served; called members only).
package com.applovin.exoplayer2.m.a;

public class i_2 {
    public static void a(i_2 t) {
    }
}

// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a player view callback) (outside SDK not served; called members only).
package com.applovin.exoplayer2.ui;

public class d_2 {
    public static void a(d_2 t) {
    }
}

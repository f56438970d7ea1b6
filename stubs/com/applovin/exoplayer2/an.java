// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a playback event value with its nested kind) (outside SDK not served; called members only).
package com.applovin.exoplayer2;

public class an {
    public static class a_2 {
    }
}

// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a track format) (outside SDK not served; called members only).
package com.applovin.exoplayer2;

public class v_2 {
    public int bitrate;
}

// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (an extractor's factory method) (outside SDK not served; called members only).
package com.applovin.exoplayer2.e.i;

import com.applovin.exoplayer2.e.h_2;

public final class c_2 {
    public static h_2[] b() {
        return new h_2[0];
    }
}

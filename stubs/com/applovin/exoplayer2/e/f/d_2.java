// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (an extractor's factory method and its frame predicate) (outside SDK not served; called members only).
package com.applovin.exoplayer2.e.f;

import com.applovin.exoplayer2.e.h_2;

public final class d_2 {
    public static h_2[] e() {
        return new h_2[0];
    }

    public static boolean f(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }
}

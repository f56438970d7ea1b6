// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a format comparator) (outside SDK not served; called members only).
package com.applovin.exoplayer2.j;

import com.applovin.exoplayer2.v_2;

public final class b_2 {
    public static int b(v_2 a, v_2 b) {
        return Integer.compare(b.bitrate, a.bitrate);
    }
}

// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a metadata entry with its comparator) (outside SDK not served; called members only).
package com.applovin.exoplayer2.g.f;

public class c_2 {
    public static class a_2 {
        public long startTimeMs;

        public static int b(a_2 a, a_2 b) {
            return Long.compare(a.startTimeMs, b.startTimeMs);
        }
    }
}

// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (Id3Decoder and its FramePredicate) (outside SDK not served; called members only).
package com.applovin.exoplayer2.g.e;

public final class g_2 {
    public interface a_2 {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }

    public static boolean c(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }
}

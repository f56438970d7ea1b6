// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (DrmSessionManager's session reference) (outside SDK not served; called members only).
package com.applovin.exoplayer2.d;

public interface h_2 {
    interface a_2 {
        void release();
    }
}

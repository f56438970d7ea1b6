// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (Consumer) (outside SDK not served; called members only).
package com.applovin.exoplayer2.l;

public interface h_2 {
    void accept(Object o);
}

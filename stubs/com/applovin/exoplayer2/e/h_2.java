// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (Extractor) (outside SDK not served; called members only).
package com.applovin.exoplayer2.e;

public interface h_2 {
}

// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (Metadata) (outside SDK not served; called members only).
package com.applovin.exoplayer2.g;

public class a_2 {
}

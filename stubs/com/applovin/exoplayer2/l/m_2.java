// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (FlagSet) (outside SDK not served; called members only).
package com.applovin.exoplayer2.l;

public class m_2 {
}

// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a media load event) (outside SDK not served; called members only).
package com.applovin.exoplayer2.h;

public class m_2 {
}

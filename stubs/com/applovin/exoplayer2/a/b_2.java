// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (AnalyticsListener; a_2 its EventTime) (outside SDK not served; called members only).
package com.applovin.exoplayer2.a;

public interface b_2 {
    class a_2 {
    }
}

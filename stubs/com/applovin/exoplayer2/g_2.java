// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (Bundleable and its Creator) (outside SDK not served; called members only).
package com.applovin.exoplayer2;

import android.os.Bundle;

public interface g_2 {
    interface a_2<T extends g_2> {
        T fromBundle(Bundle bundle);
    }
}

// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a Bundleable's creator) (outside SDK not served; called members only).
package com.applovin.exoplayer2.b;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class d_2 implements g_2 {
    public static g_2 b(Bundle bundle) {
        return new d_2();
    }
}

// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a Bundleable) (outside SDK not served; called members only).
package com.applovin.exoplayer2.m;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public class o implements g_2 {
    public static g_2 b(Bundle bundle) {
        return new o();
    }

}

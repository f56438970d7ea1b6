// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (track selector parameters and their comparators) (outside SDK not served; called members only).
package com.applovin.exoplayer2.j;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class c_2 {
    public static int c(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int e(int a, int b) {
        return Integer.compare(b, a);
    }

    public static class c_3 implements g_2 {
        public static g_2 d(Bundle bundle) {
            return new c_3();
        }
    }

    public static class e_2 implements g_2 {
        public static g_2 b(Bundle bundle) {
            return new e_2();
        }
    }
}

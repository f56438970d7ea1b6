// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (DrmSessionEventListener and its EventDispatcher) (outside SDK not served; called members only).
package com.applovin.exoplayer2.d;

public interface g_2 {
    class a_2 {
        public void a() {
        }

        public void b() {
        }

        public void c() {
        }

        public static void b(a_2 dispatcher, g_2 listener, int state) {
        }
    }
}

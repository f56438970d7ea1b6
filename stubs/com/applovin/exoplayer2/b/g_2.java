// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (AudioRendererEventListener and its EventDispatcher) (outside SDK not served; called members only).
package com.applovin.exoplayer2.b;

public interface g_2 {
    class a_2 {
        public static void a(a_2 dispatcher, boolean flag) {
        }
    }
}

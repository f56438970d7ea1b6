// Stand-in for an obfuscated internal of the InMobi SDK; c holds its posted callback (outside SDK not served; called members only).
package com.inmobi.media;

public class j0_2 {
    public static final Callback c = new Callback();

    public static class Callback {
        public void a(j0_2 t) {
        }
    }
}

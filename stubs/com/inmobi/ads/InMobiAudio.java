// Stand-in for an obfuscated internal of the InMobi SDK (InMobiAudio with its obfuscated callback a) (outside SDK not served; called members only).
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio t) {
    }
}

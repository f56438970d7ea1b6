// Stand-in for an obfuscated internal of the InMobi SDK (outside SDK not served; called members only).
package com.inmobi.media;

import java.util.Map;

public class za_2 {
    public static void a(Map<?, ?> m) {
    }
}

// Stand-in for an obfuscated internal of the InMobi SDK (an OMID tracking callback) (outside SDK not served; called members only).
package com.inmobi.media;

import com.inmobi.commons.core.configs.AdConfig;

public class p8_2 {
    public static void a(AdConfig.OmidConfig config, int id, g8_2 item, int position) {
    }
}

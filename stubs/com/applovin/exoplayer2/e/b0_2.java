// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (ExtractorsFactory defaults) (outside SDK not served; called members only).
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public final class b0_2 {
    /** A factory's extractors for a URI are its default extractors. */
    public static h_2[] a(l_2 factory, Uri uri, Map<String, List<String>> responseHeaders) {
        return factory.createExtractors();
    }

    public static h_2[] b() {
        return new h_2[0];
    }
}

// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (ExtractorsFactory) (outside SDK not served; called members only).
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface l_2 {
    h_2[] createExtractors();

    h_2[] a(Uri uri, Map<String, List<String>> responseHeaders);
}

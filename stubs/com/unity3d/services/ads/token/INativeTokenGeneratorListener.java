// Stand-in for Unity Ads' INativeTokenGeneratorListener (outside SDK not served; called members only).
package com.unity3d.services.ads.token;

public interface INativeTokenGeneratorListener {
    void onReady(String token);
}

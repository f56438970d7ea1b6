// Stand-in for Unity Ads' UnityAdsImplementation (obfuscated member a): no ad service here, so no token (outside SDK not served; called members only).
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public class UnityAdsImplementation {
    public static void a(IUnityAdsTokenListener listener) {
        listener.onUnityAdsTokenReady(null);
    }
}

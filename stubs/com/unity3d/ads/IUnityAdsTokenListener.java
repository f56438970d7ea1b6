// Stand-in for Unity Ads' IUnityAdsTokenListener (outside SDK not served; called members only).
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}

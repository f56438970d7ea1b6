// Stand-in for Unity Ads' IUnityAdsInitializationListener (outside SDK not served; called members only).
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();
}

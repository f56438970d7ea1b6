// Stand-in for Unity Ads' UnityAds (members called only) (outside SDK not served; called members only).
package com.unity3d.ads;

public class UnityAds {
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }
}

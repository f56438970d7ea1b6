// Stand-in for Unity Ads' ScarRewardedAdHandler (outside SDK not served; called members only).
package com.unity3d.services.ads.gmascar.handlers;

public class ScarRewardedAdHandler {
}

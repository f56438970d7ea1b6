// Stand-in for an obfuscated internal of the Unity Ads SDK (the SCAR bidding manager; a its token callback) (outside SDK not served; called members only).
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {
    public static void a(BiddingBaseManager manager, String token) {
    }
}

// Stand-in for an obfuscated internal of the Unity Ads SDK (a show operation's state; a completion, b failure, c start callbacks) (outside SDK not served; called members only).
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {
    public static void a(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completion) {
    }

    public static void b(ShowOperationState state, String message) {
    }

    public static void c(ShowOperationState state) {
    }
}

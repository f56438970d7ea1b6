// Stand-in for an obfuscated internal of the Unity Ads SDK (a load operation's state; a its timeout callback) (outside SDK not served; called members only).
package com.unity3d.services.ads.operation.load;

public class LoadOperationState {
    public static void a(LoadOperationState state) {
    }
}

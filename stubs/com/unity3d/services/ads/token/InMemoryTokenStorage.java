// Stand-in for Unity Ads' InMemoryTokenStorage (obfuscated member a stores the native token) (outside SDK not served; called members only).
package com.unity3d.services.ads.token;

public final class InMemoryTokenStorage {
    public static volatile String nativeToken;

    public static void a(String token) {
        nativeToken = token;
    }
}

// Stand-in for the TikTok Open SDK's TikTokOpenConfig (sign-in SDK, not served).
package com.bytedance.sdk.open.tiktok;

public class TikTokOpenConfig {
    public final String clientKey;

    public TikTokOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}

// Stand-in for the TikTok Open SDK's TikTokOpenApiFactory (sign-in SDK, not served).
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

public class TikTokOpenApiFactory {
    static TikTokOpenConfig config;

    public static boolean init(TikTokOpenConfig openConfig) {
        config = openConfig;
        return openConfig != null;
    }

    public static TikTokOpenApi create(Activity activity) {
        return new TikTokOpenApi(activity, config == null ? null : config.clientKey);
    }
}

// Stand-in for the TikTok Open SDK's TikTokOpenApi (sign-in SDK, not served). The authorization is handed to the
// TikTok app; the request is sent only when the SDK was initialised and that app is installed.
package com.bytedance.sdk.open.tiktok.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;

public class TikTokOpenApi {
    static final String[] TIKTOK_PACKAGES = {"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"};
    private final Activity activity;
    private final String clientKey;

    public TikTokOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public boolean authorize(Authorization.Request request) {
        if (clientKey == null || request == null) return false;
        PackageManager pm = activity.getPackageManager();
        for (String pkg : TIKTOK_PACKAGES) {
            Intent launch = pm.getLaunchIntentForPackage(pkg);
            if (launch == null) continue;
            launch.putExtra("client_key", clientKey);
            launch.putExtra("scope", request.scope);
            launch.putExtra("state", request.state);
            launch.putExtra("caller_local_entry", request.callerLocalEntry);
            activity.startActivity(launch);
            return true;
        }
        return false;
    }
}

/*
 * Sets up TikTok login through the TikTok Open SDK: init registers the client key, and authorize
 * then asks the TikTok app for basic user info.
 */
package com.callevex.book.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;

public class TikTokManager {

    /**
     * A null or empty key leaves the TikTok SDK uninitialized.
     */
    public static void init(String cKey) {
        if (TextUtils.isEmpty(cKey)){
            return;
        }
        TikTokOpenApiFactory.init(new TikTokOpenConfig(cKey));
    }


    /**
     * Returns whether the request was sent; the result goes to TikTokEntryActivity named in
     * callerLocalEntry, and state is a fixed string.
     */
    public static boolean authorize(Activity activity) {
        TikTokOpenApi tikTokOpenApi = TikTokOpenApiFactory.create(activity);
        Authorization.Request request = new Authorization.Request();
        request.scope = "user.info.basic";
        request.state = "yituyishu1";
        request.callerLocalEntry = "com.callevex.book.sdk.activity.TikTokEntryActivity";
        return tikTokOpenApi.authorize(request);
    }
}

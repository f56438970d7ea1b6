package com.callevex.book.sdk.manager;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * The attribution operations the SDK uses; AdjustManager is the implementation.
 */
public interface SdkInternalApi {
    void refresh();
    void onPause();
    void initialize(Application application, String appToken, boolean isDebug);
    boolean isLoggedIn();
    void setExtra(String eventName);
    void setUserId(String payload);
    String getUserId();
    void requestWithCallback(Context context, String uid, String username, SdkCallbackApi.ResultCallback callback);
    void requestWithParamsAndCallback(Context context, String uid, String username, Map<String, String> params, SdkCallbackApi.ResultCallback callback);
    void setEnabled(boolean isOrganicInstallation);
    String getChannel(Context context);
    void setFlag(String s, boolean isEu);
    void setToken(String s);
    String getAppId();
}

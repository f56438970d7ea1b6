package com.callevex.book.sdk.manager.event.em;

import android.webkit.WebView;

import com.adjust.sdk.AdjustAttribution;

import java.util.Map;

/**
 * The SDK's event analytics (EmAnalytics): user attributes, events, the web bridge and the
 * attribution data handed on.
 */
public interface IEventEmSdkManager {
    void init(String key);

    boolean whetherIsEnabled();

    UserAttribute userAttribute();

    EventAttribute eventAttribute();

    void setJsBridge(WebView webView);

    void beforeAdJustStart(Map<String, Object> data);

    void setAdJustCallbackData(AdjustAttribution attribution);

    void setEventEmSdkManagerCallback(IEventEmSdkManagerCallback callback);

    interface UserAttribute {
        void userSet(org.json.JSONObject properties);

        void userSetOnce(org.json.JSONObject properties);

        void userAppend(Map<String, java.util.List<String>> properties);

        void userUniqAppend(Map<String, java.util.List<String>> properties);

        void userAdd(Map<String, Number> properties);

        void userUnset(String[] properties);

        void userDelete();

        void logOut();
    }

    interface EventAttribute {
        void event(String eventName, org.json.JSONObject properties);
    }
}

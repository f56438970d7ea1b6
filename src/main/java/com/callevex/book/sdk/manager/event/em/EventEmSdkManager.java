package com.callevex.book.sdk.manager.event.em;

import android.text.TextUtils;
import android.webkit.WebView;

import com.adjust.sdk.AdjustAttribution;

import ai.solsavia.analyse.EmAnalytics;
import ai.solsavia.analyse.thirdparty.ThirdPartyShareType;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hands the SDK's analytics calls to EmAnalytics once init() got a key; before that, and with an
 * empty key, every call is dropped.
 */
public class EventEmSdkManager implements IEventEmSdkManager, IEventEmSdkManager.UserAttribute, IEventEmSdkManager.EventAttribute {

    public static final EventEmSdkManager INSTANCE = new EventEmSdkManager();

    public static EventEmSdkManager getInstance() {
        return INSTANCE;
    }

    public volatile boolean enabled;
    public volatile IEventEmSdkManagerCallback callback;

    @Override
    public synchronized void init(String key) {
        if (enabled || TextUtils.isEmpty(key)) return;
        EmAnalytics.init(key);
        enabled = true;
    }

    @Override
    public boolean whetherIsEnabled() {
        return enabled;
    }

    @Override
    public UserAttribute userAttribute() {
        return this;
    }

    @Override
    public EventAttribute eventAttribute() {
        return this;
    }

    @Override
    public void setJsBridge(WebView webView) {
        if (enabled) EmAnalytics.setJsBridge(webView);
    }

    @Override
    public void beforeAdJustStart(Map<String, Object> data) {
        if (enabled) EmAnalytics.enableThirdPartyDataSync(ThirdPartyShareType.ADJUST, data);
    }

    @Override
    public void setAdJustCallbackData(AdjustAttribution attribution) {
        if (enabled) EmAnalytics.enableConversionDataSync(ThirdPartyShareType.ADJUST, attribution);
    }

    @Override
    public void setEventEmSdkManagerCallback(IEventEmSdkManagerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void userSet(JSONObject properties) {
        if (enabled) EmAnalytics.userSet(properties);
    }

    @Override
    public void userSetOnce(JSONObject properties) {
        if (enabled) EmAnalytics.userSetOnce(properties);
    }

    @Override
    public void userAppend(Map<String, List<String>> properties) {
        if (enabled) EmAnalytics.userAppend(toObjectLists(properties));
    }

    @Override
    public void userUniqAppend(Map<String, List<String>> properties) {
        if (enabled) EmAnalytics.userUniqAppend(toObjectLists(properties));
    }

    public static Map<String, List<Object>> toObjectLists(Map<String, List<String>> properties) {
        Map<String, List<Object>> map = new java.util.HashMap<>();
        for (Map.Entry<String, List<String>> entry : properties.entrySet()) {
            map.put(entry.getKey(), new ArrayList<Object>(entry.getValue()));
        }
        return map;
    }

    @Override
    public void userAdd(Map<String, Number> properties) {
        if (enabled) EmAnalytics.userAdd(properties);
    }

    @Override
    public void userUnset(String[] properties) {
        if (enabled) EmAnalytics.userUnset(properties);
    }

    @Override
    public void userDelete() {
        if (enabled) EmAnalytics.userDelete();
    }

    @Override
    public void logOut() {
        if (enabled) EmAnalytics.logout();
    }

    @Override
    public void event(String eventName, JSONObject properties) {
        if (enabled) EmAnalytics.track(eventName, properties);
    }
}

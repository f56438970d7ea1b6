/*
 * Holds one placement's settings as plain fields with getters and setters, and can serialize part
 * of them into a URL-encoded JSON string.
 */
package com.dorrezo.internal;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 占位符属性
 *
 */
public class PlacementParams {
    /**
     * 占位符名称
     */
    private String name;
    /**
     * 所属APP id
     */
    private String appId;

    private String url;

    private boolean enabled;

    private String version;

    private long fitValue;

    private long timeout;

    private long lookupTime;

    /**
     * 占位符类型：0 互动类，1 激励类，2 公域类
     */
    private int type;

    private String label;

    public long getFit() {
        return fitValue;
    }

    public String getLabel() {
        return label;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public long getLookupTime() {
        return lookupTime;
    }

    /**
     * Builds JSON from name, appId, version, fitValue under "fit" and lookupTime under "lut", then
     * percent-encodes it with Uri.encode; url, type, timeout, label and enabled are left out. A
     * null name, appId or version makes JSONObject.put drop that key.
     */
    public String toEncodedString() {

        try {
            JSONObject jo = new JSONObject();
            jo.put("name", name);
            jo.put("appId", appId);
            jo.put("version", version);
            jo.put("fit", fitValue);
            jo.put("lut", lookupTime);
            return Uri.encode(jo.toString());

        } catch (JSONException e) {
            // A JSONException yields an empty string instead of propagating.
            return "";
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置超时时间
     *
     * @param timeout 超时时间
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public void setLookupTime(long lookupTime) {
        this.lookupTime = lookupTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFit(long fit) {
        this.fitValue = fit;
    }


    /**
     * 设置占位符名称
     *
     * @param name 占位符名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置地址
     *
     * @param url 地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

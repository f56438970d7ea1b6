/*
 * Mutable holder for a parsed payload; its setters return the instance so calls can be chained
 * while building it, and its getters read the status, priority, app map, tags and raw JSON back.
 * Status and priority default to 0, so isStatusActive is false until status 1 is set.
 */
package com.dorrezo.internal;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PayloadHolder {

    private int status;
    private int priority;
    private Map<String, AppInfo> items;
    private Set tags;
    private JSONObject json;

    public PayloadHolder setStatus(int status){
        this.status = status;
        return this;
    }


    public PayloadHolder setPriority(int priority){
        this.priority = priority;
        return this;
    }

    public PayloadHolder setItems(Map<String, AppInfo> items) {
        this.items = items;
        return this;
    }

    /**
     * Returns null when no JSON was set; with JSON but no "mhu" key, optString gives an empty
     * string instead.
     */
    public String getMhu() {
        if(json == null) return null;
        return json.optString("mhu");
    }

    public PayloadHolder setTags(Set tags) {
        this.tags = tags;
        return this;
    }

    public PayloadHolder setJson(JSONObject json) {
        this.json = json;
        return this;
    }

    public Set getTags() {
        return tags;
    }

    /**
     * Returns the first AppInfo whose getTargetSdkVersion() is 1, skipping null values; when
     * several match, the map's iteration order decides which one wins.
     */
    public AppInfo getActiveAppInfo() {
        if(items == null || items.isEmpty()) return null;
        for (Object o : items.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            AppInfo appInfo = (AppInfo) entry.getValue();
            if(appInfo != null && appInfo.getTargetSdkVersion() == 1) {
                return appInfo;
            }
        }
        return null;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isStatusActive() {
        return status == 1;
    }

    public Map<String, AppInfo> getItems() {
        return items;
    }
}

package com.dorrezo.internal;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Reads server answers: the /init config, the /lad placement data, and JSON handed over by pages.
 */
public final class ResponseParser {

    /**
     * The /init body is the codec-encoded gzip of {"code":0,"data":{"status":1,"priority":0,
     * "events":[...],"placements":[{"pid","type","url","iconUrl","preload","closable",
     * "transparent","cap","loadCap","retry","prefetchUrl"}]}}. Null when code is not 0.
     */
    public static PayloadHolder parseConfig(byte[] body) throws JSONException {
        byte[] bytes = ByteCodec.decode(body);
        if (bytes.length >= 2 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b) {
            bytes = GzipUtils.decompress(bytes);
        }
        JSONObject response = new JSONObject(new String(bytes, SdkContext.CHARSET));
        JSONObject data = response.optJSONObject("data");
        if (response.optInt("code", -1) != 0 || data == null) {
            return null;
        }
        Map<String, AppInfo> placements = new LinkedHashMap<>();
        JSONArray list = data.optJSONArray("placements");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null || TextUtils.isEmpty(item.optString("pid"))) continue;
            AppInfo info = new AppInfo()
                    .setInstallerPackage(item.optString("pid"))
                    .setTargetSdkVersion(item.optInt("type"))
                    .setAppName(item.optString("url"))
                    .setInstallLocation(item.optString("iconUrl"))
                    .setPackageName(item.optString("prefetchUrl"))
                    .setUid(item.optInt("preload"))
                    .setLaunchable(item.optBoolean("closable"))
                    .setFirstInstallTime(item.optInt("transparent"))
                    .setFlags(item.optInt("cap"))
                    .setVersionCode(item.optInt("loadCap"))
                    .setLastUpdateTime(item.optInt("retry"))
                    .setEntries(new LinkedList());
            placements.put(info.getInstallerPackage(), info);
        }
        Set<String> events = new HashSet<>();
        JSONArray eventList = data.optJSONArray("events");
        for (int i = 0; eventList != null && i < eventList.length(); i++) {
            events.add(eventList.optString(i));
        }
        return new PayloadHolder()
                .setStatus(data.optInt("status"))
                .setPriority(data.optInt("priority"))
                .setItems(placements)
                .setTags(events)
                .setJson(data);
    }

    /**
     * Checks a /lad answer {"code":0,"data":{"tml":url,"crs":[{"img":{name:url}}]}}, keeps its data
     * as the placement's page data and downloads the files it names. Throws when there is no fill.
     */
    public static void checkResponseCode(String placementId, String result) throws JSONException {
        JSONObject response = new JSONObject(result);
        JSONObject data = response.optJSONObject("data");
        if (response.optInt("code", -1) != 0 || data == null) {
            throw new JSONException("no fill, code " + response.optInt("code", -1));
        }
        AppInfo info = SdkContext.Singleton.config.getItems().get(placementId);
        if (info == null) {
            throw new JSONException("unknown placement " + placementId);
        }
        LinkedList<String> entries = new LinkedList<>();
        if (!TextUtils.isEmpty(data.optString("tml"))) {
            entries.add(data.optString("tml"));
        }
        JSONArray creatives = data.optJSONArray("crs");
        for (int i = 0; creatives != null && i < creatives.length(); i++) {
            JSONObject creative = creatives.optJSONObject(i);
            JSONObject images = creative == null ? null : creative.optJSONObject("img");
            if (images == null) continue;
            for (Iterator<String> keys = images.keys(); keys.hasNext(); ) {
                entries.add(images.optString(keys.next()));
            }
        }
        info.setVersionName(data.toString());
        info.setEntries(entries);
        Set<String> urls = new HashSet<>(entries);
        if (!TextUtils.isEmpty(info.getInstallLocation())) {
            urls.add(info.getInstallLocation());
        }
        ResourceDownloader.downloadAll(urls);
    }

    /** Copies a flat JSON object into a Bundle, keeping strings, numbers and booleans. */
    public static Bundle toBundle(JSONObject object) {
        Bundle bundle = new Bundle();
        if (object == null) return bundle;
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value != null && value != JSONObject.NULL) {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    /** Null for a missing array, so queries fall back to all columns or no arguments. */
    public static String[] toStringArray(JSONArray array) {
        if (array == null) return null;
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }
}

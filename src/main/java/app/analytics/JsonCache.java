/*
 * Holds one static ConcurrentHashMap of string keys to JSONObject values; like any
 * ConcurrentHashMap, it rejects null keys and null values.
 */
package app.analytics;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class JsonCache {
    public static final ConcurrentHashMap<String, JSONObject> jsonCache = new ConcurrentHashMap<>();
}

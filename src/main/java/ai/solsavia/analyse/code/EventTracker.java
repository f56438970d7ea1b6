/*
 * Turns a map of property lists into a JSON event and hands it to the EventReporter singleton for
 * asynchronous saving. Each list becomes a JSONArray, and Date values are converted to epoch
 * milliseconds. Invalid properties are only logged, but the event is still sent.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.SLog;

import android.text.TextUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import app.runnables.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventTracker {

    public static final String LOG_TAG = StringUtils.formatClassName(EventTracker.class, ": ");

    public void sendEvent(String eventName, JSONObject eventProps) {
        EventReporter.Holder.INSTANCE.saveEventAsync(eventName, eventProps);
    }

    public final void trackProperties(String eventName, Map<String, List<Object>> properties) {
        if (properties == null || properties.isEmpty()) {
            return;
        }

        try {
            JSONObject customProperties = new JSONObject();
            for (String key : properties.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                List<Object> values = properties.get(key);
                JSONArray array = new JSONArray();
                // A null list for a key throws NullPointerException here. The catch below swallows
                // it, so no event is sent at all.
                for (Object value : values) {
                    if (value instanceof Date) {
                        // For example, {"tags": [new Date(1000), "x"]} becomes
                        // {"tags":[1000,"x"]}.
                        array.put(((Date) value).getTime());
                    } else {
                        array.put(value);
                    }
                }
                customProperties.put(key, array);
            }
            if (PropertyValidator.checkProperties(customProperties, "#", null) == false) {
                SLog.logW(LOG_TAG + "The properties contains invalid key or value: " + customProperties);
            }
            // Stays empty when every key was empty, and in that case nothing is sent.
            if (customProperties.length() > 0) {
                sendEvent(eventName, customProperties);
            }
        } catch (Exception e) {
        }
    }
}

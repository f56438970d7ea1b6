/*
 * Represents one analytics event, either built from an event id with its creation time or wrapping
 * a ready JSON object, and serializes it with toJson. The SDK key is read once at construction.
 * The user id is read on every toJson call and added as cdid only when non-empty.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.SDKConfiguration;

import android.text.TextUtils;

import org.json.JSONObject;

public class TrackEvent {


    public long timestamp;

    public String eventId;

    public JSONObject properties;
    public final String sdkKey;

    public JSONObject json;

    public TrackEvent(String eventId) {
        this.eventId = eventId;
        timestamp = System.currentTimeMillis();
        sdkKey = SDKConfiguration.getSdkKey();
    }

    public TrackEvent(JSONObject json) {
        sdkKey = SDKConfiguration.getSdkKey();
        this.json = json;
    }

    public JSONObject toJson() {
        try {

            final String customerId = SDKConfiguration.getUserId();

            // The wrapped object is changed in place and returned, not copied.
            if (null != json) {
                if (!TextUtils.isEmpty(customerId)) json.put("cdid", customerId);

                return json;
            }

            JSONObject event = new JSONObject();

            event.put("ts", timestamp);
            event.put("eid", eventId);
            if (!TextUtils.isEmpty(customerId)) event.put("cdid", customerId);

            if (null != properties && properties.length() > 0) {
                event.put("props", properties);
            }

            return event;
        } catch (Exception ignore) {
            return null;
        }
    }

}

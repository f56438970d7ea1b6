package ai.solsavia.analyse.code;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One queued event: name under "eid", properties under "props", time under "time" (epoch ms).
 * Events from web pages arrive already in this shape.
 */
public class EventRecord {
    public final JSONObject data;
    public JSONObject props;

    public EventRecord(String eventName) {
        data = new JSONObject();
        try {
            data.put("eid", eventName);
        } catch (JSONException ignored) {
        }
    }

    public EventRecord(JSONObject event) {
        data = event;
        props = event.optJSONObject("props");
    }

    public JSONObject toJson() throws JSONException {
        data.put("props", props == null ? new JSONObject() : props);
        if (!data.has("time")) {
            data.put("time", System.currentTimeMillis());
        }
        return data;
    }
}

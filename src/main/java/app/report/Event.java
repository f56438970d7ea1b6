/*
 * Models one report event: its creation time, a category and level, an optional message and
 * free-form data, rendered as a JSON object for sending. Callers build the event, set message and
 * merge data through addData, and toJsonObject reads every field only at serialization time;
 * subclasses change just the type field by overriding getType.
 */
package app.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.privonor.core.net.LogLevel2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Event implements JsonSerializable {
    /**
     * Whole seconds since the epoch, fixed when the object is built, not when it is serialized.
     */
    public final long timestamp = System.currentTimeMillis() / 1000;
    @NonNull
    public final HashMap<String, Object> data = new HashMap<>();
    @NonNull
    public final String category;
    @NonNull
    public final LogLevel2 level;
    @Nullable
    public String message;

    public Event(@NonNull final String category, @NonNull final LogLevel2 level) {
        this.category = category;
        this.level = level;
    }

    @NonNull
    @Override
    public final JSONObject toJsonObject() throws JSONException {
        final JSONObject json = new JSONObject()
                .put("type", getType())
                .put("category", category)
                .put("timestamp", timestamp)
                .put("data", JSONObject.NULL);

        final String message = this.message;
        // An empty message is treated like null, so the message key is left out.
        if (!JsonUtils.isNullOrEmpty(message)) {
            json.put("message", message);
        }

        // "data" stays JSONObject.NULL unless there is something to send
        final HashMap<String, Object> dataHashMap = data;
        final JSONObject data = dataHashMap == null || dataHashMap.isEmpty() ? null : JsonUtils.toJsonObject(dataHashMap);
        if (data != null) json.put("data", data);

        final LogLevel2 level = this.level;
        if (level != null) {
            json.put("level", level.toString());
        }

        return json;
    }

    /**
     * Merges into the existing map: a key already present takes the new value, and null input is
     * ignored.
     */
    public final void addData(HashMap<String, Object> map) {
        if (map != null) {
            this.data.putAll(map);
        }
    }

    @NonNull
    public String getType() {
        return "default";
    }
}

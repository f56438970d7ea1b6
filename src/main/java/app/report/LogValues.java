/*
 * Snapshot of logged events that serializes as {"values": [...]} through JsonUtils.toJsonArray.
 */
package app.report;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogValues implements JsonSerializable {

    @NonNull
    public final ArrayList<Event> values = new ArrayList<>();

    public LogValues(ConcurrentLinkedQueue<Event> events) {
        // Copies the queue at construction, so events added or dropped afterwards do not appear in
        // this snapshot.
        values.addAll(events);
    }

    @NonNull
    @Override
    public final JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("values", JsonUtils.toJsonArray(values));
    }
}

/*
 * Serializes a fixed name and version pair identifying the reporting library, for inclusion in
 * outgoing payloads.
 */
package app.report;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkInfo implements JsonSerializable {
    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject()
                .put("name", "privonor.java.android")
                .put("version", "1.0.0");
    }
}

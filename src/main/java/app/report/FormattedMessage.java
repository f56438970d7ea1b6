/*
 * Wraps one already formatted message string and serializes it as a JSON object with the single
 * key "formatted"; Payload sends it as "message".
 */
package app.report;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class FormattedMessage implements JsonSerializable {

    @NonNull
    public final String formatted;

    public FormattedMessage(@NonNull String formatted) {
        this.formatted = formatted;
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("formatted",formatted);
    }
}

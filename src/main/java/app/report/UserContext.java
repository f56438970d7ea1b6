/*
 * Builds the user section of a report from the reporting context, reading an id and a username
 * with unknown as the fallback, and serializes them together with any extra string pairs.
 */
package app.report;

import androidx.annotation.NonNull;

import io.privonor.sdk.t0_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserContext implements JsonSerializable {
    public final String userId;
    public final String username;
    public final HashMap<String, String> extras;

    public UserContext(Context2 context2) {
        t0_2 userData = (t0_2) context2;
        this.userId = userData.a.c("f", "unknown");
        this.username = userData.a.c("c", "unknown");
        this.extras = new HashMap();
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject().put("id", this.userId).put("username", this.username);
        Iterator iterator = this.extras.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Extras are written after id and username, so an extra keyed id or username replaces
            // those values in the output.
            json.put((String) entry.getKey(), entry.getValue());
        }

        return json;
    }
}

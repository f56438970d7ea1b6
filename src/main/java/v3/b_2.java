package v3;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Formats JSON text for the request log.
 */
public final class b_2 {
    /** An exception named for the log (the Facebook SDK's part of this merged class). */
    public static String b0(Throwable e) {
        return e == null ? null : e.getClass().getSimpleName() + ": " + e.getMessage();
    }

    /** The JSON indented by two spaces; text that is not JSON comes back unchanged. */
    public static String B(String json) {
        if (json == null) return "";
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("[")) return new JSONArray(trimmed).toString(2);
            return new JSONObject(trimmed).toString(2);
        } catch (Exception e) {
            return json;
        }
    }
}

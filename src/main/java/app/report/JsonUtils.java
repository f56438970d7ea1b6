/*
 * Converts maps and collections into org.json objects and arrays, and sends JSON payloads over the
 * network. toJsonObject and toJsonArray call each other for nested values and delegate to
 * JsonSerializable or JsonConvertible types; sendPayload serializes a Payload and hands it to
 * post, which builds a POST request and runs it asynchronously with a logging callback.
 */
package app.report;

import android.util.Log;

import com.xp.gx.bookreader.R;
import io.privonor.sdk.t0_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public JsonUtils() {
    }

    @NonNull
    public static JSONObject toJsonObject(@NonNull Map<?, ?> source) throws JSONException {
        JSONObject json = new JSONObject();

        // Keys are stringified with toString; values are checked in order: nested maps, lists,
        // serializable types, convertible types, ready JSON values, boxed numbers and booleans,
        // and anything else is stored as its toString text.
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            String key = entry.getKey().toString();
            Object value = entry.getValue();
            if (value instanceof Map) {
                json.put(key, toJsonObject((Map) value));
            } else if (value instanceof List) {
                json.put(key, toJsonArray((List<?>) value));
            } else if (value instanceof JsonSerializable) {
                json.put(key, ((JsonSerializable) value).toJsonObject());
            } else if (value instanceof JsonConvertible) {
                json.put(key, ((JsonConvertible) value).toJsonArray());
            } else if (value instanceof JSONObject || value instanceof JSONArray) {
                json.put(key, value);
            } else if (value instanceof Integer) {
                json.put(key, (int) value);
            } else if (value instanceof Long) {
                json.put(key, (long) value);
            } else if (value instanceof Boolean) {
                json.put(key, (boolean) value);
            } else if (value instanceof Float) {
                json.put(key, (float) value);
            } else if (value instanceof Double) {
                json.put(key, (double) value);
            } else {
                json.put(key, value.toString());
            }
        }
        return json;
    }

    @NonNull
    public static <T> JSONArray toJsonArray(@NonNull Collection<T> collection) throws JSONException {
        JSONArray array = new JSONArray();

        for (Object object : collection) {
            // Same dispatch as toJsonObject, except that any Collection, not only a List, becomes
            // a nested array; elements keep the collection's iteration order.
            if (object instanceof Map) {
                array.put(toJsonObject((Map) object));
            } else if (object instanceof Collection) {
                array.put(toJsonArray((Collection) object));
            } else if (object instanceof JsonSerializable) {
                array.put(((JsonSerializable) object).toJsonObject());
            } else if (object instanceof JsonConvertible) {
                array.put(((JsonConvertible) object).toJsonArray());
            } else if (object instanceof JSONObject || object instanceof JSONArray) {
                array.put(object);
            } else if (object instanceof Integer) {
                array.put((int) object);
            } else if (object instanceof Long) {
                array.put((long) object);
            } else if (object instanceof Boolean) {
                array.put((boolean) object);
            } else if (object instanceof Float) {
                array.put((float) object);
            } else if (object instanceof Double) {
                array.put((double) object);
            } else {
                array.put(object.toString());
            }
        }

        return array;
    }

    public static boolean isNullOrEmpty(@Nullable String value) {
        return value == null || value.isEmpty();
    }

    public static void sendPayload(Payload payload) {
        // Any failure while serializing or posting is caught and discarded, so a bad payload is
        // dropped without a log line.
        try {
            JSONObject json = payload.toJsonObject();
            HashMap<String, String> headers = new HashMap<>(2);
            headers.put("Content-Type", "application/json");
            post(json, Collections.emptyMap(), headers);
        } catch (Exception e) {
        }

    }


    public static void post(JSONObject json, Map<String, String> params, HashMap<String, String> headers) {

        // The endpoint is the server URL string resource with a fixed path appended, read from the
        // app context on every call.
        String DISTANTSENTRYURL = t0_2.appContext.getString(R.string.server_url) + "/v1/frontend-error/sentry";

        Log.d("PrivonorSentry", "HTTP POST ".concat(DISTANTSENTRYURL).concat(String.valueOf(" with JSON body ".concat(String.valueOf(json)))));
        Request2 request2 = new Request2(DISTANTSENTRYURL, headers, params, json.toString(), 0);
        try {
            LogRequestCallback callback = new LogRequestCallback();
            // Exceptions thrown synchronously by executeAsync are logged below; the callback logs
            // the request's result.
            NetworkClient.executeAsync(request2, callback);
        } catch (Exception exception) {
            Log.e("PrivonorSentry", "Exception while making network request.", exception);
        }

    }

}

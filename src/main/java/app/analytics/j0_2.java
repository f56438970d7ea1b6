package app.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.AppContextProvider;

/**
 * JSON conversion helpers and the data-processing check of the app-events code.
 */
public final class j0_2 {
    /** Each key with its value as text. */
    public static Map<String, String> i(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }

    /** The elements as text, in order. */
    public static List<String> g(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int index = 0; index < array.length(); index++) {
            list.add(array.optString(index));
        }
        return list;
    }

    /**
     * Whether the app restricts data processing (the "data_processing_options" preference holds
     * a non-empty option list); restricted apps send no reports.
     */
    public static boolean x() {
        try {
            String options = AppContextProvider.getAppContext()
                    .getSharedPreferences("com.facebook.sdk.DataProcessingOptions", Context.MODE_PRIVATE)
                    .getString("data_processing_options", null);
            if (options == null) {
                return false;
            }
            JSONArray list = new JSONObject(options).optJSONArray("data_processing_options");
            return list != null && list.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Turns a multi-valued header map into a single-valued one, and wraps objects into JSON-compatible
 * values through org.json.
 */
package ai.solsavia.common.util;


import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Keep
public class ConvertUtils {

    private ConvertUtils() {
    }

    public static Map<String, String> convertHeaderToMap(Map<String, List<String>> header) {
        // Keys are case-insensitive, so headers that differ only in case collide and the later
        // entry overwrites the earlier one.
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        for (Map.Entry<String, List<String>> entry : header.entrySet()) {
            String key = entry.getKey();
            List<String> value = entry.getValue();

            // Skips entries such as the null key that HttpURLConnection uses for its status line.
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }

            int size = value.size();
            StringBuilder builder = new StringBuilder();

            // Values are joined with "#", so ["a","b","c"] becomes "a#b#c", and an empty list
            // gives "".
            if (size == 1) {
                builder.append(value.get(0));
            } else {
                for (int i = 0; i < size; i++) {
                    builder.append(value.get(i));
                    if (i != size - 1) {
                        builder.append("#");
                    }
                }
            }

            map.put(key, builder.toString());
        }

        return map;
    }

    public static Object wrap(Object target) {
        return org.json.JSONObject.wrap(target);
    }
}

/*
 * Cleans a JSONObject of properties in place. checkProperties removes three kinds of key and logs
 * a warning for each: keys that are empty, keys that start with namePrefix unless
 * reservedProperties lists them, and keys whose values are not String, Number, Boolean, Date,
 * JSONArray or JSONObject. It returns true on every path, including for null or empty input.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

import android.text.TextUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyValidator {
    /**
     * Key的命名规范
     */
    private static final Pattern KEY_PATTERN = Pattern.compile(
            "^[a-zA-Z][a-zA-Z\\d_]{0,63}$", Pattern.CASE_INSENSITIVE);

    public static boolean checkProperties(JSONObject properties, String namePrefix,
                                          Set<String> reservedProperties) {
        if (properties == null || properties.length() == 0) {
            return true;
        }

        // Keys are read from a copy made through toString, so removals from properties below don't
        // change the map being iterated; if copying throws, properties itself is iterated instead.
        JSONObject snapshot;
        try {
            snapshot = new JSONObject(properties.toString());
            Iterator<String> iterator = properties.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = properties.get(key);
                // In the copy, a Date value is replaced by its epoch milliseconds from getTime.
                if (value instanceof Date) {
                    snapshot.put(key, ((Date) value).getTime());
                }
            }
        } catch (JSONException e) {
            snapshot = properties;
        }

        // 检查属性名称
        Iterator<String> iterator = snapshot.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();

            if (TextUtils.isEmpty(key)) {
                DevLog.logW("o0 Empty property name is not allowed.");
                properties.remove(key);
            }

            //不允许以名称前缀开头
            if (key.startsWith(namePrefix)) {
                //检查预置属性，如果命中白名单，则不删除
                if (reservedProperties == null || !reservedProperties.contains(key)) {
                    DevLog.logW("o0 Check property failed: property name starts with '"
                            + namePrefix + "' is not allowed: " + key);
                    properties.remove(key);
                }
            }

            // A key already removed above is no longer in properties, so get throws JSONException,
            // which the catch logs before the loop moves on.
            try {
                //限制数据类型，不符合要求的删除
                Object val = properties.get(key);
                if (!(val instanceof String)
                        && !(val instanceof Number)
                        && !(val instanceof Boolean)
                        && !(val instanceof Date)
                        && !(val instanceof JSONArray)
                        && !(val instanceof JSONObject)) {
                    DevLog.logW("o0" + " Property value must be type String, Number, "
                            + "Boolean, Date, JSONObject or JSONArray");

                    properties.remove(key);
                }
            } catch (JSONException e) {
                DevLog.logW("o0 Unexpected parameters." + e);
            }
        }

        return true;
    }
}

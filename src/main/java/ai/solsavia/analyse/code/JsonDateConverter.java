/*
 * Makes copies of JSON structures in which java.util.Date values become epoch milliseconds,
 * recursing into nested arrays and objects. The timeZone argument is passed along but never
 * affects the result. copyConvertedDates and mergeJSONObject write into a caller's object, and
 * convertDataToLong changes only top-level values in place, also turning booleans into 1 or 0.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDateConverter {
  /**
   * Builds a new array and skips Java null entries; e.g. a Date with time 1000 followed by an
   * array holding a Date with time 5 becomes [1000,[5]].
   */
  public static JSONArray convertArrayDates(final JSONArray array, final TimeZone timeZone) {
    final JSONArray arr = new JSONArray();

    for (int i = 0; i < array.length(); ++i) {
      Object currentValue = array.opt(i);
      if (null != currentValue) {
        Object valueToUse = currentValue;
        if (currentValue instanceof Date) {
          valueToUse = ((Date) currentValue).getTime();
        } else {
          if (currentValue instanceof JSONArray) {
            valueToUse = convertArrayDates((JSONArray) currentValue, timeZone);
          } else if (currentValue instanceof JSONObject) {
            valueToUse = convertObjectDates((JSONObject) currentValue, timeZone);
          }
        }

        arr.put(valueToUse);
      }
    }

    return arr;
  }

  /**
   * A key whose read or write throws is printed and skipped, and the remaining keys are still
   * copied.
   */
  public static JSONObject convertObjectDates(final JSONObject object, final TimeZone timeZone) {
    final JSONObject result = new JSONObject();
    for (final Iterator keyCursor = object.keys(); keyCursor.hasNext(); ) {
      final String key = (String) keyCursor.next();
      try {
        final Object value = object.get(key);
        if (value instanceof Date) {
          result.put(key, ((Date) value).getTime());
        } else {
          Object valueToUse = value;
          if (value instanceof JSONArray) {
            valueToUse = convertArrayDates((JSONArray) value, timeZone);
          } else if (value instanceof JSONObject) {
            valueToUse = convertObjectDates((JSONObject) value, timeZone);
          }
          result.put(key, valueToUse);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    return result;
  }

  /**
   * Existing destination keys are overwritten; a JSONException stops the copy partway and leaves
   * the destination partly filled.
   */
  public static void copyConvertedDates(final JSONObject source, final JSONObject destination, final TimeZone timeZone) throws JSONException {
    final Iterator keys = source.keys();

    while (keys.hasNext()) {
      final String key = (String) keys.next();
      final Object obj = source.get(key);
      if (obj instanceof Date) {
        destination.put(key, ((Date) obj).getTime());
      } else {
        Object valueToUse = obj;
        if (obj instanceof JSONArray) {
          valueToUse = convertArrayDates((JSONArray) obj, null);
        } else if (obj instanceof JSONObject) {
          valueToUse = convertObjectDates((JSONObject) obj, (TimeZone) null);
        }
        destination.put(key, valueToUse);
      }
    }
  }

  /**
   * Only top-level values change: true becomes 1, false 0, a Date its milliseconds, and nested
   * structures are left as they are.
   */
  public static void convertDataToLong(JSONObject data){
    try {
      final Iterator<String> keys = data.keys();
      while (keys.hasNext()) {
        final String key = keys.next();
        Object obj = data.opt(key);
        if (obj instanceof Boolean) {
          data.put(key, ((boolean) obj) ? 1 : 0);
        } else if (obj instanceof Date) {
          data.put(key, ((Date) obj).getTime());
        } else {
          data.put(key, obj);
        }
      }
    } catch (Exception e) {
      DevLog.logW("j0 convertDataToLong error: " + e.getMessage());
    }
  }

  /**
   * A null source does nothing; duplicate keys overwrite dest, nested Dates are not converted, and
   * an error is logged after the keys already copied.
   */
  public static void mergeJSONObject(final JSONObject source, final JSONObject dest) {
    if (source == null) {
      return;
    }
    try {
      final Iterator<String> superPropertiesIterator = source.keys();
      while (superPropertiesIterator.hasNext()) {
        final String key = superPropertiesIterator.next();
        final Object value = source.get(key);
        if (value instanceof Date) {
          dest.put(key, ((Date) value).getTime());
        } else {
          dest.put(key, value);
        }
      }
    }
    catch (Exception e) {
        DevLog.logW("j0 mergeJSONObject error: " + e.getMessage());
    }
  }
}

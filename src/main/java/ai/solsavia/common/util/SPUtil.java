/*
 * Reads and writes single values in one private SharedPreferences file named by FILE_NAME. Every
 * method accepts a null Context: getters return false, 0 or "", and setters do nothing. Getters
 * return the same defaults for missing keys, which is why getFirstOpenTime and getUUID treat 0 and
 * "" as unset.
 */
package ai.solsavia.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

@Keep
public class SPUtil {

    private SPUtil() {
    }

    /**
     * All keys share this one file, so key names must be unique across callers.
     */
    private static final String FILE_NAME = "EmConfig";

    public static boolean getBoolean(Context context, String key) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            // A key stored under another type makes SharedPreferences throw ClassCastException.
            return sp.getBoolean(key, false);
        }
        return false;
    }

    public static int getInt(Context context, String key) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            return sp.getInt(key, 0);
        }
        return 0;
    }

    public static long getLong(Context context, String key) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            return sp.getLong(key, 0);
        }
        return 0;
    }

    public static String getString(Context context, String key) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            return sp.getString(key, "");
        }
        return "";
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            // apply() updates the in-memory values at once and writes to disk asynchronously. A
            // following get sees the new value, but a process crash right after may lose the
            // write.
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static void putInt(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void putLong(Context context, String key, long value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            sp.edit().putLong(key, value).apply();
        }
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            // Per SharedPreferences.Editor, putString with a null value removes the key.
            sp.edit().putString(key, value).apply();
        }
    }

}

/*
 * Thin static wrapper over SharedPrefsHelper for string and long values by key.
 */
package com.callevex.book.sdk.utils;

public class StorageUtils {

    public static boolean putString(String key, String value) {
        return SharedPrefsHelper.putString2(key,value);
    }

    public static boolean putLong(String key, Long value) {
        return SharedPrefsHelper.putLong2(key,value);
    }

    public static Long getLong(String key) {
        Long value = SharedPrefsHelper.getLong2(key);
        // Negative stored values are clamped to zero. Example: -5 comes back as 0.
        if (value < 0L) {
            value = 0L;
        }
        return value;
    }


    public static String getString(String key) {
        return SharedPrefsHelper.getString2(key);
    }
}

/*
 * Reads and writes two private preference files through the SDK instance's context: one general
 * store and one for H5 keys. Writes use commit, so they finish before returning and report success
 * as a Boolean. Reads return fixed defaults for missing keys. The two dump methods expose the
 * whole general store as a list or JSON.
 */
package com.callevex.book.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.callevex.book.sdk.BookSDk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPrefsHelper {



    public static final String SP_FILE_NAME="com.callevex.book.sdk_spFileCache";
    public static final String SP_FILE_NAME_H5="com.callevex.book.sdk_spFileCache_h5";


    public static Boolean putString2(String key, String value){
        // commit blocks until the write is done and returns whether it succeeded.
        return getPrefs().edit().putString(key, value).commit();
    }
    public static Boolean putH5String(String key, String value){
        return getH5Prefs().edit().putString(key, value).commit();
    }

    public static String getString2(String key){
        // A missing key gives "", so an empty stored value and a missing key read the same.
        return getPrefs().getString(key,"");
    }
    public static String getH5String(String key){
        return getH5Prefs().getString(key,"");
    }

    public static  SharedPreferences getPrefs(){
      return BookSDk.getInstance().loadContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);

    }
public static  SharedPreferences getH5Prefs(){
      return BookSDk.getInstance().loadContext().getSharedPreferences(SP_FILE_NAME_H5, Context.MODE_PRIVATE);

    }


    public static Boolean putBoolean2(String key, boolean val){
        return getPrefs().edit().putBoolean(key, val).commit();
    }

    public static Long getLong2(String key){
        // A missing key gives -1.
        return getPrefs().getLong(key,-1l);
    }

    public static Boolean getBoolean2(String key){
        return getPrefs().getBoolean(key,false);
    }
    public static List<String> getAllEntries(){
        List<String> allData = new ArrayList<>();
        try {
        Map<String, ?> allEntries = getPrefs().getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            // The key and value are joined with nothing between them, so "a" with value "1"
            // becomes "a1".
            allData.add(entry.getKey() + ""+entry.getValue());
        }}catch (Exception e){
            e.printStackTrace();
        }
        return allData;
    }

    public static Boolean putLong2(String key, Long val){
        // A null val throws when it is unboxed to long.
        return getPrefs().edit().putLong(key, val).commit();
    }

    public static JSONObject getAllAsJson(){
        JSONObject allData = new JSONObject();
       try {
        Map<String, ?> allEntries = getPrefs().getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            try {
                // A value that JSONObject rejects is logged and skipped, and the other entries are
                // still added.
                allData.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        }catch (Exception e){
           e.printStackTrace();
       }
        return allData;
    }
}

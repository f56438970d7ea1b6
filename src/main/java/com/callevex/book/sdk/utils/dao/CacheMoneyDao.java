/*
 * Caches money records, given as JSON objects, in the SQLite table cache_money_list, with each
 * field stored as a string and the time field required. Records move through a flag in the
 * returnJs column: getUnreturnedRecords reads the rows whose flag is "0", markReturned sets the
 * flag on all of them to "1" with a timestamp, and trimRecords prunes flagged rows once more than
 * 20 of them exist. Both read methods return rows as a JSONArray ordered by time ascending.
 * Failures are caught and printed, and each method then returns false or the records it has read
 * so far.
 */
package com.callevex.book.sdk.utils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheMoneyDao {
    /**
     * Requires a non-empty "time" value; with a null object or a missing or empty time, nothing is
     * written and the method returns false.
     */
    public static final boolean insertMoneyRecord(JSONObject returnJsonObject){
        boolean result = false;
        if(returnJsonObject != null && !TextUtils.isEmpty(returnJsonObject.optString("time", ""))){
            try {
                SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
                ContentValues values = new ContentValues();
                // optString turns any JSON value into text, so a numeric gold of 5 is stored as
                // "5", and a missing key stores the given default.
                values.put("time", returnJsonObject.optString("time", ""));
                values.put("userId", returnJsonObject.optString("userId", ""));
                values.put("gold", returnJsonObject.optString("gold", ""));
                values.put("mgold", returnJsonObject.optString("mgold", ""));
                values.put("offerId", returnJsonObject.optString("offerId", ""));
                values.put("tid", returnJsonObject.optString("tid", ""));
                values.put("stepId", returnJsonObject.optString("stepId", ""));
                values.put("multiple", returnJsonObject.optString("multiple", ""));
                values.put("fistReward", returnJsonObject.optString("fistReward", ""));
                values.put("offerNum", returnJsonObject.optString("offerNum", ""));
                values.put("cashCoupon", returnJsonObject.optString("cashCoupon", ""));
                values.put("returnJs", returnJsonObject.optString("returnJs", ""));
                // A missing returnJsTime is stored as "0", while every other missing field,
                // returnJs included, is stored as an empty string.
                values.put("returnJsTime", returnJsonObject.optString("returnJsTime", "0"));
                // CONFLICT_REPLACE replaces a row that collides on a unique constraint of the
                // table, and the result is -1 only when the write fails.
                long ret = mDb.insertWithOnConflict("cache_money_list",
                        null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);
                if(ret != -1){
                    result = true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Every value comes back as a string even when it went in as a number, and an exception part
     * way through returns the items built so far.
     */
    public static final JSONArray getAllMoneyRecords(){
        JSONArray result = new JSONArray();
        Cursor cursor = null;
        try {
            SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
            cursor = mDb.query("cache_money_list", null, null, null, null, null, "time ASC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    JSONObject item = new JSONObject();
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    String userId = cursor.getString(cursor.getColumnIndex("userId"));
                    String gold = cursor.getString(cursor.getColumnIndex("gold"));
                    String mgold = cursor.getString(cursor.getColumnIndex("mgold"));
                    String offerId = cursor.getString(cursor.getColumnIndex("offerId"));
                    String tid = cursor.getString(cursor.getColumnIndex("tid"));
                    String stepId = cursor.getString(cursor.getColumnIndex("stepId"));
                    String multiple = cursor.getString(cursor.getColumnIndex("multiple"));
                    String fistReward = cursor.getString(cursor.getColumnIndex("fistReward"));
                    String offerNum = cursor.getString(cursor.getColumnIndex("offerNum"));
                    String cashCoupon = cursor.getString(cursor.getColumnIndex("cashCoupon"));
                    String returnJs = cursor.getString(cursor.getColumnIndex("returnJs"));
                    String returnJsTime = cursor.getString(cursor.getColumnIndex("returnJsTime"));
                    // With org.json, putting a null value removes the key, so a NULL column is
                    // left out of the item instead of appearing as null.
                    item.put("time", time);
                    item.put("userId", userId);
                    item.put("gold", gold);
                    item.put("mgold", mgold);
                    item.put("offerId", offerId);
                    item.put("tid", tid);
                    item.put("stepId", stepId);
                    item.put("multiple", multiple);
                    item.put("fistReward", fistReward);
                    item.put("offerNum", offerNum);
                    item.put("cashCoupon", cashCoupon);
                    item.put("returnJs", returnJs);
                    item.put("returnJsTime", returnJsTime);
                    result.put(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null){
                try {
                    cursor.close();
                }catch (Exception e2){
                    e2.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Matches only rows whose returnJs is exactly "0"; rows inserted without a returnJs value hold
     * an empty string and are not returned here.
     */
    public static final JSONArray getUnreturnedRecords(){
        JSONArray result = new JSONArray();
        Cursor cursor = null;
        try {
            SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
            // The selection argument is the string "0", so the comparison is against the stored
            // text of the flag.
            cursor = mDb.query("cache_money_list", null, "returnJs=?", new String[]{"0"}, null, null, "time ASC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    JSONObject item = new JSONObject();
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    String userId = cursor.getString(cursor.getColumnIndex("userId"));
                    String gold = cursor.getString(cursor.getColumnIndex("gold"));
                    String mgold = cursor.getString(cursor.getColumnIndex("mgold"));
                    String offerId = cursor.getString(cursor.getColumnIndex("offerId"));
                    String tid = cursor.getString(cursor.getColumnIndex("tid"));
                    String stepId = cursor.getString(cursor.getColumnIndex("stepId"));
                    String multiple = cursor.getString(cursor.getColumnIndex("multiple"));
                    String fistReward = cursor.getString(cursor.getColumnIndex("fistReward"));
                    String offerNum = cursor.getString(cursor.getColumnIndex("offerNum"));
                    String cashCoupon = cursor.getString(cursor.getColumnIndex("cashCoupon"));
                    String returnJs = cursor.getString(cursor.getColumnIndex("returnJs"));
                    String returnJsTime = cursor.getString(cursor.getColumnIndex("returnJsTime"));
                    item.put("time", time);
                    item.put("userId", userId);
                    item.put("gold", gold);
                    item.put("mgold", mgold);
                    item.put("offerId", offerId);
                    item.put("tid", tid);
                    item.put("stepId", stepId);
                    item.put("multiple", multiple);
                    item.put("fistReward", fistReward);
                    item.put("offerNum", offerNum);
                    item.put("cashCoupon", cashCoupon);
                    item.put("returnJs", returnJs);
                    item.put("returnJsTime", returnJsTime);
                    result.put(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null){
                try {
                    cursor.close();
                }catch (Exception e2){
                    e2.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * A return time of zero or less is rejected before any database access and the method returns
     * false.
     */
    public static final boolean markReturned(long returnTime){
        boolean result = false;
        if(returnTime <= 0){
            return result;
        }
        try {
            SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
            ContentValues values = new ContentValues();
            // Every row whose flag is still "0" when this runs is set to "1" and stamped with the
            // same return time, stored as text.
            values.put("returnJs", "1");
            values.put("returnJsTime", returnTime + "");
            // update returns the number of changed rows, so finding no unreturned rows still
            // counts as success.
            long ret = mDb.update("cache_money_list", values, "returnJs=?", new String[]{"0"});
            if(ret != -1){
                result = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Trims the returned rows by one time value per call, and returns true both when it deletes
     * and when nothing needs deleting.
     */
    public static final boolean trimRecords(){
        boolean result = false;
        SQLiteDatabase mDb = null;
        Cursor cursor = null;
        try {
            mDb = DaoHelper.getInstance().getWritableDatabase();
            cursor = mDb.query("cache_money_list", new String[]{"time"},
                    "returnJs=?", new String[]{"1"}, null, null, "time DESC");
            int size = 0;
            String deleteTime = "";
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    size++;
                    deleteTime = cursor.getString(cursor.getColumnIndex("time"));
                }while (cursor.moveToNext());
            }
            // Example: with 25 returned rows timed t1 < ... < t25, size is 25 and deleteTime is
            // t1, so the rows with time t1 are removed and 24 remain; calls must repeat to get
            // down to 20.
            if(size > 20 && !TextUtils.isEmpty(deleteTime)){
                // The delete matches on time alone, so every row sharing that time is removed
                // whatever its returnJs flag.
                long ret = mDb.delete("cache_money_list", "time=?", new String[]{deleteTime});
                if(ret != -1){
                    result = true;
                }
            }else {
                result = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                try {
                    cursor.close();
                }catch (Exception e2){
                    e2.printStackTrace();
                }
            }
        }
        return result;
    }
}

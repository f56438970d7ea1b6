/*
 * Caches pushed message content in the cache_push_list table, keyed by a pushId taken from the
 * clock at saving time. savePush adds rows, getPushCount and getAllPushes read them, and
 * removePush and removeOldestPushes trim them, either by one id or lowest ids first. Each method
 * gets the writable database from DaoHelper and turns exceptions into false, null, zero or an
 * empty map.
 */
package com.callevex.book.sdk.utils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Map;

/**
 * describe: 推送缓存
 */

public class PushCacheDao {

    /**
     * 删除0到cout消息数
     */
    public static final boolean removeOldestPushes(long cout) {
        // Deletes the cout rows with the lowest pushId; example: five rows and cout 2 leave the
        // three highest ids. Under SQLite's rules a limit of 0 deletes nothing and a negative
        // limit deletes every row.
        try {
            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
            sqLiteDatabase.execSQL("delete from cache_push_list where pushId in(select pushId from cache_push_list order by pushId limit "
                    + cout + ")");
            // True means the statement ran, not that any row was removed.
            return true;
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
    }

    public static final boolean savePush(String content) {

        try {
            // The id is the current time in milliseconds as text, so a later clock reading gives a
            // higher id and two saves in the same millisecond get the same id.
            String pushId = System.currentTimeMillis() + "";

            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
            ContentValues values_records = new ContentValues();
            values_records.put("pushId", pushId);
            values_records.put("content", content);

            long index = sqLiteDatabase.insert("cache_push_list", null,
                    values_records);
            // insert returns -1 when the row is rejected, for example by a table constraint, and
            // that is reported as false.
            if (index == -1) {
                return false;
            }

            return true;
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取最新推送id
     */
    public static final String getLatestPushId() {
        String reportId = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
            // Descending order with a limit of one picks the highest pushId, the latest clock
            // reading saved; null comes back when the table is empty or the query fails.
            cursor = sqLiteDatabase.query("cache_push_list",
                    null, null, null,
                    null, null, "pushId DESC", " 1");

            if (cursor.moveToFirst()) {
                reportId = cursor.getString(cursor.getColumnIndex("pushId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return reportId;
    }

    /**
     * 删除一条数据
     */
    public static final boolean removePush(String pushId) {
        // A null or empty id returns false before the database is opened.
        if (TextUtils.isEmpty(pushId)) {
            return false;
        }
        try {
            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();

            // The result is a row count, so true is returned even when no row had this id.
            long index = sqLiteDatabase.delete("cache_push_list",
                    "pushId=?", new String[]{pushId});
            if (index == -1) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取缓存的push条数
     */
    public static final long getPushCount() {
        long cont = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
            // Rows are counted by stepping a cursor over only the pushId column; the count is 0 on
            // failure.
            cursor = sqLiteDatabase.query("cache_push_list", new String[]{"pushId"},
                    null, null,
                    null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    cont++;
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cont;
    }

    /**
     * 获取所有数据
     */
    public static Map<String, String> getAllPushes() {

        ArrayMap<String, String> PUSHS = new ArrayMap<>();

        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
            cursor = sqLiteDatabase.query("cache_push_list", null,
                    null, null,
                    null, null, null);

            if (cursor.moveToFirst()) {
                do {

                    String reportId = cursor.getString(cursor.getColumnIndex("pushId"));
                    String contentid = cursor.getString(cursor.getColumnIndex("content"));

                    // The map is keyed by pushId, so rows sharing an id collapse to the last read,
                    // and ArrayMap orders keys by hash rather than by save time.
                    PUSHS.put(reportId, contentid);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return PUSHS;
    }
}

/*
 * Keeps a capped cache of log entries in the sdaid_log_sdk table, each a time string paired with a
 * JSON string. addLog queues a task on the executor from NetSpeedMonitor. That task inserts the
 * row, then calls getLogCount and, above 200 rows, getOldestLogs and deleteLog to drop the
 * earliest entry. getAllLogs reads the whole table back as a time-to-JSON map. The read methods
 * catch exceptions and return whatever they had collected when the failure happened.
 */
package com.callevex.book.sdk.utils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.ArrayMap;

import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.TaskRunnable;

import java.util.Map;

public class LogCacheDao {

    /**
     * 删除log
     */
    public static final boolean deleteLog(String time) {

        try {

            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();

            // Removes every row whose time equals the argument, so entries sharing a time are
            // deleted together.
            long res = sqLiteDatabase.delete("sdaid_log_sdk", "time=?",
                    new String[]{time});

            // Returns true whenever the delete runs, including when no row matched; false comes
            // only from an exception.
            if (res != -1) {
                return true;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }

    /**
     * 查询最早的一条log
     */
    public static final Map<String, String> getOldestLogs() {

        SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
        Cursor cursor = null;

        ArrayMap<String, String> logs = new ArrayMap<>();

        try {

            // Sorting by time ascending with a limit of one leaves at most one entry in the map,
            // the row with the lowest time.
            cursor = sqLiteDatabase.query("sdaid_log_sdk", null,
                    null, null,
                    null, null, "time ASC", " 1");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        String time = cursor.getString(cursor.getColumnIndex("time"));
                        String json = cursor.getString(cursor.getColumnIndex("json"));

                        logs.put(time, json);
                    } while (cursor.moveToNext());
                }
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

        return logs;
    }

    /**
     * 获取缓存的条数
     */
    public static final int getLogCount() {

        SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
        Cursor cursor = null;

        int count = 0;

        try {

            // Only the time column is fetched because rows are counted by stepping the cursor, not
            // read; an exception returns the count reached so far.
            cursor = sqLiteDatabase.query("sdaid_log_sdk", new String[]{"time"},
                    null, null,
                    null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        count++;
                    } while (cursor.moveToNext());
                }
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

        return count;
    }

    /**
     * 添加log
     */
    public static final void addLog(String time, String json) {

        // The insert and trim happen when the executor runs this task, so the new row may not
        // exist yet when addLog returns.
        TaskRunnable taskRunnable = new TaskRunnable() {
            @Override
            public void execute() throws Exception {

                SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();

                ContentValues values_records = new ContentValues();
                // Appending "" to the String turns a null time into the text "null" rather than a
                // null column.
                values_records.put("time", time + "");
                values_records.put("json", json);

                sqLiteDatabase.insert("sdaid_log_sdk", null,
                        values_records);

                // Trimming follows the insert so the count includes the new row; example: 200 rows
                // before, 201 after, which exceeds 200 and removes the oldest, leaving 200 again.
                int count = getLogCount();
                if (count > 200) {
                    //如果最新加入的元素使得数据库容量超过预期,则删除最早插入的那一个log
                    Map.Entry<String, String> entry = getOldestLogs().entrySet().iterator().next();
                    if (entry != null) {

                        // deleteLog matches by time, so if several rows share the oldest time, all
                        // of them go, which can drop the count below 200.
                        deleteLog(entry.getKey());
                    }
                }
            }
        };

        NetSpeedMonitor.getInstance().getExecutor().execute(taskRunnable);
    }

    /**
     * Returns every cached log keyed by time; an empty map means an empty table or a failed query.
     */
    public static final Map<String, String> getAllLogs() {

        SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
        Cursor cursor = null;

        ArrayMap<String, String> map = new ArrayMap<>();

        try {

            cursor = sqLiteDatabase.query("sdaid_log_sdk", null,
                    null, null,
                    null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        String time = cursor.getString(cursor.getColumnIndex("time"));
                        String json = cursor.getString(cursor.getColumnIndex("json"));

                        // Keys are times, so rows with the same time collapse to the last one
                        // read, and ArrayMap orders keys by hash, not by row order.
                        map.put(time, json);
                    } while (cursor.moveToNext());
                }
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

        return map;
    }
}

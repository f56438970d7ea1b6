/*
 * Stores HTTP log entries in cache_http_log_list, each keyed by the millisecond time it was
 * written. Reads them back by page, in full, by time range, or oldest first. insertLog writes on
 * the executor from NetSpeedMonitor, then trims the table once it passes 50000 rows by calling
 * count() and then deleteOldest(1000). The other methods run on the calling thread against
 * DaoHelper's writable database. They print and swallow exceptions from the query itself and then
 * return an empty result or false.
 */
package com.callevex.book.sdk.utils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.ArrayMap;

import com.callevex.book.sdk.entity.BookLogHttpData;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.TaskRunnable;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpLogDao {

    /**
     * SQLiteDatabase.delete returns the number of rows removed, so the -1 check passes for zero
     * rows too. The result is true whenever the delete does not throw, even if no log had that
     * time.
     */
    public static final boolean deleteByTime(String time) {
        boolean success = false;
        try {
            SQLiteDatabase db = DaoHelper.getInstance().getWritableDatabase();
            int state = db.delete(DatabaseSchema.HttpLogListTable.tableName,
                    DatabaseSchema.HttpLogListTable.timeColumn + "=?",
                    new String[]{time});
            if (state != -1) {
                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }//删除单个 log

    /**
     * limit and skip go into the LIMIT clause as text: skip 20 and limit 10 give "10 OFFSET 20",
     * the rows at positions 21 to 30. No order is given, so pages follow whatever order SQLite
     * returns.
     */
    public static final JSONArray queryLogsJson(long skip, long limit) {
        JSONArray logArray = new JSONArray();//历史记录
        SQLiteDatabase db = DaoHelper.getInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseSchema.HttpLogListTable.tableName, null, null, null, null, null, null, limit + " OFFSET " + skip);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String timeStr = cursor.getString(cursor.getColumnIndex(DatabaseSchema.HttpLogListTable.timeColumn));
                    String content = cursor.getString(cursor.getColumnIndex(DatabaseSchema.HttpLogListTable.contentColumn));

                    // Each element holds time and content as stored, plus timeData only when time
                    // parses as a number.
                    JSONObject itemLog = new JSONObject();
                    itemLog.put("time", timeStr);
                    // A non-numeric time is caught here, so the item is still added without
                    // timeData instead of ending the whole page.
                    try {
                        long l = Long.parseLong(timeStr);
                        // Formats the milliseconds in the device's default time zone. A new
                        // formatter is created for each row.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd-HH.mm.ss");//失败可使用空的
                        String timeData = format.format(l);
                        itemLog.put("timeData", timeData);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    itemLog.put("content", content);
                    logArray.put(itemLog);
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
        return logArray;
    }//分页查询 网络log

    /**
     * Counts by stepping through every row of the time column, so the cost grows with table size.
     * Returns 0 if the query throws.
     */
    public static final int count() {
        int count = 0;
        SQLiteDatabase db = DaoHelper.getInstance().getWritableDatabase();
        String[] columns = new String[]{
                DatabaseSchema.HttpLogListTable.timeColumn,
        };
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseSchema.HttpLogListTable.tableName, columns, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    count++;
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
        return count;
    }//查询所有 网络log 条数

    /**
     * The insert runs later on NetSpeedMonitor's executor. The row may not exist yet when this
     * method returns, so a read made right afterwards may miss it.
     */
    public static final void insertLog(BookLogHttpData log) {
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                // currentTime becomes the primary key. SQLiteDatabase.insert returns -1 rather
                // than throwing on a key conflict, so a second log in the same millisecond is
                // dropped.
                long currentTime = System.currentTimeMillis();
                SQLiteDatabase db = DaoHelper.getInstance().getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put(DatabaseSchema.HttpLogListTable.timeColumn, currentTime + "");
                values.put(DatabaseSchema.HttpLogListTable.contentColumn, log.toString());
                db.insert(DatabaseSchema.HttpLogListTable.tableName, null, values);

                // Trims once the count passes 50000. With 50001 rows, deleteOldest(1000) leaves
                // 49001, so trimming happens roughly once per thousand inserts.
                int c = count();
                if (c > 50000) {
                    deleteOldest(1000);
                }
            }
        });
    }//插入一条 log

    /**
     * skip is the number of rows removed: the subquery picks the skip smallest time values, and
     * the outer delete removes those rows. Because time is TEXT, smallest means first in text
     * order, which equals oldest while every key has the same digit count. Returns false only when
     * execSQL throws.
     */
    public static final boolean deleteOldest(long skip) {
        boolean success = false;
        try {
            SQLiteDatabase db = DaoHelper.getInstance().getWritableDatabase();
            db.execSQL("delete from " + DatabaseSchema.HttpLogListTable.tableName + " where " + DatabaseSchema.HttpLogListTable.timeColumn + " in(select " + DatabaseSchema.HttpLogListTable.timeColumn + " from " + DatabaseSchema.HttpLogListTable.tableName + " order by " + DatabaseSchema.HttpLogListTable.timeColumn + " limit " + skip + ")");
            success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }//删除旧的log 超过5w时才删

    /**
     * Loads the whole table into memory, up to about 50000 entries given the trim in insertLog.
     * Keys are the unique time values, so no entry overwrites another.
     */
    public static final Map<String, String> getAllLogs() {
        SQLiteDatabase db = DaoHelper.getInstance().getWritableDatabase();
        Cursor cursor = null;
        Map<String, String> logs = new ArrayMap<>();
        try {
            cursor = db.query(DatabaseSchema.HttpLogListTable.tableName, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String timeStr = cursor.getString(cursor.getColumnIndex(DatabaseSchema.HttpLogListTable.timeColumn));
                    String content = cursor.getString(cursor.getColumnIndex(DatabaseSchema.HttpLogListTable.contentColumn));
                    logs.put(timeStr, content);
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
        return logs;
    }//查询所有log

    /**
     * Orders by time ascending with a limit of 1. The map holds at most the single oldest entry
     * and is empty when the table is.
     */
    public static final Map<String, String> getOldestLog() {
        SQLiteDatabase db = DaoHelper.getInstance().getWritableDatabase();
        Cursor cursor = null;
        Map<String, String> logs = new ArrayMap<>();
        try {
            cursor = db.query(DatabaseSchema.HttpLogListTable.tableName, null, null, null, null, null,
                    DatabaseSchema.HttpLogListTable.timeColumn + " ASC", " 1");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String timeStr = cursor.getString(cursor.getColumnIndex(DatabaseSchema.HttpLogListTable.timeColumn));
                    String content = cursor.getString(cursor.getColumnIndex(DatabaseSchema.HttpLogListTable.contentColumn));
                    logs.put(timeStr, content);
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
        return logs;
    }//查询log 最久的log

    /**
     * Selects the half-open range from startTime up to, but not including, endTime. The bounds are
     * bound as strings against a TEXT column, so the check compares text. With startTime 1000 and
     * endTime 2000, key 1999 matches and 2000 does not.
     */
    public static final Map<String, String> getLogsBetween(long startTime, long endTime) {
        SQLiteDatabase db = DaoHelper.getInstance().getWritableDatabase();
        Cursor cursor = null;
        Map<String, String> logs = new ArrayMap<>();
        try {
            cursor = db.query(DatabaseSchema.HttpLogListTable.tableName, null,
                    DatabaseSchema.HttpLogListTable.timeColumn + ">=? and " + DatabaseSchema.HttpLogListTable.timeColumn + "<?",
                    new String[]{startTime + "", endTime + ""}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String timeStr = cursor.getString(cursor.getColumnIndex(DatabaseSchema.HttpLogListTable.timeColumn));
                    String content = cursor.getString(cursor.getColumnIndex(DatabaseSchema.HttpLogListTable.contentColumn));
                    logs.put(timeStr, content);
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
        return logs;
    }//查询log 某个时间段 获取
}

/*
 * Keeps per-user time logs in the SQLite table task_queryLog, reached through the shared DaoHelper
 * instance. createTimeLog builds an unsaved log from a BookTimeData, and saveLogTrimmed stores it,
 * first dropping the oldest rows once the table grows past a fixed row count. Reads turn each row
 * into a BookTimeLogData through cursorToLog, so every query that uses it must select all nine
 * mapped columns. Database errors are caught and printed, and each method then returns its default
 * result instead of throwing.
 */
package com.callevex.book.sdk.utils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.callevex.book.sdk.entity.BookTimeData;
import com.callevex.book.sdk.entity.BookTimeLogData;

import java.util.ArrayList;
import java.util.List;

public class BookTimeLogDao {
    /**
     * Builds a log that is not yet stored; only id, end time, package names and user id are set,
     * and saving is left to insertLog or saveLogTrimmed.
     */
    public static BookTimeLogData createTimeLog(BookTimeData data){
        long startTime = System.currentTimeMillis();
        // The id is the current epoch milliseconds as a decimal string, for example
        // "1700000000000", so two logs made in the same millisecond get the same id.
        BookTimeLogData logData = new BookTimeLogData("" + startTime);
        logData.setEndTime(startTime);
        logData.setPackageNames(data.getPackageNames());
        logData.setUserId(data.getUserId());
        return logData;
    }
    /**
     * Checks the row count before inserting, so the table can briefly hold one row more than the
     * threshold before the next call trims it.
     */
    public static void saveLogTrimmed(BookTimeLogData logData){
        long size = countLogs();
        // The threshold is 24 * 60 * 60 = 86400 rows; with 86401 rows, 1000 of them are deleted
        // and the insert leaves 85402.
        if(size > 24 * 60 * 60){
            deleteOldestLogs(1000);
        }
        insertLog(logData);
    }

    /**
     * Returns every stored log in whatever order the query yields; on an empty table or a failure
     * the list is empty, and an exception part way through returns the rows read up to that point.
     */
    public static ArrayList<BookTimeLogData> getAllLogs() {
        ArrayList<BookTimeLogData> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
            cursor = mDb.query("task_queryLog", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    BookTimeLogData cacheInfo = cursorToLog(cursor);
                    items.add(cacheInfo);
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
        return items;
    }

    /**
     * Counts rows by stepping through a cursor that selects only logId; an empty table or any
     * failure gives 0.
     */
    public static long countLogs() {
        SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
        int size = 0;
        try {
            Cursor cursor = mDb.query("task_queryLog", new String[] {"logId"}, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    size++;
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Returns false without touching the database when the log or its id is null or empty.
     */
    public static boolean insertLog(BookTimeLogData logData) {
        boolean result = false;
        if (logData != null && !TextUtils.isEmpty(logData.getLogId())) {
            try {
                SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("logId", logData.getLogId());
                values.put("packageNames", logData.getPackageNames());
                values.put("userId", logData.getUserId());
                values.put("startTime", logData.getStartTime());
                values.put("endTime", logData.getEndTime());
                values.put("cacheTime", logData.getCacheTime());
                values.put("queryResult", logData.getQueryResult());
                values.put("reportResults", logData.getReportResults());
                values.put("resultsMsg", logData.getResultsMsg());
                // With CONFLICT_REPLACE, a row that collides on a unique constraint of the table
                // is replaced rather than failing the insert, and the result is -1 only when the
                // insert fails.
                long ret = mDb.insertWithOnConflict("task_queryLog",
                        null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);
                if (ret != -1) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Deletes by logId alone and returns true only when at least one row was actually removed.
     */
    public static boolean deleteLog(BookTimeLogData logData) {
        boolean result = false;
        if (logData != null && !TextUtils.isEmpty(logData.getLogId())) {
            try {
                SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
                long ret = mDb.delete("task_queryLog", "logId=?", new String[]{logData.getLogId()});
                if (ret > 0) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null, not an empty list, when the user has no logs or the query fails, so callers
     * must check for null.
     */
    public static ArrayList<BookTimeLogData> getLogsByUserId(String userId) {
        ArrayList<BookTimeLogData> items = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
            // Sorting is descending by logId; for ids made by createTimeLog this puts the newest
            // log first.
            cursor = mDb.query("task_queryLog", null, "userId=? ", new String[]{userId}, null, null, "logId DESC");
            if (cursor != null && cursor.moveToFirst()) {
                items = new ArrayList<>();
                do {
                    BookTimeLogData logInfo = cursorToLog(cursor);
                    items.add(logInfo);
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
        return items;
    }

    /**
     * Removes the given number of rows with the smallest logId; the count goes straight into the
     * LIMIT clause, so 0 deletes nothing and, under SQLite's LIMIT rules, a negative value removes
     * every row.
     */
    public static final boolean deleteOldestLogs(long size){
        boolean result = false;
        try {
            SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
            mDb.execSQL("delete from task_queryLog where logId in(select logId from task_queryLog order by logId limit " + size + ")");
            result = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the row under the cursor's current position; a missing column gives index -1, which
     * the cursor rejects with an exception that the calling method catches and prints.
     */
    public static BookTimeLogData cursorToLog(Cursor cursor) {
        String logId = cursor.getString(cursor.getColumnIndex("logId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String packageNames = cursor.getString(cursor.getColumnIndex("packageNames"));
        String queryResult = cursor.getString(cursor.getColumnIndex("queryResult"));
        String reportResults = cursor.getString(cursor.getColumnIndex("reportResults"));
        String resultsMsg = cursor.getString(cursor.getColumnIndex("resultsMsg"));
        long mStartTime = cursor.getLong(cursor.getColumnIndex("startTime"));
        long endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
        long cacheTime = cursor.getLong(cursor.getColumnIndex("cacheTime"));

        BookTimeLogData cacheInfo = new BookTimeLogData(logId);
        cacheInfo.setUserId(userId);
        cacheInfo.setPackageNames(packageNames);
        cacheInfo.setQueryResult(queryResult);
        cacheInfo.setReportResults(reportResults);
        cacheInfo.setResultsMsg(resultsMsg);
        cacheInfo.setStartTime(mStartTime);
        cacheInfo.setEndTime(endTime);
        cacheInfo.setCacheTime(cacheTime);
        return cacheInfo;
    }

    /**
     * Returns the log with the smallest logId, or null when the table is empty or the query fails.
     */
    public static BookTimeLogData getOldestLog() {
        BookTimeLogData item = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
            // The limit of "1" means the loop below reads at most one row, so the list only ever
            // holds that single row.
            cursor = mDb.query("task_queryLog", null, null, null, null, null, "logId ASC", "1");
            if (cursor != null && cursor.moveToFirst()) {
                List<BookTimeLogData> items = new ArrayList<>();
                do {
                    BookTimeLogData cacheInfo = cursorToLog(cursor);
                    items.add(cacheInfo);
                } while (cursor.moveToNext());
                if(!items.isEmpty()){
                    item = items.get(0);
                }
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
        return item;
    }
}

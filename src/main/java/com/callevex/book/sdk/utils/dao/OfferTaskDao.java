/*
 * Stores offer tasks as rows of the offer_task table, identified by user, offer and tid, and
 * rebuilds them as BookTimeData objects. insertTask, also reached through saveTask, flattens a
 * task into columns and serializes its day list to JSON with BookJsonUtils. The query methods and
 * getAllTasks turn each row back through cursorToTask, which hands that JSON to parseTimeDays.
 * markStepsCompleted only changes the task in memory, so the caller must save the task afterwards
 * for the change to reach the table. Errors are caught and logged, and show up as false or null
 * results.
 */
package com.callevex.book.sdk.utils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.callevex.book.sdk.entity.BookTimeData;
import com.callevex.book.sdk.utils.BookJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferTaskDao {



    //region Offer Task

    public static boolean insertTask(BookTimeData task) {

        try {
            // Tasks without a userId, offerId or tid are rejected here and return false without
            // touching the database.
            if (task != null && !TextUtils.isEmpty(task.getUserId())
                    && !TextUtils.isEmpty(task.getOfferId()) && !TextUtils.isEmpty(task.getTid())) {

                    SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
                    ContentValues values_records = new ContentValues();

                    values_records.put("userId", task.getUserId());
                    values_records.put("offerId", task.getOfferId());
                    values_records.put("tid", task.getTid());
                    values_records.put("packageNames", task.getPackageNames());
                    values_records.put("avatar", task.getAvatar());
                    values_records.put("clickTime", task.getClickTime());
                    values_records.put("dayDuration", task.getDayDuration());
                    values_records.put("allTime", task.getAllTime());
                    values_records.put("playing", task.getPlaying());
                    // Booleans go into ContentValues and are stored as 1 or 0, which is what
                    // cursorToTask tests with == 1 and what the playing queries bind as "1" or
                    // "0".
                    values_records.put("complete", task.isComplete());
                    values_records.put("timeOut", task.isTimeOut());
                    values_records.put("reportOpenOfferApp", task.getReportOpenOfferApp());
                    // The day list is kept as one JSON text column that cursorToTask parses back
                    // through parseTimeDays.
                    values_records.put("taskDays", BookJsonUtils.timeDaysToJson(task.getTaskDays()));

                    // With CONFLICT_REPLACE, a row that clashes with this one under the table's
                    // constraints is removed and this one written, instead of the insert failing.
                    long index = sqLiteDatabase.insertWithOnConflict("offer_task",
                            null, values_records, SQLiteDatabase.CONFLICT_REPLACE);

                    if (index != -1) {
                        return true;
                    }
                }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }

    /**
     * @param newPlaying 新的播放状态
     */
    public static boolean updatePlaying(boolean oldPlaying, boolean newPlaying) {
        try {
            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
            ContentValues values_records = new ContentValues();

            values_records.put("playing", newPlaying);

            // The filter covers every row in the old state for all users, not one task; example:
            // updatePlaying(true, false) clears playing on every playing row.
            long index = sqLiteDatabase.update("offer_task",
                    values_records, "playing=?", new String[]{(oldPlaying ? "1" : "0")});

            // update returns a row count, so true means the statement ran even if no row changed.
            if (index != -1) {
                return true;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the first task of userId whose playing flag equals playing, or null when none
     * matches or the query fails. With no sort order and a limit of one, a user with several
     * matching tasks gets whichever row the database yields first. A null userId cannot be bound,
     * and the exception is caught, giving null.
     */
    public static BookTimeData queryPlayingTask(boolean playing, String userId) {

        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
            cursor = sqLiteDatabase.query("offer_task",
                    null, "playing=? and userId=?",
                    new String[]{(playing ? "1" : "0"), userId},
                    null, null, null,
                    "1");

            if (cursor != null && cursor.moveToFirst()) {
                List<BookTimeData> records = new ArrayList<>();
                do {
                    records.add(cursorToTask(cursor));

                } while (cursor.moveToNext());

                if (!records.isEmpty()) {
                    return records.get(0);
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

        return null;
    }

    /**
     * Looks up the one task identified by userId, offerId and tid, the same triple deleteTask
     * matches on; null when absent or on error.
     */
    public static BookTimeData queryTask(String userId, String offerId, String tid) {

        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
            cursor = sqLiteDatabase.query("offer_task",
                    null, "userId=? and offerId=? and tid=?",
                    new String[]{userId, offerId, tid},
                    null, null, null,
                    "1");

            if (cursor != null && cursor.moveToFirst()) {
                List<BookTimeData> records = new ArrayList<>();
                do {
                    records.add(cursorToTask(cursor));

                } while (cursor.moveToNext());

                if (!records.isEmpty()) {
                    return records.get(0);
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

        return null;
    }

    /**
     * Only a row whose packageNames text is identical to packageName matches; partial text does
     * not.
     */
    public static BookTimeData queryTaskByPackage(String userId, String packageName) {

        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
            cursor = sqLiteDatabase.query("offer_task",
                    null, "userId=? and packageNames=?",
                    new String[]{userId, packageName},
                    null, null, null,
                    "1");

            if (cursor != null && cursor.moveToFirst()) {
                List<BookTimeData> records = new ArrayList<>();
                do {
                    records.add(cursorToTask(cursor));

                } while (cursor.moveToNext());

                if (!records.isEmpty()) {
                    return records.get(0);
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

        return null;
    }


    /**
     * Builds a BookTimeData from the cursor's current row without moving it; the caller positions
     * and closes the cursor. A malformed taskDays string makes parseTimeDays throw JSONException,
     * which propagates to the calling query and turns its result into null.
     */
    public static BookTimeData cursorToTask(Cursor cursor) throws JSONException {

        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String offerId = cursor.getString(cursor.getColumnIndex("offerId"));
        String tid = cursor.getString(cursor.getColumnIndex("tid"));
        String packageNames = cursor.getString(cursor.getColumnIndex("packageNames"));
        String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
        long clickTime = cursor.getLong(cursor.getColumnIndex("clickTime"));
        long dayDuration = cursor.getLong(cursor.getColumnIndex("dayDuration"));
        long allTime = cursor.getLong(cursor.getColumnIndex("allTime"));
        boolean playing = cursor.getInt(cursor.getColumnIndex("playing")) == 1;
        boolean complete = cursor.getInt(cursor.getColumnIndex("complete")) == 1;
        boolean timeOut = cursor.getInt(cursor.getColumnIndex("timeOut")) == 1;
        int report = cursor.getInt(cursor.getColumnIndex("reportOpenOfferApp"));
        String taskDays = cursor.getString(cursor.getColumnIndex("taskDays"));

        ArrayList<BookTimeData.TimeDays> taskDaysArr = new ArrayList<>();
        parseTimeDays(taskDays, taskDaysArr);

        BookTimeData task = new BookTimeData(userId, offerId, tid);
        task.setTaskDays(taskDaysArr);
        task.setPackageNames(packageNames);
        task.setAvatar(avatar);
        task.setClickTime(clickTime);
        task.setDayDuration(dayDuration);
        task.setAllTime(allTime);
        task.setPlaying(playing);
        task.setComplete(complete);
        task.setTimeOut(timeOut);
        task.setReportOpenOfferApp(report);

        return task;
    }

    /**
     * Appends parsed TimeDays to list, leaving existing entries in place; a null or empty string
     * adds nothing, and text that is not a JSON array throws JSONException.
     */
    public static void parseTimeDays(String timeDays, ArrayList<BookTimeData.TimeDays> list) throws JSONException {

        if (!TextUtils.isEmpty(timeDays)) {
            JSONArray jsonArray = new JSONArray(timeDays);
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject yields null for array entries that are not objects, so those
                // entries are skipped instead of failing the parse.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {

                    // The local names differ from the keys: day holds "step", dayZH holds "day",
                    // timeRequestTimes holds "progress" and httpUploadTimes holds "status".
                    // Missing keys fall back to step 1, day 1, and 0 or false for the rest;
                    // example: {"step":2,"dur":30} gives step 2, day 1, dur 30, zero times,
                    // progress and status, and both flags false.
                    int day = jsonObject.optInt("step", 1);
                    int dayZH = jsonObject.optInt("day", 1);
                    int dur = jsonObject.optInt("dur", 0);
                    long startTime = jsonObject.optLong("startTime", 0);
                    long endTime = jsonObject.optLong("endTime", 0);
                    int timeRequestTimes = jsonObject.optInt("progress", 0);
                    int httpUploadTimes = jsonObject.optInt("status", 0);
                    boolean completeTime = jsonObject.optBoolean("completeTime", false);
                    boolean completeHttp = jsonObject.optBoolean("completeHttp", false);

                    BookTimeData.TimeDays timeDay = new BookTimeData.TimeDays();
                    timeDay.setStep(day);
                    timeDay.setDay(dayZH);
                    timeDay.setDur(dur);
                    timeDay.setStartTime(startTime);
                    timeDay.setEndTime(endTime);
                    timeDay.setProgress(timeRequestTimes);
                    timeDay.setStatus(httpUploadTimes);
                    timeDay.setCompleteTime(completeTime);
                    timeDay.setCompleteHttp(completeHttp);

                    list.add(timeDay);
                }
            }
        }
    }

    /**
     * Returns every stored task, or null rather than an empty list when the table is empty or any
     * row fails to parse, since the exception abandons the partly built list.
     */
    public static ArrayList<BookTimeData> getAllTasks() {

        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();
            cursor = sqLiteDatabase.query("offer_task",
                    null, null,
                    null,
                    null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                ArrayList<BookTimeData> records = new ArrayList<>();
                do {
                    records.add(cursorToTask(cursor));

                } while (cursor.moveToNext());

                return records;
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

        return null;
    }

    /**
     * 将steps中的天标记为已上报,全部上报后标记任务完成
     */
    public static void markStepsCompleted(BookTimeData task, List<Integer> steps) {

        // A task with no day list is left unchanged, not marked complete.
        if (task.getTaskDays() == null) {
            return;
        }

        ArrayList<BookTimeData.TimeDays> taskDays = task.getTaskDays();
        for (BookTimeData.TimeDays days : taskDays) {
            // Days whose step is not in steps keep their previous completeHttp value; nothing here
            // resets it to false.
            if (steps.contains(days.getStep())) {
                days.setCompleteHttp(true);
            }
        }

        // Example: days with steps 1, 2, 3 and steps [1, 2] leave step 3 unreported, so complete
        // is not touched; an empty day list passes the check and marks the task complete.
        boolean allCompleted = true;
        for (BookTimeData.TimeDays days : taskDays) {
            if (!days.isCompleteHttp()) {
                allCompleted = false;
                break;
            }
        }
        // complete is only ever set to true here, never cleared.
        if (allCompleted) {
            task.setComplete(true);
        }
    }

    /**
     * Deletes the row matching the task's userId, offerId and tid.
     */
    public static boolean deleteTask(BookTimeData task) {

        if (task == null) {
            return false;
        }

        try {
            SQLiteDatabase sqLiteDatabase = DaoHelper.getInstance().getWritableDatabase();

            long index = sqLiteDatabase.delete("offer_task",
                    "userId=? and offerId=? and tid=?",
                    new String[]{task.getUserId(), task.getOfferId(), task.getTid()});

            // The delete result is a row count, so true means the statement ran even if no row
            // matched; null key fields make the binding throw, which is caught and returns false.
            if (index != -1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Behaves as insertTask, including replace-on-conflict and the rejection of tasks missing a
     * userId, offerId or tid.
     */
    public static boolean saveTask(BookTimeData task) {
        return insertTask(task);
    }
    //endregion

}

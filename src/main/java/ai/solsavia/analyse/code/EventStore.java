package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;

import app.runnables.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLite-backed queue of event JSON for later upload. Rows are read oldest-first by pullEvents and
 * removed by _id through deleteEventsUpTo. On an SQLiteException the methods delete the whole
 * database file and report an error value; they do not rethrow.
 */
public class EventStore {
    public static final String logTag = StringUtils.formatClassName(EventStore.class, ": ");

    public final EventDbHelper dbHelper;

    /**
     * token has a default of '', so rows copied from the legacy database without a token still
     * satisfy NOT NULL.
     */
    public static final String createTableSql = "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, clickdata TEXT NOT NULL, creattime INTEGER NOT NULL, token TEXT NOT NULL DEFAULT '')";

    public static final String createIndexSql = "CREATE INDEX IF NOT EXISTS time_idx ON events (creattime);";

    public EventStore(Context context) {
        this(context, "emaevent.db");
    }

    public EventStore(Context context, String dbName) {
        dbHelper = new EventDbHelper(context, dbName);
        // 临时读取老的events原始数据到新的数据库：emaevent.db中：
        try {
            // The legacy database file is named after the package. If it is absent there is
            // nothing to migrate.
            File mDatabaseFile = context.getDatabasePath(context.getPackageName());
            if (!mDatabaseFile.exists()){
                return;
            }
            final LegacyDbReader oldDb = new LegacyDbReader(context, context.getPackageName());
            final JSONArray oldEventsArray = oldDb.readAllEvents();
            final String valEvent = "clickdata";
            final String valTime = "creattime";
            for (int i = 0; i < oldEventsArray.length(); i++) {
                try {
                    JSONObject record = oldEventsArray.getJSONObject(i);
                    ContentValues value = new ContentValues();
                    // Legacy rows are copied as stored, with no "#hash#" suffix. pullEvents
                    // accepts rows that have no hash marker, so these still load.
                    value.put(valEvent, record.getString(valEvent));
                    value.put(valTime, record.getString(valTime));
                    dbHelper.getWritableDatabase().insert("events", null, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Let this continue, as we will want to delete bad DB if this fails
                }
            }
            // The legacy file is deleted even when some rows failed to copy, so a bad legacy
            // database is not retried on every start.
            mDatabaseFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove all records from the database.
     *
     * @param flush category flag passed to the resolver
     */
    public void clearAll(int flush) {
        EventNameResolver.getEventCategory(flush);
        SQLiteDatabase db;
        try {
            db = dbHelper.getWritableDatabase();
            db.delete("events", null, null);
        } catch (SQLiteException e) {
            DevLog.logE(logTag + "Could not clean records. Re-initializing database.", e);
            // The database could be locked. Try to remove the file, if it still exists
            dbHelper.deleteDbFile();
        }
    }

    /**
     * Remove expired records.
     *
     * @param periodInSec Drop items whose creattime is at or before this value
     * @param flush       category flag passed to the resolver
     */
    public void clearExpired(long periodInSec, int flush) {
        EventNameResolver.getEventCategory(flush);
        SQLiteDatabase db;
        try {
            db = dbHelper.getWritableDatabase();
            db.delete("events", "creattime <= ?", new String[] { "" + periodInSec });
        } catch (SQLiteException e) {
            DevLog.logE(logTag + "Could not clean timed-out records. Re-initializing database.", e);
            // The database could be locked. Try to remove the file, if it still exists
            dbHelper.deleteDbFile();
        }
    }

    /**
     * Writes eventData to the events table.
     *
     * @param eventData The event data to insert into the event table
     * @param flush     category flag passed to the resolver
     * @return the number of rows in the table, -1 on a database error, -2 if the table is full
     */
    public int insertEvent(JSONObject eventData, int flush) {
        // If the file does not exist yet, the table must be empty, so the row count is skipped.
        boolean canInsert = !dbHelper.databaseFile.exists();
        if (!canInsert) {
            canInsert = rowsTable() < dbHelper.maxRows;
        }
        if (!canInsert) {
            DevLog.logD(logTag + "The data has reached the limit, oldest data will be deleted");
            // When the table is full, up to 100 of the oldest rows are pulled, and everything up
            // to the last _id returned is deleted to make room.
            String[] array = pullEvents(flush, 100);
            if (array == null) {
                // Nothing readable was pulled; pullEvents has already removed any damaged rows.
                // -2 means the table is still full afterwards.
                if (rowsTable() >= dbHelper.maxRows) {
                    return -2;
                }
            } else {
                int result = deleteEventsUpTo(array[0], 1);
                if (result <= 0) {
                    return -2;
                }
            }
        }
        EventNameResolver.getEventCategory(flush);
        Cursor c = null;
        SQLiteDatabase db;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();

            // The stored text carries its own hash so damaged rows can be skipped on reading
            String eventDataStr = eventData.toString();
            // The hash is String.hashCode of the same JSON text. On reading, any row whose text no
            // longer matches this number is dropped.
            String hashCodeStr = String.valueOf(eventData.toString().hashCode());
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(eventDataStr).append("#hash#").append(hashCodeStr);
            cv.put("clickdata", stringBuilder.toString());
            // creattime is in milliseconds, so clearExpired must be given a millisecond cutoff
            // too.
            cv.put("creattime", System.currentTimeMillis());
            cv.put("token", "");
            db.insert("events", null, cv);

            c = db.rawQuery("SELECT COUNT(*) FROM events", null);
            c.moveToFirst();
            int count = c.getInt(0);

            // The count includes the row just inserted, so a successful insert always returns at
            // least 1.
            return count;
        } catch (SQLiteException e) {
            DevLog.logE(logTag + "could not add data to table events. Re-initializing database.", e);
            // The database could be corrupt. Let's try to delete the file and start fresh, if it still exists
            if (c != null) {
                c.close();
            }
            dbHelper.deleteDbFile();
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                // ignore exception, may be due to db deletion in catch
            }
        }
        return -1;
    }

    /**
     * Reads up to maxSize events from the events table.
     *
     * @param flush   category flag passed to the resolver
     * @param maxSize the largest number of rows to read
     * @return a String tuple containing the ID of the last row, and a list of the data, or null
     */
    public String[] pullEvents(int flush, int maxSize) {
        EventNameResolver.getEventCategory(flush);
        String[] storeJSONArray = null;
        SQLiteDatabase db;
        String[] events = null;
        String last_id = null;
        Cursor c = null;

        JSONArray jsonArray = null;
        try {
            db = dbHelper.getReadableDatabase();
            // Here "?" binds a string literal, not a column name, so ORDER BY sorts by a constant.
            // Rows come back in SQLite's natural order, which in practice is _id order.
            c = db.rawQuery("SELECT * FROM events ORDER BY ? ASC LIMIT ?", new String[]{"creattime", "" + maxSize});
            if (c != null) {
                jsonArray = new JSONArray();
                while (c.moveToNext()) {
                    // last_id is taken from the final row read, even if that row is later skipped
                    // as damaged. Deleting up to it therefore also removes the bad rows.
                    if (c.isLast()) {
                        last_id = c.getString(c.getColumnIndexOrThrow("_id"));
                    }
                    try {
                        String data = c.getString(c.getColumnIndexOrThrow("clickdata"));
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject obj = null;
                            // lastIndexOf is used so that a "#hash#" inside the JSON text itself
                            // does not split the row at the wrong place.
                            int index = data.lastIndexOf("#hash#");
                            if (index > -1) {
                                String hashCodeStr = data.substring(index).replaceFirst("#hash#", "");
                                data = data.substring(0, index);
                                if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(hashCodeStr) && hashCodeStr.equals(String.valueOf(data.hashCode()))) {
                                    obj = new JSONObject(data);
                                    jsonArray.put(obj);
                                } else {
                                    //this data is error,skip this one
                                    continue;
                                }
                            } else {
                                obj = new JSONObject(data);
                                jsonArray.put(obj);
                            }
                        }
                    } catch (JSONException e) {
                        // Ignore this object
                    }
                }
                // If no row parsed, events stays null and the method returns null, even when rows
                // exist. Those unreadable rows are then deleted up to last_id below.
                if (jsonArray.length() > 0) {
                    events = new String[1];
                    events[0] = jsonArray.toString();
                }
            }
        } catch (SQLiteException e) {
            DevLog.logE(logTag + "Could not pull records out of database events", e);
            events = null;
            last_id = null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (last_id != null && events == null) {
            deleteEventsUpTo(last_id, flush);
        }
        // The result is {last_id, JSON array text}, or null if either part is missing.
        if (last_id != null && events != null) {
            storeJSONArray = new String[2];
            storeJSONArray[0] = last_id;
            storeJSONArray[1] = events[0];
            return storeJSONArray;
        } else {
            return storeJSONArray;
        }
    }

    /**
     * Removes events with an _id &lt;= last_id from the events table
     *
     * @param last_id The last id to delete
     * @return the number of rows in the table, or -1 on a database error
     */
    public int deleteEventsUpTo(String last_id, int flush) {
        EventNameResolver.getEventCategory(flush);
        Cursor c = null;
        SQLiteDatabase db;
        try {
            db = dbHelper.getWritableDatabase();
            // The _id is bound as text. The column's INTEGER affinity makes the comparison
            // numeric.
            db.delete("events", "_id <= ?", new String[]{last_id});
            c = db.rawQuery("SELECT COUNT(*) FROM events", null);
            c.moveToFirst();
            int count = c.getInt(0);
            return count;
        } catch (SQLiteException e) {
            DevLog.logE(logTag + "could not clean data from events", e);
            if (c != null) {
                c.close();
            }
            dbHelper.deleteDbFile();
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                // ignore exception, may be due to db deletion in catch
            }
        }
        return -1;
    }

    public static class EventDbHelper extends SQLiteOpenHelper {
        public final File databaseFile;
        public final int maxRows;

        public EventDbHelper(Context context, String dbName) {
            super(context, dbName, null, 1);
            databaseFile = context.getDatabasePath(dbName);
            // maxRows caps the table size. insertEvent trims the oldest rows once the count
            // reaches this value.
            maxRows = 10000;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DevLog.logD(logTag + "Creating a new SDK events database");
            db.execSQL(createTableSql);
            db.execSQL(createIndexSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DevLog.logD(logTag + "Upgrading events database");
            // Any version change drops all stored events; nothing is migrated.
            db.execSQL("DROP TABLE IF EXISTS events");
            db.execSQL(createTableSql);
            db.execSQL(createIndexSql);
        }

        public boolean deleteDbFile() {
            try {
                // The helper is closed before the file is deleted. The next getWritableDatabase
                // call recreates the database through onCreate.
                close();
                return databaseFile.delete();
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Only used by this class to extract old data from previous legacy DBs
     */
    public class LegacyDbReader extends SQLiteOpenHelper {
        public LegacyDbReader(Context context, String dbName) {
            super(context, dbName, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Do nothing
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Do nothing
        }

        public JSONArray readAllEvents() {
            Cursor c = null;
            JSONArray allevents = new JSONArray();
            try {
                // The query uses the table name EVENTS. SQLite table names are case-insensitive,
                // so this matches the events table. As with pullEvents, the bound "?" sorts by a
                // constant.
                c = getReadableDatabase().rawQuery("SELECT * FROM EVENTS ORDER BY ?", new String[]{"creattime"});
                while (c.moveToNext()) {
                    JSONObject event = new JSONObject();
                    event.put("creattime", c.getString(c.getColumnIndexOrThrow("creattime")));
                    event.put("clickdata", c.getString(c.getColumnIndexOrThrow("clickdata")));
                    allevents.put(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The legacy helper is closed before the cursor is closed. The caller then deletes
                // the file.
                close();
                if (c != null) {
                    c.close();
                }
            }
            return allevents;
        }
    }

    //获取进行中的数据库的表events的表中存在的行数
    private int rowsTable() {
        int count = 0;
        Cursor c = null;
        SQLiteDatabase db;
        try {
            db = dbHelper.getReadableDatabase();
            c = db.rawQuery("SELECT count(*) FROM events", null);
            if (c.moveToNext()) {
                // The column is looked up by the literal name "count(*)", which must match the
                // case used in the query.
                count = c.getInt(c.getColumnIndexOrThrow("count(*)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }
}

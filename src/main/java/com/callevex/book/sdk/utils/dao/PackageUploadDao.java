/*
 * Keeps a one-column SQLite cache of package names in table cache_package_list_upload, reached
 * through DaoHelper's writable database. saveUploadList replaces the rows on the NetSpeedMonitor
 * executor, getUploadList reads them back on the calling thread, and clearUploadList empties the
 * table. Because saving is asynchronous, a read made right after a save can still see the old rows
 * or an empty table.
 */
package com.callevex.book.sdk.utils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.TaskRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PackageUploadDao {
    /**
     * Returns true once the delete call completes, and false if opening the database or deleting
     * throws; the exception is printed.
     */
    public static final boolean clearUploadList() {
        try {
            SQLiteDatabase database = DaoHelper.getInstance().getWritableDatabase();
            int status = database.delete("cache_package_list_upload", null, null);
            return status != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Unlike clearUploadList, opening the database sits outside the try, so a failure there
     * reaches the caller rather than giving an empty list.
     */
    public static final List<String> getUploadList() {
        SQLiteDatabase database = DaoHelper.getInstance().getWritableDatabase();
        List<String> packageList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("cache_package_list_upload", null, null, null, null, null, null);
            // With no rows the result is an empty list, not null; if reading throws midway, the
            // names read so far are still returned.
            if (cursor == null || !cursor.moveToFirst()) {
                return packageList;
            }

            do {
                int packageCol = cursor.getColumnIndex("packageNames");
                String packageNames = cursor.getString(packageCol);
                // Null or empty names are skipped; duplicate names are kept.
                if (!TextUtils.isEmpty(packageNames)) {
                    packageList.add(packageNames);
                }
            } while (cursor.moveToNext());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return packageList;
    }

    /**
     * Only the map keys are stored, and the values are ignored. The map is read later on a worker
     * thread, so callers should not change it after this call.
     */
    public static final void saveUploadList(final Map<String, String> uploadMap) {
        if (uploadMap == null) {
            return;
        }
        NetSpeedMonitor.getInstance()
                .getExecutor()
                .execute(new TaskRunnable() {
                    @Override
                    public void execute() throws Exception {
                        // The clear runs before the transaction and outside it, so if the insert
                        // loop throws, the rollback leaves the table empty rather than restoring
                        // the earlier names.
                        clearUploadList();
                        SQLiteDatabase database = DaoHelper.getInstance().getWritableDatabase();
                        database.beginTransaction();
                        try {
                            Iterator<String> iterator = uploadMap.keySet().iterator();
                            while (iterator.hasNext()) {
                                String packageName = iterator.next();
                                ContentValues values = new ContentValues();
                                values.put("packageNames", packageName);
                                database.insert("cache_package_list_upload", null, values);
                            }
                            database.setTransactionSuccessful();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            database.endTransaction();
                        }
                    }
                });
    }
}

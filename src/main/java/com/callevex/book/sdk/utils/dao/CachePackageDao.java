/*
 * Caches installed package names and their installer package names in the SQLite table
 * cache_package_list. refreshPackageSources and saveSourcesAsync run on the executor from
 * NetSpeedMonitor; each wipes the table and then writes a full set of rows, and
 * refreshPackageSources first scans the installed applications to build that set. The two load
 * methods read the table back as a map of name to installer or as a list of names, and return an
 * empty collection rather than null. The static pendingTask is shared state that stops a refresh
 * from being started while an earlier one is still running.
 */
package com.callevex.book.sdk.utils.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.callevex.book.sdk.manager.CancelableTask;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.TaskRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CachePackageDao {
    /**
     * Holds the most recent refresh task; refreshPackageSources reads it to skip a new scan while
     * this one has not finished.
     */
    public static CancelableTask<String> pendingTask = null;

    /**
     * Returns "1" when the installer is the Play Store package, "0" for any other installer or
     * none at all, and "" when the lookup throws, as it does for a package that is not installed.
     */
    public static final String getInstallSource(Context context, String packageName){
        String result = "";
        try {
            String pungetInstallerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
            if(TextUtils.equals("com.android.vending", pungetInstallerPackageName)){
                result = "1";
            }else{
                result = "0";
            }
        }catch (Exception e){
        }
        return result;
    }

    /**
     * Returns at once when the previous task has not finished, so overlapping calls start only one
     * scan.
     */
    public static final void refreshPackageSources(final Context context){
        if(pendingTask != null && !pendingTask.isDone()){
            return;
        }
        pendingTask = new CancelableTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The scan finishes before the table is cleared, so the stored rows are replaced
                // only once a complete new map exists.
                Map<String, String> packageSources = scanInstalledPackages(context);
                clearPackageList();
                saveSources(packageSources);
                return null;
            }
        });
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(pendingTask);
    }

    /**
     * Returns an ArrayMap filled from the table when it has rows, otherwise an empty HashMap, so
     * the result is never null.
     */
    public static final Map<String, String> loadPackageSources(){
        Map<String, String> list = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
            cursor = mDb.query("cache_package_list", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayMap<>();
                do {
                    String packageName = cursor.getString(cursor.getColumnIndex("packageNames"));
                    String source = cursor.getString(cursor.getColumnIndex("source"));
                    list.put(packageName, source);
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
        if(list == null){
            list = new HashMap<>();
        }
        return list;
    }

    /**
     * Uses no query flags, and a failure on one package only skips that package, so the rest are
     * still mapped.
     */
    public static final Map<String, String> scanInstalledPackages(Context context){
        Map<String, String> packageMap = new ArrayMap<>();
        try {
            List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(0);
            for (int i = 0; i < installedApplications.size(); i++) {
                try {
                    ApplicationInfo applicationInfo = installedApplications.get(i);
                    String pungetInstallerPackageName = context.getPackageManager().getInstallerPackageName(applicationInfo.packageName);
                    // The installer can be null, for example for an app installed outside a store;
                    // saveSources later stores that as an empty string.
                    packageMap.put(applicationInfo.packageName, pungetInstallerPackageName);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return packageMap;
    }

    /**
     * Returns the stored package names in query order, or an empty list when the table is empty or
     * the read fails.
     */
    public static final List<String> loadPackageNames(){
        List<String> list = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
            cursor = mDb.query("cache_package_list", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    String packageName = cursor.getString(cursor.getColumnIndex("packageNames"));
                    String source = cursor.getString(cursor.getColumnIndex("source"));
                    list.add(packageName);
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
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Clears and rewrites the table on the executor without checking pendingTask, so it can run at
     * the same time as a refresh.
     */
    public static final void saveSourcesAsync(final Context context,
                                              final Map<String, String> sources){
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                clearPackageList();
                saveSources(sources);
            }
        });
    }

    /**
     * A null or empty map returns at once, so it cannot be used to empty the table;
     * clearPackageList does that.
     */
    public static final void saveSources(Map<String, String> sources){
        if(sources == null || sources.isEmpty()){
            return;
        }
        try {
            SQLiteDatabase mDb = DaoHelper.getInstance().getWritableDatabase();
            // Rows are inserted one at a time without a transaction, so an exception stops the
            // loop and keeps the rows already written.
            for (Map.Entry<String, String> entry : sources.entrySet()){
                ContentValues values = new ContentValues();
                // Entries with a null key are skipped, since the package name is what identifies a
                // row.
                if(entry.getKey() == null){
                    continue;
                }
                values.put("packageNames", entry.getKey());
                values.put("source", entry.getValue() == null ? "" : entry.getValue());
                mDb.insert("cache_package_list", null, values);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null where clause deletes every row; the result is true whenever the call does not throw.
     */
    public static final boolean clearPackageList(){
        boolean result = false;
        SQLiteDatabase mDb = null;
        try {
            mDb = DaoHelper.getInstance().getWritableDatabase();
            mDb.delete("cache_package_list", null, null);
            result = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}

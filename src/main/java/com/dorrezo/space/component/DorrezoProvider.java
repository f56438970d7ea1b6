package com.dorrezo.space.component;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrezo.internal.ContentValuesConverter;
import com.dorrezo.internal.DorrezoLog;
import com.dorrezo.internal.GaidProvider;
import com.dorrezo.internal.SdkContext;

import org.json.JSONArray;

/**
 * Starts with the app (attaches the SDK to the application) and serves the SDK's SQLite
 * database: one table per path segment, plus calls "execSQL", "execSQLS", "insertOrUpdate" and
 * "insertOrUpdateMultiple". Authority: the app's package name + ".dorrezo.provider".
 */
public class DorrezoProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    public static Uri buildUri(Context context, String table) {
        return Uri.parse("content://" + context.getPackageName() + ".dorrezo.provider/" + table);
    }

    /** Keeps the advertising id read at start-up for the request bodies. */
    public static void onAdIdReady(DorrezoProvider provider, Context context, String adId) {
        if (!TextUtils.isEmpty(adId)) {
            SdkContext.Singleton.getDorrezoPrefs().edit().putString("gaid", adId).apply();
        }
    }

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        SdkContext.Singleton.attach(context);
        helper = new SQLiteOpenHelper(context, "dorrezo.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        GaidProvider.fetch(context, adId -> onAdIdReady(this, context, adId));
        return true;
    }

    private static String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, TextUtils.isEmpty(selection) ? null : selection,
                selectionArgs, null, null, TextUtils.isEmpty(sortOrder) ? null : sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    /** Returns null when the call fails, a Bundle otherwise ("id" of the row for insertOrUpdate). */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            Bundle result = new Bundle();
            switch (method) {
                case "execSQL":
                    db.execSQL(arg);
                    return result;
                case "execSQLS": {
                    JSONArray sqls = new JSONArray(arg);
                    db.beginTransaction();
                    try {
                        for (int i = 0; i < sqls.length(); i++) {
                            db.execSQL(sqls.getString(i));
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    return result;
                }
                case "insertOrUpdate": {
                    long id = db.insertWithOnConflict(arg, null, ContentValuesConverter.toContentValues(extras), SQLiteDatabase.CONFLICT_REPLACE);
                    if (id < 0) return null;
                    result.putLong("id", id);
                    return result;
                }
                case "insertOrUpdateMultiple": {
                    db.beginTransaction();
                    try {
                        for (String key : extras.keySet()) {
                            db.insertWithOnConflict(arg, null, ContentValuesConverter.toContentValues(extras.getBundle(key)), SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    return result;
                }
                default:
                    return super.call(method, arg, extras);
            }
        } catch (Exception e) {
            DorrezoLog.warn("DorrezoProvider " + method + " error: " + e.getMessage());
            return null;
        }
    }
}

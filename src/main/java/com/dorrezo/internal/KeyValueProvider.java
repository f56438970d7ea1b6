/*
 * Keeps a key-value table in the SDK database, reached through DorrezoProvider content URIs, with
 * a ConcurrentHashMap cache in front of it. The constructor creates the table, loadAll fills the
 * cache from the rows, and getValue, getTypedValue, keys and containsKey read only the cache.
 * Writes hit the database first and touch the cache only after the resolver call returns. putValue
 * picks insert or update from the cache, so loadAll must run first or a stored key gets a second
 * row.
 */
package com.dorrezo.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrezo.space.component.DorrezoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * sqlite数据库KEY-VALUE缓存
 *
 */
public abstract class KeyValueProvider extends DorrezoProvider {

    private static final String TAG = "\u02bb\u02be\u02c8";

    private static final String createSQL = "CREATE TABLE IF NOT EXISTS %s" +
            " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "%s" + ")";

    private static final String columns = "KEY VARCHAR,VALUE VARCHAR";

    /**
     * ConcurrentHashMap rejects null keys and values; loadAll skips rows whose value reads as
     * null.
     */
    private final Map cache = new ConcurrentHashMap();

    public abstract String getTableName();

    /**
     * With tableName "kv" the statement is CREATE TABLE IF NOT EXISTS kv (_id INTEGER PRIMARY KEY
     * AUTOINCREMENT,KEY VARCHAR,VALUE VARCHAR), so an existing table is left as is; later reads
     * and writes use getTableName(), not this argument.
     */
    public KeyValueProvider(String tableName) {
        String crtSQL = String.format(createSQL, tableName, columns);
        Context context = SdkContext.Singleton.getApplication();
        Uri dbUri = DorrezoProvider.buildUri(context, "execSQL");
        context.getContentResolver().call(dbUri, "execSQL", crtSQL, null);
    }

    public void putValue(String key, Object value) {
        try {
            Context application = SdkContext.Singleton.getApplication();
            Uri uri = DorrezoProvider.buildUri(application, getTableName());
            if (!cache.containsKey(key)) {
                ContentValues values = new ContentValues();
                ContentValuesConverter.putValue(values, "KEY", key);
                ContentValuesConverter.putValue(values, "VALUE", value);
                application.getContentResolver().insert(uri, values);
            } else {
                Object old = cache.get(key);
                if (old == null) {
                    return;
                }
                // Equal values skip the write; otherwise every row whose KEY matches is updated.
                if (!old.equals(value)) {
                    ContentValues values = new ContentValues();
                    ContentValuesConverter.putValue(values, "KEY", key);
                    ContentValuesConverter.putValue(values, "VALUE", value);
                    application.getContentResolver().update(uri, values, "KEY = ?", new String[]{key});
                } else {
                    return;
                }
            }
            // Reached only after a successful insert or update, so a failed resolver call leaves
            // the cache unchanged.
            cache.put(key, value);
        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e, new StringBuilder().append(TAG).append(" set error: "));
        }
    }

    public Object getValue(String key) {
        if (cache.containsKey(key)) {
            return cache.get(key);
        } else {
            return null;
        }
    }

    public List keys() {
        return new ArrayList(cache.keySet());
    }

    public boolean containsKey(String key) {
        return cache.containsKey(key);
    }

    public void removeValue(String key) {
        try {
            if (!cache.containsKey(key)) {
                return;
            }
            String[] keyArgs = new String[]{key};
            Context application = SdkContext.Singleton.getApplication();
            Uri uri = DorrezoProvider.buildUri(application, getTableName());
            int ret = application.getContentResolver().delete(uri, "KEY = ?", keyArgs);
            // The cache entry is dropped only when the resolver reports at least one deleted row;
            // keys absent from the cache are never deleted.
            if (ret > 0) {
                cache.remove(key);
            }
        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e, new StringBuilder().append(TAG).append(" delete error: "));
        }
    }

    /**
     * Converts through the String form for the primitive classes listed, e.g. cached "42" with
     * int.class gives Integer 42; boxed classes such as Integer.class get the raw object. A parse
     * failure or missing key yields null, and Boolean.valueOf turns "yes" into false.
     */
    public <T> T getTypedValue(String key, Class<T> clazz) {
        Object result = null;
        if (cache.containsKey(key)) {
            Object oldValue = cache.get(key);
            try {
                String strValue = String.valueOf(oldValue);
                if (clazz == String.class) {
                    result = strValue;
                } else if (clazz == int.class) {
                    result = Integer.valueOf(strValue);
                } else if (clazz == long.class) {
                    result = Long.valueOf(strValue);
                } else if (clazz == float.class) {
                    result = Float.valueOf(strValue);
                } else if (clazz == boolean.class) {
                    result = Boolean.valueOf(strValue);
                } else if (clazz == double.class) {
                    result = Double.valueOf(strValue);
                } else {
                    result = oldValue;
                }
            } catch (Exception e) {
                ErrorUtils.appendErrorMessage(e, new StringBuilder().append(TAG).append(" typeSet error: "));
            }
        }
        return (T) result;
    }

    public void loadAll(Context context) {
        Cursor fetchValueCursor = null;
        try {
            Uri valueUri = DorrezoProvider.buildUri(context, getTableName());
            fetchValueCursor = context.getContentResolver().query(valueUri, new String[]{"KEY", "VALUE"}, null, null, null);
            if (fetchValueCursor != null) {
                final String[] columnNames = fetchValueCursor.getColumnNames();
                while (fetchValueCursor.moveToNext()) {
                    final String key = fetchValueCursor.getString(fetchValueCursor.getColumnIndexOrThrow(columnNames[0]));
                    // The cache is not cleared first, so loaded rows overwrite matching entries
                    // and other entries remain.
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    int idx = fetchValueCursor.getColumnIndexOrThrow(columnNames[1]);
                    Object svalue = ContentValuesConverter.readCursorValue(fetchValueCursor.getType(idx), fetchValueCursor, idx);
                    if (svalue != null) {
                        cache.put(key, svalue);
                    }
                }
            }
        } catch (Exception e) {
            DorrezoLog.warn(TAG + " hashSet error: " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(fetchValueCursor);
        }
    }

    /**
     * Changes only the in-memory cache, never the database; a null or empty key is ignored.
     */
    public void putCached(final String key, final Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        cache.put(key, value);
    }
}

/*
 * Caches texts in cache_lang_Text as name and value pairs. insertAll writes every key of a JSON
 * object in one transaction, and getText reads one value back by name. Both use DaoHelper's shared
 * writable database.
 */
package com.callevex.book.sdk.utils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class LangTextDao {

    /**
     * A null or empty object returns early. The finally block still ends the transaction, which
     * rolls back because it was never marked successful. An exception mid-loop likewise skips
     * setTransactionSuccessful, so none of that call's rows are kept.
     */
    public static final void insertAll(JSONObject jsonObject) {
        //开启事务
        SQLiteDatabase db = DaoHelper.getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
            if (jsonObject == null || jsonObject.length() < 1) {
                return;
            }
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // optString turns non-string values such as numbers into their text form. Empty
                // keys are skipped below and never stored.
                String value = jsonObject.optString(key);
                ContentValues values = new ContentValues();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                values.put(DatabaseSchema.LangTextTable.nameColumn, key);
                values.put(DatabaseSchema.LangTextTable.valueColumn, value);
                // CONFLICT_REPLACE overwrites the value of a name already stored, so loading texts
                // again updates them instead of failing.
                db.insertWithOnConflict(DatabaseSchema.LangTextTable.tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns an empty string for an empty name, for a name not in the table, or when the query
     * throws. name is the primary key, so the limit of 1 and the loop read at most one row.
     */
    public static final String getText(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        SQLiteDatabase db = DaoHelper.getInstance().getWritableDatabase();
        Cursor cursor = null;
        String str = "";
        try {
            String limitNum = 1 + "";
            cursor = db.query(DatabaseSchema.LangTextTable.tableName, null, DatabaseSchema.LangTextTable.nameColumn + "=? ", new String[]{name}, null, null, null, limitNum);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    str = cursor.getString(cursor.getColumnIndex(DatabaseSchema.LangTextTable.valueColumn));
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
        return str;
    }//获取文字By名字

}

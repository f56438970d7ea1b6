/*
 * Declares table-level insert, delete, update and query operations, each taking a table name;
 * query returns a Cursor.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;

public interface SqlDatabase {
    void insert(String table, ContentValues values);
    int delete(String table, String selection, String[] args);
    int update(String table, ContentValues values, String selection, String[] args);
    Cursor query(String table, String[] columns, String selection, String[] args, String groupBy, String having, String orderBy);
}

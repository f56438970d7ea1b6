/*
 * Cursor factory that applies a stored query's bind arguments to the framework SQLiteQuery before
 * returning a plain SQLiteCursor over it. The kind fixed at construction decides how the stored
 * object is cast: 0 as a SupportSQLiteQuery, any other value as a SimpleSQLiteQuery. Both branches
 * then build the cursor the same way.
 */
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

import android.database.sqlite.SQLiteCursor;

import androidx.sqlite.db.SimpleSQLiteQuery;

public final class a_2 implements SQLiteDatabase.CursorFactory {
    public final int a;
    public final Object b;

    public a_2(Object object, int kind) {
        this.a = kind;
        this.b = object;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery sqliteQuery) {
        int kind = this.a;
        Object object = this.b;
        switch (kind) {
            // The stored object must match the kind, or this cast throws ClassCastException.
            case 0:
                ((SupportSQLiteQuery) object).bindTo(new FrameworkSQLiteProgram(sqliteQuery));
                return new SQLiteCursor(driver, editTable, sqliteQuery);
            default:
                ((SimpleSQLiteQuery) object).bindTo(new FrameworkSQLiteProgram(sqliteQuery));
                return new SQLiteCursor(driver, editTable, sqliteQuery);
        }
    }
}

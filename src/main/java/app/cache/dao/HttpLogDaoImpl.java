package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.xp.gx.bookreader.cache.dao.enpty.RoomHttpLogDataBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for http_log_table; every query runs on the calling thread.
 */
public final class HttpLogDaoImpl implements HttpLogDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<RoomHttpLogDataBook> __insertionAdapterOfRoomHttpLogDataBook;

    public final SharedSQLiteStatement __preparedStmtOfDeleteOldLogs;

    public HttpLogDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoomHttpLogDataBook = new EntityInsertionAdapter<RoomHttpLogDataBook>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `http_log_table` (`logId`,`errorCode`,`url`,`content`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RoomHttpLogDataBook value) {
                stmt.bindLong(1, value.getLogId());
                bindText(stmt, 2, value.getErrorCode());
                bindText(stmt, 3, value.getUrl());
                bindText(stmt, 4, value.getContent());
            }
        };
        this.__preparedStmtOfDeleteOldLogs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM http_log_table WHERE logId NOT IN (SELECT logId FROM http_log_table ORDER BY logId DESC LIMIT ?)";
            }
        };
    }

    static void bindText(SupportSQLiteProgram stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insert(RoomHttpLogDataBook bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfRoomHttpLogDataBook.insertAndReturnId(bean);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Long countLogs() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM http_log_table", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getLong(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteOldLogs() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldLogs.acquire();
        _stmt.bindLong(1, KEEP_LOGS);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOldLogs.release(_stmt);
        }
    }

    @Override
    public List<RoomHttpLogDataBook> getLogsBetween(long start, long end) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM http_log_table WHERE logId BETWEEN ? AND ? ORDER BY logId DESC", 2);
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final List<RoomHttpLogDataBook> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RoomHttpLogDataBook _item = new RoomHttpLogDataBook(_cursor.getLong(_cursorIndexOfLogId));
                _item.setErrorCode(_cursor.isNull(_cursorIndexOfErrorCode) ? null : _cursor.getString(_cursorIndexOfErrorCode));
                _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
                _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

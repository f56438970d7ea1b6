package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.xp.gx.bookreader.cache.dao.enpty.RoomSearchDataBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for room_search_data; every query runs on the calling thread.
 */
public final class SearchDataDaoImpl implements SearchDataDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<RoomSearchDataBook> __insertionAdapterOfRoomSearchDataBook;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByContent;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoomSearchDataBook = new EntityInsertionAdapter<RoomSearchDataBook>(__db) {
            @Override
            public String createQuery() {
                // ID 0 is bound as NULL, so SQLite assigns the next AUTOINCREMENT id.
                return "INSERT OR REPLACE INTO `room_search_data` (`ID`,`Content`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RoomSearchDataBook value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getContent());
            }
        };
        this.__preparedStmtOfDeleteByContent = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM room_search_data WHERE Content = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM room_search_data";
            }
        };
    }

    @Override
    public long insert(RoomSearchDataBook bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfRoomSearchDataBook.insertAndReturnId(bean);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByContent(String content) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByContent.acquire();
        HttpLogDaoImpl.bindText(_stmt, 1, content);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByContent.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<RoomSearchDataBook> findRecent() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM room_search_data ORDER BY ID DESC LIMIT ?", 1);
        _statement.bindLong(1, RECENT_COUNT);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "Content");
            final List<RoomSearchDataBook> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RoomSearchDataBook _item = new RoomSearchDataBook();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

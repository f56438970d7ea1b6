/*
 * Reads and writes rows of room_user_book_progress for one RoomDatabase, turning each row into a
 * RoomUserBookProgressDataBook. Both queries bind their arguments into a pooled RoomSQLiteQuery
 * and resolve columns by name. Each builds the object from userId and bookID, then sets lastTime,
 * curSectionID and startIndex, keeping SQL NULL as null, and closes the cursor and releases the
 * query in finally. insert hands the object to UserProgressInsertAdapter inside a transaction. All
 * methods block the caller and refuse to run inside a suspending transaction.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook;

import java.util.ArrayList;

public final class UserProgressDaoImpl implements UserProgressDao {
    public final RoomDatabase __db;

    /**
     * Created once in the constructor and reused by every insert; it supplies the INSERT OR
     * REPLACE for room_user_book_progress.
     */
    public final UserProgressInsertAdapter __insertionAdapterOfRoomUserBookProgressDataBook;

    public UserProgressDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoomUserBookProgressDataBook = new UserProgressInsertAdapter(__db);
    }

    @Override
    public long insert(RoomUserBookProgressDataBook bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfRoomUserBookProgressDataBook.insertAndReturnId(bean);
            // Commits only once the insert has returned. An exception skips this line, and
            // endTransaction then rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public RoomUserBookProgressDataBook findProgress(String userId, String bookID) {
        final String _sql = "select * from room_user_book_progress where userId=? and bookID=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // If either argument is null, SQL NULL is bound, and NULL never matches under =, so such a
        // call returns null.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        if (bookID == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, bookID);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
            final int _cursorIndexOfCurSectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "curSectionID");
            final int _cursorIndexOfStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startIndex");
            final RoomUserBookProgressDataBook _result;
            if (_cursor.moveToFirst()) {
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final String _tmpBookID;
                if (_cursor.isNull(_cursorIndexOfBookID)) {
                    _tmpBookID = null;
                } else {
                    _tmpBookID = _cursor.getString(_cursorIndexOfBookID);
                }
                // Both key columns are read as nullable strings and passed to the constructor. The
                // three numeric columns use boxed Long, so a NULL column stays null instead of
                // becoming a number.
                _result = new RoomUserBookProgressDataBook(_tmpUserId,_tmpBookID);
                final Long _tmpLastTime;
                if (_cursor.isNull(_cursorIndexOfLastTime)) {
                    _tmpLastTime = null;
                } else {
                    _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
                }
                _result.setLastTime(_tmpLastTime);
                final Long _tmpCurSectionID;
                if (_cursor.isNull(_cursorIndexOfCurSectionID)) {
                    _tmpCurSectionID = null;
                } else {
                    _tmpCurSectionID = _cursor.getLong(_cursorIndexOfCurSectionID);
                }
                _result.setCurSectionID(_tmpCurSectionID);
                final Long _tmpStartIndex;
                if (_cursor.isNull(_cursorIndexOfStartIndex)) {
                    _tmpStartIndex = null;
                } else {
                    _tmpStartIndex = _cursor.getLong(_cursorIndexOfStartIndex);
                }
                _result.setStartIndex(_tmpStartIndex);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList<RoomUserBookProgressDataBook> loadProgressByUser(String userId) {
        final String _sql = "select * from room_user_book_progress where userId=? order by lastTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
            final int _cursorIndexOfCurSectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "curSectionID");
            final int _cursorIndexOfStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startIndex");
            // Capacity matches the row count, so filling the list never resizes it.
            final ArrayList<RoomUserBookProgressDataBook> _result = new ArrayList<RoomUserBookProgressDataBook>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, in the
            // query's sorted order.
            while(_cursor.moveToNext()) {
                final RoomUserBookProgressDataBook _item;
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final String _tmpBookID;
                if (_cursor.isNull(_cursorIndexOfBookID)) {
                    _tmpBookID = null;
                } else {
                    _tmpBookID = _cursor.getString(_cursorIndexOfBookID);
                }
                _item = new RoomUserBookProgressDataBook(_tmpUserId,_tmpBookID);
                final Long _tmpLastTime;
                if (_cursor.isNull(_cursorIndexOfLastTime)) {
                    _tmpLastTime = null;
                } else {
                    _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
                }
                _item.setLastTime(_tmpLastTime);
                final Long _tmpCurSectionID;
                if (_cursor.isNull(_cursorIndexOfCurSectionID)) {
                    _tmpCurSectionID = null;
                } else {
                    _tmpCurSectionID = _cursor.getLong(_cursorIndexOfCurSectionID);
                }
                _item.setCurSectionID(_tmpCurSectionID);
                final Long _tmpStartIndex;
                if (_cursor.isNull(_cursorIndexOfStartIndex)) {
                    _tmpStartIndex = null;
                } else {
                    _tmpStartIndex = _cursor.getLong(_cursorIndexOfStartIndex);
                }
                _item.setStartIndex(_tmpStartIndex);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing and releasing in finally frees the cursor and returns the pooled query even
            // if a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}

package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for room_down_book_data; every query runs on the calling thread.
 */
public final class DownBookDaoImpl implements DownBookDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<RoomDownBookBook> __insertionAdapterOfRoomDownBookBook;

    public final EntityDeletionOrUpdateAdapter<RoomDownBookBook> __deletionAdapterOfRoomDownBookBook;

    public DownBookDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoomDownBookBook = new EntityInsertionAdapter<RoomDownBookBook>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `room_down_book_data` (`bookID`,`userId`,`prepareSectionsNum`,`addTime`,`url`,`filePath`,`progress`,`downIsComplete`,`downIsRunning`,`downIsError`,`lastSectionID`,`sectionCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RoomDownBookBook value) {
                stmt.bindString(1, value.getBookID());
                stmt.bindString(2, value.getUserId());
                stmt.bindLong(3, value.getPrepareSectionsNum());
                BookshelfDaoImpl.bindNumber(stmt, 4, value.getAddTime());
                stmt.bindString(5, value.getUrl());
                stmt.bindString(6, value.getFilePath());
                BookshelfDaoImpl.bindNumber(stmt, 7, value.getProgress());
                stmt.bindLong(8, value.getDownIsComplete() ? 1 : 0);
                stmt.bindLong(9, value.getDownIsRunning() ? 1 : 0);
                stmt.bindLong(10, value.getDownIsError() ? 1 : 0);
                BookshelfDaoImpl.bindNumber(stmt, 11, value.getLastSectionID());
                BookshelfDaoImpl.bindNumber(stmt, 12, value.getSectionCount());
            }
        };
        this.__deletionAdapterOfRoomDownBookBook = new EntityDeletionOrUpdateAdapter<RoomDownBookBook>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `room_down_book_data` WHERE `bookID` = ? AND `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RoomDownBookBook value) {
                stmt.bindString(1, value.getBookID());
                stmt.bindString(2, value.getUserId());
            }
        };
    }

    @Override
    public long insert(RoomDownBookBook book) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfRoomDownBookBook.insertAndReturnId(book);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(RoomDownBookBook book) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfRoomDownBookBook.handle(book);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public RoomDownBookBook findByBookIdAndUserId(String bookID, String userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM room_down_book_data WHERE bookID = ? AND userId = ?", 2);
        HttpLogDaoImpl.bindText(_statement, 1, bookID);
        HttpLogDaoImpl.bindText(_statement, 2, userId);
        final List<RoomDownBookBook> _result = query(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<RoomDownBookBook> findCompleted(String userId, boolean complete) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM room_down_book_data WHERE userId = ? AND downIsComplete = ?", 2);
        HttpLogDaoImpl.bindText(_statement, 1, userId);
        _statement.bindLong(2, complete ? 1 : 0);
        return query(_statement);
    }

    @Override
    public RoomDownBookBook findRunning(String userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM room_down_book_data WHERE userId = ? AND downIsRunning = 1", 1);
        HttpLogDaoImpl.bindText(_statement, 1, userId);
        final List<RoomDownBookBook> _result = query(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    private List<RoomDownBookBook> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfPrepareSectionsNum = CursorUtil.getColumnIndexOrThrow(_cursor, "prepareSectionsNum");
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfDownIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "downIsComplete");
            final int _cursorIndexOfDownIsRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "downIsRunning");
            final int _cursorIndexOfDownIsError = CursorUtil.getColumnIndexOrThrow(_cursor, "downIsError");
            final int _cursorIndexOfLastSectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSectionID");
            final int _cursorIndexOfSectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionCount");
            final List<RoomDownBookBook> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RoomDownBookBook _item = new RoomDownBookBook(_cursor.getString(_cursorIndexOfBookID),
                        _cursor.getString(_cursorIndexOfUserId), _cursor.getLong(_cursorIndexOfPrepareSectionsNum));
                _item.setAddTime(_cursor.isNull(_cursorIndexOfAddTime) ? null : _cursor.getLong(_cursorIndexOfAddTime));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _item.setProgress(_cursor.isNull(_cursorIndexOfProgress) ? null : _cursor.getInt(_cursorIndexOfProgress));
                _item.setDownIsComplete(_cursor.getInt(_cursorIndexOfDownIsComplete) != 0);
                _item.setDownIsRunning(_cursor.getInt(_cursorIndexOfDownIsRunning) != 0);
                _item.setDownIsError(_cursor.getInt(_cursorIndexOfDownIsError) != 0);
                _item.setLastSectionID(_cursor.isNull(_cursorIndexOfLastSectionID) ? null : _cursor.getLong(_cursorIndexOfLastSectionID));
                _item.setSectionCount(_cursor.isNull(_cursorIndexOfSectionCount) ? null : _cursor.getLong(_cursorIndexOfSectionCount));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Reads and writes rows of the room_section_data table through the RoomDatabase given to the
 * constructor, mapping each row to a RoomSectionDataBook. Both reads acquire a pooled
 * RoomSQLiteQuery, bind their arguments and look up column positions by name. They then copy each
 * column into a new object, keeping SQL NULL as Java null, and close the cursor and release the
 * query in a finally block. Inserts go through the SectionInsertAdapter built in the constructor
 * and run inside a transaction. Every method blocks the calling thread and first checks that no
 * suspending transaction is open.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook;

import java.util.ArrayList;

public final class SectionDaoImpl implements SectionDataDao {
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert call; it holds the INSERT OR
     * REPLACE statement for room_section_data.
     */
    public final SectionInsertAdapter __insertionAdapterOfRoomSectionDataBook;

    public SectionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoomSectionDataBook = new SectionInsertAdapter(__db);
        // the delete statement is created but never kept or used
        new SectionDeleteStatement(__db);
    }

    @Override
    public ArrayList<RoomSectionDataBook> loadSectionsByBook(String bookID) {
        final String _sql = "select * from room_section_data where bookID=? ";
        // The second argument is the number of placeholders. The query comes from Room's pool and
        // goes back to it through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, bookID);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved by name once, before the loop, so the table's column order does
            // not matter, and a missing column throws IllegalArgumentException here rather than
            // during mapping.
            final int _cursorIndexOfSectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionID");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
            final int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final ArrayList<RoomSectionDataBook> _result = new ArrayList<RoomSectionDataBook>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RoomSectionDataBook _item;
                final long _tmpId;
                // sectionID is the only column read without an isNull check and goes straight into
                // a primitive long.
                _tmpId = _cursor.getLong(_cursorIndexOfSectionID);
                final String _tmpBookID;
                if (_cursor.isNull(_cursorIndexOfBookID)) {
                    _tmpBookID = null;
                } else {
                    _tmpBookID = _cursor.getString(_cursorIndexOfBookID);
                }
                // Only the id and book id go through the constructor; the other five columns are
                // set afterward through setters, each keeping null for a NULL column.
                _item = new RoomSectionDataBook(_tmpId,_tmpBookID);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final Long _tmpTargetId;
                if (_cursor.isNull(_cursorIndexOfTargetId)) {
                    _tmpTargetId = null;
                } else {
                    _tmpTargetId = _cursor.getLong(_cursorIndexOfTargetId);
                }
                _item.setTargetId(_tmpTargetId);
                final Long _tmpOriginalId;
                if (_cursor.isNull(_cursorIndexOfOriginalId)) {
                    _tmpOriginalId = null;
                } else {
                    _tmpOriginalId = _cursor.getLong(_cursorIndexOfOriginalId);
                }
                _item.setOriginalId(_tmpOriginalId);
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _item.setPath(_tmpPath);
                final String _tmpContentZip;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContentZip = null;
                } else {
                    _tmpContentZip = _cursor.getString(_cursorIndexOfContent);
                }
                // The content column is stored through setContentZip, so the table column and the
                // object's property have different names.
                _item.setContentZip(_tmpContentZip);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs whether mapping succeeds or throws, so the cursor is closed and the pooled
            // query is returned even when a column lookup fails.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(RoomSectionDataBook bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfRoomSectionDataBook.insertAndReturnId(bean);
            // The commit happens only if this line is reached. If insertAndReturnId throws,
            // endTransaction in the finally rolls the insert back and the exception propagates.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public RoomSectionDataBook findByBookId(long sectionId, String bookId) {
        final String _sql = "select * from room_section_data where bookID=? and sectionID=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null bookId binds SQL NULL, and bookID=NULL is never true in SQL, so such a call finds
        // no row and returns null.
        if (bookId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bookId);
        }
        _statement.bindLong(2, sectionId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionID");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
            final int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final RoomSectionDataBook _result;
            // moveToFirst is false on an empty cursor, which sends control to the null branch; any
            // second matching row is never read.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfSectionID);
                final String _tmpBookID;
                if (_cursor.isNull(_cursorIndexOfBookID)) {
                    _tmpBookID = null;
                } else {
                    _tmpBookID = _cursor.getString(_cursorIndexOfBookID);
                }
                _result = new RoomSectionDataBook(_tmpId,_tmpBookID);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final Long _tmpTargetId;
                if (_cursor.isNull(_cursorIndexOfTargetId)) {
                    _tmpTargetId = null;
                } else {
                    _tmpTargetId = _cursor.getLong(_cursorIndexOfTargetId);
                }
                _result.setTargetId(_tmpTargetId);
                final Long _tmpOriginalId;
                if (_cursor.isNull(_cursorIndexOfOriginalId)) {
                    _tmpOriginalId = null;
                } else {
                    _tmpOriginalId = _cursor.getLong(_cursorIndexOfOriginalId);
                }
                _result.setOriginalId(_tmpOriginalId);
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _result.setPath(_tmpPath);
                final String _tmpContentZip;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContentZip = null;
                } else {
                    _tmpContentZip = _cursor.getString(_cursorIndexOfContent);
                }
                _result.setContentZip(_tmpContentZip);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

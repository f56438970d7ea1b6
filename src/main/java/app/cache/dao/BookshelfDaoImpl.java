package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookshelfBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for book_shelf_table; every query runs on the calling thread.
 */
public final class BookshelfDaoImpl implements BookshelfDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<RoomBookshelfBook> __insertionAdapterOfRoomBookshelfBook;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BookshelfDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoomBookshelfBook = new EntityInsertionAdapter<RoomBookshelfBook>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `book_shelf_table` (`id`,`status`,`novelId`,`icon`,`author`,`category`,`title`,`readChapter`,`chapterNum`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RoomBookshelfBook value) {
                bindNumber(stmt, 1, value.getId());
                bindNumber(stmt, 2, value.getStatus());
                HttpLogDaoImpl.bindText(stmt, 3, value.getNovelId());
                HttpLogDaoImpl.bindText(stmt, 4, value.getIcon());
                HttpLogDaoImpl.bindText(stmt, 5, value.getAuthor());
                HttpLogDaoImpl.bindText(stmt, 6, value.getCategory());
                HttpLogDaoImpl.bindText(stmt, 7, value.getTitle());
                bindNumber(stmt, 8, value.getReadChapter());
                bindNumber(stmt, 9, value.getChapterNum());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM book_shelf_table";
            }
        };
    }

    static void bindNumber(SupportSQLiteStatement stmt, int index, Number value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value.longValue());
        }
    }

    @Override
    public void insertAll(List<RoomBookshelfBook> books) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfRoomBookshelfBook.insert(books);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<RoomBookshelfBook> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM book_shelf_table", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfNovelId = CursorUtil.getColumnIndexOrThrow(_cursor, "novelId");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfReadChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "readChapter");
            final int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNum");
            final List<RoomBookshelfBook> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RoomBookshelfBook _item = new RoomBookshelfBook(
                        _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId),
                        _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getInt(_cursorIndexOfStatus),
                        _cursor.isNull(_cursorIndexOfNovelId) ? null : _cursor.getString(_cursorIndexOfNovelId),
                        _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon),
                        _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor),
                        _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory),
                        _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
                        _cursor.isNull(_cursorIndexOfReadChapter) ? null : _cursor.getLong(_cursorIndexOfReadChapter),
                        _cursor.isNull(_cursorIndexOfChapterNum) ? null : _cursor.getLong(_cursorIndexOfChapterNum));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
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
}

/*
 * Maps a RoomUserBookProgressDataBook onto an INSERT OR REPLACE into room_user_book_progress.
 * createQuery gives the SQL with five placeholders, and bind fills them from the object's getters;
 * Room's EntityInsertionAdapter calls both on each insert.
 */
package app.cache.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook;

public final class UserProgressInsertAdapter extends EntityInsertionAdapter<RoomUserBookProgressDataBook> {
    public UserProgressInsertAdapter(RoomDatabase database) {
        super(database);
    }
    public String createQuery() {
        return "INSERT OR REPLACE INTO `room_user_book_progress` (`userId`,`bookID`,`lastTime`,`curSectionID`,`startIndex`) VALUES (?,?,?,?,?)";
    }
    /**
     * Positions follow the column list in createQuery, from 1 for userId through 5 for startIndex.
     * Every field is nullable here, and each null is bound as SQL NULL rather than skipped.
     */
    public void bind(SupportSQLiteStatement stmt, RoomUserBookProgressDataBook value) {
        if (value.getUserId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getUserId());
        }
        if (value.getBookID() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getBookID());
        }
        if (value.getLastTime() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, value.getLastTime());
        }
        if (value.getCurSectionID() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindLong(4, value.getCurSectionID());
        }
        if (value.getStartIndex() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindLong(5, value.getStartIndex());
        }
    }
}

/*
 * Maps a RoomSectionDataBook onto one INSERT OR REPLACE into room_section_data. createQuery
 * supplies the SQL with seven placeholders, and bind fills them from the object's getters; Room's
 * EntityInsertionAdapter calls both whenever the DAO inserts.
 */
package app.cache.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook;

public final class SectionInsertAdapter extends EntityInsertionAdapter<RoomSectionDataBook> {
    public SectionInsertAdapter(RoomDatabase database) {
        super(database);
    }
    @Override
    public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is deleted and replaced
        // by the new one, so a repeated insert overwrites the old row.
        return "INSERT OR REPLACE INTO `room_section_data` (`sectionID`,`bookID`,`title`,`targetId`,`originalId`,`path`,`content`) VALUES (?,?,?,?,?,?,?)";
    }
    @Override
    public void bind(SupportSQLiteStatement stmt, RoomSectionDataBook value) {
        // Position 1 gets getId as a primitive with no null check. Positions 2 to 7 each bind SQL
        // NULL when their getter returns null, and position 7 takes its value from getContentZip.
        stmt.bindLong(1, value.getId());
        if (value.getBookID() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getBookID());
        }
        if (value.getTitle() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getTitle());
        }
        if (value.getTargetId() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindLong(4, value.getTargetId());
        }
        if (value.getOriginalId() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindLong(5, value.getOriginalId());
        }
        if (value.getPath() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getPath());
        }
        if (value.getContentZip() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getContentZip());
        }
    }
}

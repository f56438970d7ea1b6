/*
 * Holds the SQL that deletes every room_section_data row of one book, as a Room shared statement
 * whose bookID placeholder is bound on each use.
 */
package app.cache.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SectionDeleteStatement extends SharedSQLiteStatement {
    public SectionDeleteStatement(RoomDatabase database) {
        super(database);
    }
    @Override
    public String createQuery() {
        return "delete from room_section_data where bookID=?";
    }
}

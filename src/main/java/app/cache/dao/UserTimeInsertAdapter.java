/*
 * Binds a RoomUserTimeDataBook into an INSERT OR REPLACE on room_user_time_data, with userID at
 * position 1 and time at position 2, binding each null as SQL NULL.
 */
package app.cache.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.xp.gx.bookreader.cache.dao.enpty.RoomUserTimeDataBook;

public final class UserTimeInsertAdapter extends EntityInsertionAdapter<RoomUserTimeDataBook> {
    public UserTimeInsertAdapter(RoomDatabase database) {
        super(database);
    }
    public String createQuery() {
        return "INSERT OR REPLACE INTO `room_user_time_data` (`userID`,`time`) VALUES (?,?)";
    }
    public void bind(SupportSQLiteStatement stmt, RoomUserTimeDataBook value) {
        if (value.getUserID() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getUserID());
        }
        if (value.getTime() == null) {
            stmt.bindNull(2);
        } else {
            // The Integer time is widened to long for bindLong; UserTimeDaoImpl reads it back with
            // getInt.
            stmt.bindLong(2, value.getTime());
        }
    }
}

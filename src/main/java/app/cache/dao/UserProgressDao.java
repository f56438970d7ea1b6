/*
 * Declares the Room operations on room_user_book_progress: saving one progress row while replacing
 * any conflicting row, fetching one user's progress for one book, and listing all of a user's
 * rows, newest lastTime first.
 */
package app.cache.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook;

import java.util.ArrayList;

@Dao
public interface UserProgressDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook bean);

    @Query("select * from room_user_book_progress where userId=:userId and bookID=:bookID ")
    com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook findProgress(String userId, String bookID);

    @Query("select * from room_user_book_progress where userId=:userId order by lastTime DESC")
    ArrayList<com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook> loadProgressByUser(String userId);
}

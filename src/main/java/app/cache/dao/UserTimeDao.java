/*
 * Declares two suspending Room operations on room_user_time_data in their Java form, where each
 * takes a Continuation and returns Object: saving a user's time, replacing on conflict, and
 * finding it by userID.
 */
package app.cache.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.xp.gx.bookreader.cache.dao.enpty.RoomUserTimeDataBook;

@Dao
public interface UserTimeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(RoomUserTimeDataBook bean, kotlin.coroutines.Continuation<? super Long> continuation);

    @Query("select * from room_user_time_data WHERE userID=:userID ")
    Object findUserTime(String userID,kotlin.coroutines.Continuation<? super RoomUserTimeDataBook> continuation);

}

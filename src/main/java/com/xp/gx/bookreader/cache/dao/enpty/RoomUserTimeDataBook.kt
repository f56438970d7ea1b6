/*
 * Room entity keeping one time value per user, keyed by userID; time starts at 0, but the column
 * also accepts null.
 */
package com.xp.gx.bookreader.cache.dao.enpty

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName="room_user_time_data")
@Keep
class RoomUserTimeDataBook(
    @ColumnInfo(name="userID") @Keep @PrimaryKey var userID: String,
)
{
    @ColumnInfo(name="time") @Keep
    var time: Int? = 0

}

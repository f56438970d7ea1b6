/*
 * Room entity storing one reading-progress row per user and book, since userId and bookID together
 * form the primary key; the three progress columns stay null until set.
 */
package com.xp.gx.bookreader.cache.dao.enpty

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName="room_user_book_progress" , primaryKeys = ["userId" , "bookID"])
@Keep
class RoomUserBookProgressDataBook(
    @ColumnInfo(name="userId") @Keep var userId: String,
    @ColumnInfo(name="bookID") @Keep var bookID: String,
)
{
    @ColumnInfo(name="startIndex") @Keep
    var startIndex: Long? = null

    @ColumnInfo(name="lastTime") @Keep
    var lastTime: Long? = null

    @ColumnInfo(name="curSectionID") @Keep
    var curSectionID: Long? = null

}

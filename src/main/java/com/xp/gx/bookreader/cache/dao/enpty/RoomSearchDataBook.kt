/*
 * Room entity storing one saved search text.
 */
package com.xp.gx.bookreader.cache.dao.enpty

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "room_search_data")
class RoomSearchDataBook {
    /**
     * Leaving this at 0 lets Room assign a new id on insert.
     */
    @Keep
    @ColumnInfo(name = "ID")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @Keep
    @ColumnInfo(name = "Content")
    var content : String = ""
}

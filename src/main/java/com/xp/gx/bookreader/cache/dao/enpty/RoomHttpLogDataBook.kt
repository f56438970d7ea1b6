/*
 * Room entity holding one HTTP log record. The caller supplies `logId`; content, error code and
 * URL are all optional.
 */
package com.xp.gx.bookreader.cache.dao.enpty

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "http_log_table")
class RoomHttpLogDataBook(logId: Long) {

    @Keep
    @ColumnInfo(name = "logId")
    @PrimaryKey
    var logId: Long = logId

    @Keep
    @ColumnInfo(name = "content")
    var content: String? = null

    @Keep
    @ColumnInfo(name = "errorCode")
    var errorCode: String? = null

    @Keep
    @ColumnInfo(name = "url")
    var url: String? = null

}

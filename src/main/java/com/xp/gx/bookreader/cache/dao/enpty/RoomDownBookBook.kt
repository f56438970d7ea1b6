/*
 * Room entity tracking one book download per user. Calls are expected to run in order: `start`
 * resets the flags and sets progress to 0, `handProgress` updates progress, then `success` or
 * `error` sets the outcome. `end` clears `downIsRunning`, which neither outcome method does. These
 * methods only change the object; a DAO call is still needed to persist the changes.
 */
package com.xp.gx.bookreader.cache.dao.enpty

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key is the pair of `bookID` and `userId`. The same book for two users gives two rows, and a
 * repeated pair conflicts according to the DAO's insert strategy.
 */
@Keep
@Entity(
    tableName = "room_down_book_data",
    primaryKeys = ["bookID", "userId"]
)
class RoomDownBookBook(
    bookID: String, userId: String,
    prepareSectionsNum : Long
) {
    @Keep
    @ColumnInfo(name = "bookID")
    var bookID: String = bookID

    @Keep
    @ColumnInfo(name = "userId")
    var userId: String = userId

    @Keep
    @ColumnInfo(name = "progress")
    var progress: Int? = null //进度

    @Keep
    @ColumnInfo(name = "downIsRunning")
    var downIsRunning = false

    @Keep
    @ColumnInfo(name = "downIsError")
    var downIsError = false

    @Keep
    @ColumnInfo(name = "downIsComplete")
    var downIsComplete = false

    @Keep
    @ColumnInfo(name = "addTime")
    var addTime: Long? = null

    @Keep
    @ColumnInfo(name = "lastSectionID")
    var lastSectionID: Long? = null

    @Keep
    @ColumnInfo(name = "sectionCount")
    var sectionCount: Long ?= null

    /**
     * Required at construction; it has no default, unlike the other counters.
     */
    @Keep
    @ColumnInfo(name = "prepareSectionsNum")
    var prepareSectionsNum : Long = prepareSectionsNum

    @Keep
    @ColumnInfo(name = "url")
    var url: String = ""

    @Keep
    @ColumnInfo(name = "filePath")
    var filePath: String = ""

    /**
     * Leaves `downIsRunning` true until `end()` is called.
     */
    fun error() {
        downIsError = true
        downIsComplete = false
    }

    fun start() {
        downIsRunning = true
        downIsComplete = false
        downIsError = false
        progress = 0
    }

    fun success() {
        downIsError = false
        downIsComplete = true
    }

    fun end() {
        downIsRunning = false
    }

    fun handProgress(pre: Int) {
        progress = pre
    }
}

/*
 * Room entity for one section of a book, keyed by the section id together with `bookID`, so the
 * same section id can appear under different books. The section body is stored in `contentZip` and
 * read back as text through `loadContentMsg`.
 */
package com.xp.gx.bookreader.cache.dao.enpty

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import coil.a_2

@Keep
@Entity(tableName = "room_section_data",
    primaryKeys = ["sectionID","bookID"])
class RoomSectionDataBook(id: Long, bookID: String) {

    @Keep
    @ColumnInfo(name = "sectionID")
    var id: Long = id

    @Keep
    @ColumnInfo(name = "bookID")
    var bookID: String = bookID

    @Keep
    @ColumnInfo(name = "path")
    var path: String? = null

    @Keep
    @ColumnInfo(name = "title")
    var title: String? = null

    /**
     * The property name differs from the column name, so SQL queries must use "content".
     */
    @Keep
    @ColumnInfo(name = "content")
    var contentZip: String? = null

    @Keep
    @ColumnInfo(name = "originalId")
    var originalId: Long? = null

    @Keep
    @ColumnInfo(name = "targetId")
    var targetId: Long? = null

    /**
     * Not persisted, so every loaded row starts with null.
     */
    @Keep
    @Ignore
    var checked: Boolean? = null

    /**
     * Returns the result of `a_2.z` applied to `contentZip`, or an empty string when that result
     * is null.
     */
    fun loadContentMsg(): String {
        return a_2.z(contentZip)?:""
    }
}

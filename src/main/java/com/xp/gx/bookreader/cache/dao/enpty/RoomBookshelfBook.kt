/*
 * Room entity for one bookshelf entry, keyed by `id`. Every constructor parameter defaults to
 * null, so an entry can be built with only some fields set.
 */
package com.xp.gx.bookreader.cache.dao.enpty

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "book_shelf_table")
class RoomBookshelfBook(
    id: Int? = null,
    status: Int? = null,
    novelId: String? = null,
    icon: String? = null,
    author: String? = null,
    category: String? = null,
    title: String? = null,
    readChapter: Long? = null,
    chapterNum: Long? = null,
) {
    @Keep
    @ColumnInfo(name = "id")
    @PrimaryKey
    var id: Int? = id

    @Keep
    @ColumnInfo(name = "status")
    var status: Int? = status

    @Keep
    @ColumnInfo(name = "novelId")
    var novelId: String? = novelId//小说id

    @Keep
    @ColumnInfo(name = "icon")
    var icon: String? = icon//小说封面图片

    @Keep
    @ColumnInfo(name = "author")
    var author: String? = author//小说作者

    @Keep
    @ColumnInfo(name = "category")
    var category: String? = category//小说分类

    @Keep
    @ColumnInfo(name = "title")
    var title: String? = title//小说标题

    /**
     * Stored separately from `chapterNum`, so read progress can be compared against the total
     * chapter count.
     */
    @Keep
    @ColumnInfo(name = "readChapter")
    var readChapter: Long? = readChapter//读到哪一章

    @Keep
    @ColumnInfo(name = "chapterNum")
    var chapterNum: Long? = chapterNum//章节总数
}

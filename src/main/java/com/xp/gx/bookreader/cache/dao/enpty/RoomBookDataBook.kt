/*
 * Room entity for one book's metadata, keyed by `bookID`. Gson maps the same fields from JSON,
 * with `id` and `title` as the serialized names. The two list columns are stored through
 * `Converters`. The `@Ignore` fields hold reading state that is never persisted and must be filled
 * in by the caller. The helper methods format the word count for display and turn the string shelf
 * flag and the status code into booleans.
 */
package com.xp.gx.bookreader.cache.dao.enpty

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.google.gson.annotations.SerializedName
import util.NumberUtils
import converter.Converters

@Keep
@Entity(tableName = "room_book_data")
@TypeConverters(Converters::class)
class RoomBookDataBook(bookID: String) {

    @Keep
    @ColumnInfo(name = "bookID")
    @PrimaryKey
    @SerializedName("id")
    var bookID: String = bookID

    @Keep
    @ColumnInfo(name = "bookName")
    @SerializedName("title")
    var bookName: String? = null

    @Keep
    @ColumnInfo(name = "status")
    var status: Int? = null// 连载状态 0 -连载

    @Keep
    @ColumnInfo(name = "icon")
    var icon: String? = null

    @Keep
    @ColumnInfo(name = "views")
    var views: Long? = null

    @Keep
    @ColumnInfo(name = "words")
    var words: Long? = null

    @Keep
    @ColumnInfo(name = "chapterNum")
    var chapterNum: Long? = null

    @Keep
    @ColumnInfo(name = "brief")
    var brief: String? = null

    @Keep
    @ColumnInfo(name = "score")
    var score: String? = null

    @Keep
    @ColumnInfo(name = "author")
    var author: String? = null

    @Keep
    @ColumnInfo(name = "tags")
    var tags: List<String>? = null

    @Keep
    @ColumnInfo(name = "category")
    var category: List<String>? = null

    /**
     * Written by `saveBooksShelf` as "1" or "0". `isBooksShelf` treats null or any other value as
     * not on the shelf.
     */
    @Keep
    @ColumnInfo(name = "booksShelf")
    var booksShelf: String? = null // 是否在书架 0 不在  1 在

    @Keep
    @ColumnInfo(name = "diaogAddBookRack")
    var dialogAddBookRack: Boolean? = null

    @Keep
    @ColumnInfo(name = "sectionBase64")
    var sectionBase64: String?=""

    @Keep
    @ColumnInfo(name = "star")
    var star: Float? = null

    /***
     * 临时使用到的阅读信息章节  需要外部进行赋值
     *    该变量属于临时变量。
     * */
   @Keep
   @Ignore
   var mListReaderSection : MutableList<RoomSectionDataBook> = mutableListOf()

    /**
     * Ignored fields are not read from the table, so every loaded row starts with these initial
     * values.
     */
    @Keep
    @Ignore
    //使用此角标标记  当前的节信息
    var curSectionId : Long? = 0

    @Keep
    @Ignore
    //当前章节 阅读完成 字符进度
    var curSectionCharProgress : Long?=0

    @Keep
    @Ignore
    //当前章节内容
    var curSectionContent : String?=""

    /**
     * Picks a unit by size. Below 1000 the raw number is shown. Below 1,000,000 it is divided by
     * 1000 with "k". Below 1,000,000,000 `NumberUtils.formatDivide` divides by a million with "M".
     * Anything larger is divided by a billion with "B". The `R.string.words` text follows each
     * number. Negative counts fall into the first branch.
     */
    fun loadWords(): SpannableStringBuilder {
        val biUnitDesc = App.getAppContext().getString(R.string.words)
        if (words != null) {
            val origin = words!!
            if (origin < 1000) {
                //小于1000
                val ssb = SpannableStringBuilder("$origin")
                // Marks where the number ends, so the 12dp size span covers only the appended unit
                // text. With EXCLUSIVE_INCLUSIVE, text appended at the end later also takes that
                // size.
                val length = ssb.length
                ssb.append(" $biUnitDesc")
                ssb.setSpan(AbsoluteSizeSpan(12, true), length, ssb.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                return ssb
            } else if (origin < 1000000) {
                // Integer division truncates: 15,800 becomes "15k" and 1,999 becomes "1k".
                val x = origin / 1000
                val ssb = SpannableStringBuilder("${x}")
                val length = ssb.length
                ssb.append("k $biUnitDesc")
                ssb.setSpan(AbsoluteSizeSpan(12, true), length, ssb.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                return ssb
            } else if (origin < 1000000000) {
                val ssb = SpannableStringBuilder(NumberUtils.formatDivide(origin, 1000000))
                val length = ssb.length
                ssb.append("M $biUnitDesc")
                ssb.setSpan(AbsoluteSizeSpan(12, true), length, ssb.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                return ssb
            } else {
                val ssb = SpannableStringBuilder(NumberUtils.formatDivide(origin, 1000000000))
                val length = ssb.length
                ssb.append("B $biUnitDesc")
                ssb.setSpan(AbsoluteSizeSpan(12, true), length, ssb.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                return ssb
            }
        }
        // A null word count gives a plain "0" with no unit text and no span.
        return SpannableStringBuilder("0")
    }

    fun saveBooksShelf(savebook: Boolean) {
        booksShelf = if (savebook) "1" else "0"
    }

    fun isBooksShelf(): Boolean {
        if (booksShelf == "1") {
            return true
        }
        return false
    }

    /**
     * True only when `status` is exactly 0. A null status gives false.
     */
    fun isSerialize(): Boolean {
        if (status!=null&&status == 0) {
            return true
        }
        return false
    }
}

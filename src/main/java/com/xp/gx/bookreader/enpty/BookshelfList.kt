/*
 * A bookshelf entry holding a book's display fields and reading counts, with helpers that turn
 * status and the chapter counts into display text.
 */
package com.xp.gx.bookreader.enpty

import androidx.annotation.Keep
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R

@Keep
class BookshelfList {
    var id: Int? = null
    var icon: String? = null
    var title: String? = null
    var author: String? = null
    var status: Int? = null
        get() = field
    var category: String? = null
    var novelId: String? = null
    //最新章节数
    var chapterNum: Long? = null
    //阅读到第几章
    var readChapter: Long? = null
    //是否有离线
    var cache: Boolean? = null
    var isCheck: Boolean = false

    /**
     * Returns the localized new-chapter label only when status is 1; any other value, including
     * null, yields null.
     */
    fun getBookStatus(): String? {
        return if (status == 1)
            App.getAppContext().getString(R.string.new_chapter_book)
        else
            null
    }

    /**
     * Both counts must be non-null; 12 and 30 give "12/30", otherwise the result is empty.
     */
    fun getReadingVolume(): String {
        return if (readChapter != null && chapterNum != null) "$readChapter/$chapterNum" else ""
    }
}

/*
 * Holds one chapter's name, text, lines and pages, and tracks the current page with an index
 * clamped to listPage's bounds when it is set.
 */
package com.xp.gx.bookreader.reader.data

import androidx.annotation.Keep
import kotlin.jvm.internal.f_2

/**
 * 章节对象
 */
@Keep
open class ReaderSection(sectionId: Long) {
    @Keep
    var name: String = ""

    @Keep
    var content: String = ""

    @Keep
    var listLine: MutableList<String> = ArrayList()

    @Keep
    var errorMsg: String = ""

    @Keep
    var listPage: MutableList<ReaderBookPage> = ArrayList()

    @Keep
    var dataEmptyType: Int = -1

    @Keep
    var dataEmpty: Boolean = false

    @Keep
    var handLoading: Boolean = true

    @Keep
    var thenCurid: Long = -1

    var sectionId: Long = sectionId

    @Keep
    @Volatile
    var curPageIndex: Int = 0
        /**
         * 设置当前页码，并限制在页列表范围内
         */
        set(value) {
            f_2.a1("set-curPageIndex:$value")
            // With 5 pages, 7 becomes 4 and -2 becomes 0. On an empty list the result is -1, which
            // loadCurPage treats as no page.
            field = kotlin.math.min(listPage.size - 1, kotlin.math.max(0, value))
        }

    fun loadCurPage(): ReaderBookPage? {
        if (listPage.isEmpty()) {
            return null
        }
        if (curPageIndex < listPage.size && curPageIndex >= 0) {
            return listPage[curPageIndex]
        }
        return null
    }

    /**
     * A dataEmptyType of 1 reads as empty-next and 0 as empty-previous, while the default -1
     * matches neither.
     */
    fun isEmptyNex(): Boolean {
        return dataEmptyType == 1
    }

    fun isEmptyPre(): Boolean {
        return dataEmptyType == 0
    }
}

/*
 * Mutable holder for one laid-out page, holding its text lines, its starting line and character
 * index, and its empty or error markers.
 */
package com.xp.gx.bookreader.reader.data

import androidx.annotation.Keep

/**
 * 阅读小说章节页记录对象
 */
@Keep
class ReaderBookPage {
    @Keep
    var dataEmpty: Boolean = false

    @Keep
    var dataEmptyType: Int = 0

    @Keep
    var listLines: MutableList<String> = ArrayList()

    @Keep
    var lineCount: Int = 0

    @Keep
    var startLineIndex: Int = 0

    @Keep
    var startCharIndex: Long = 0

    @Keep
    var titleLineCount: Int? = null

    @Keep
    var errorMsg: String = ""
}

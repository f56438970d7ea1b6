/*
 * Writes given content into the held book's sectionBase64, mutating that same book object rather
 * than returning anything.
 */
package com.xp.gx.bookreader.vm

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook

/**
 * 将章节内容（Base64）写回对应的 [RoomBookDataBook.sectionBase64]。
 */
internal class SectionContentSetter(
        private val roomBookDataBook: RoomBookDataBook
) : (String) -> Unit {

    override fun invoke(content: String) {
        roomBookDataBook.sectionBase64 = content
    }
}

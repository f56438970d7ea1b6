/*
 * Checks a section index against the held book's section list and passes valid indices through
 * unchanged.
 */
package com.xp.gx.bookreader.vm

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook

/**
 * 章节下标校验：越界时返回 -1。
 */
internal class ProgressDataMapper(
        private val roomBookDataBook: RoomBookDataBook
) : (Long) -> Long {

    override fun invoke(nCurSection: Long): Long {
        val sectionSize = roomBookDataBook.mListReaderSection.size
        // The size is read on each call, so list changes apply; with 5 sections, 4 maps to 4 and 5
        // to -1.
        return if (nCurSection in 0 until sectionSize.toLong()) nCurSection else -1L
    }
}

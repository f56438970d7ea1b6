/*
 * On a chapter pick, reports progress 0 for its section id to ReaderManager's listener, if set,
 * then has the reader, if any, switch to that chapter.
 */
package com.xp.gx.bookreader.reader.utils

import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import com.xp.gx.bookreader.reader.ReaderManager

class ChapterSelectListener(private val utils: ReaderConfigUtils) : Function1<RoomSectionDataBook, Unit> {
    override fun invoke(section: RoomSectionDataBook) {
        ReaderManager.progressListener?.invoke(section.id, 0)
        utils.reader?.changeChapter(section.id)
    }
}

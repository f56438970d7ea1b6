package com.xp.gx.bookreader.vm

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook

internal fun curSectionId(
        roomBookDataBook: RoomBookDataBook,
        nCurSection: Long
): Long {
    // Falls back to the first section's id when the index is out of range
    val sectionSize = roomBookDataBook.mListReaderSection.size
    // An index in range is returned as it is; otherwise this returns the first section's id.
    // mListReaderSection must then be non-empty, or [0] throws.
    return if (nCurSection >= 0L && nCurSection < sectionSize) nCurSection else roomBookDataBook.mListReaderSection[0].id
}

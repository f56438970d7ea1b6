/*
 * Reads a completed download's sections from Room on the IO dispatcher, sorted by id. It returns
 * null when the download is missing or incomplete, or when no sections are stored.
 */
package com.xp.gx.bookreader.vm

import com.xp.gx.bookreader.cache.dao.RoomManager
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.down.ReaderDownManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReaderVm.loadCacheSectionList(bookId: String) = withContext(Dispatchers.IO) {
    val downBook = ReaderDownManager.getDownBook(SpManager.getUserId(), bookId)
    if (downBook?.downIsComplete == true) {
        val sections =
            RoomManager.getInstance().daoRoomSection().loadSectionsByBook(bookId)
        sections?.let {
            // A list of zero or one item is already in order, so it is not sorted.
            if (it.size > 1) {
                it.sortWith(SectionIdComparator())
            }
            return@withContext it
        }
    }
    return@withContext null
}

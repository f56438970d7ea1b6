/*
 * Resolves the book record for a fixed id, preferring a saved instance, then the stored one, then
 * a new record built from the id.
 */
package com.xp.gx.bookreader.vm

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.reader.ReaderManager

/**
 * 书籍查找。
 *
 * 仅当 [fromSave] 非空且与当前 [bookID] 一致时透传；否则通过 [ReaderManager] 重查，
 * 查不到时新建一个 [RoomBookDataBook]。
 */
internal class RoomBookLookup(private val bookID: String) : (RoomBookDataBook?) -> RoomBookDataBook {

    override fun invoke(fromSave: RoomBookDataBook?): RoomBookDataBook {
        // A saved book with a different id is ignored and re-queried by this id.
        return if (fromSave == null || fromSave?.bookID != bookID) {
            ReaderManager.queryBookById(bookID) ?: RoomBookDataBook(bookID)
        } else fromSave!!
    }
}

/*
 * Opens a downloaded book offline: without a complete download record it posts a failure and
 * stops, otherwise it attaches cached sections and passes the book to loadBook.
 */
package com.xp.gx.bookreader.vm

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.down.ReaderDownManager

suspend fun ReaderVm.loadCacheBookContent(bookId: String) {
    val downBook = ReaderDownManager.getDownBook(SpManager.getUserId(), bookId)
    if (downBook == null || !downBook.downIsComplete) {
        postFailure("the book has not been downloaded yet")
        return
    }
    val book = ReaderManager.queryBookById(bookId) ?: RoomBookDataBook(bookId)
    book.saveBooksShelf(true)
    val sectionList = loadCacheSectionList(bookId)
    // A null list becomes empty, so mListReaderSection never holds null.
    book.mListReaderSection = sectionList ?: mutableListOf()
    ReaderManager.setCurBookData(book)
    loadBook(-1L, book.bookID)
}

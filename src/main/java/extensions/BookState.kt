package extensions

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook

/**
 * Copies the reader's own state of a book, whether it is on the shelf and whether the
 * add-to-shelf prompt was shown, onto [target], the same book as it came from the server without
 * it. Unknown (null) state, and the state of another book, is not copied.
 */
fun RoomBookDataBook.copyStateTo(target: RoomBookDataBook) {
    if (bookID != target.bookID) return
    booksShelf?.let { target.booksShelf = it }
    dialogAddBookRack?.let { target.dialogAddBookRack = it }
}

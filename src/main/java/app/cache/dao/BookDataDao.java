package app.cache.dao;

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook;

/**
 * Books kept for reading offline, in room_book_data.
 */
public interface BookDataDao {

    /**
     * A book with the same bookID is replaced.
     */
    long insert(RoomBookDataBook book);

    /**
     * Returns null when the book was never stored.
     */
    RoomBookDataBook findByBookId(String bookID);
}

package app.cache.dao;

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookshelfBook;

import java.util.List;

/**
 * Offline copy of the bookshelf, in book_shelf_table.
 */
public interface BookshelfDao {

    void insertAll(List<RoomBookshelfBook> books);

    List<RoomBookshelfBook> getAll();

    void deleteAll();
}

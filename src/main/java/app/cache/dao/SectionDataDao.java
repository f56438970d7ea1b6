package app.cache.dao;

import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook;

import java.util.ArrayList;

/**
 * Chapters of the stored books, in room_section_data.
 */
public interface SectionDataDao {

    ArrayList<RoomSectionDataBook> loadSectionsByBook(String bookID);

    /**
     * A chapter with the same book and section id is replaced.
     */
    long insert(RoomSectionDataBook bean);

    /**
     * Returns null when the chapter was never stored.
     */
    RoomSectionDataBook findByBookId(long sectionId, String bookId);
}

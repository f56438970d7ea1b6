package app.cache.dao;

import com.xp.gx.bookreader.cache.dao.enpty.RoomSearchDataBook;

import java.util.List;

/**
 * Search history, in room_search_data.
 */
public interface SearchDataDao {

    long insert(RoomSearchDataBook bean);

    void deleteByContent(String content);

    void deleteAll();

    /**
     * The newest RECENT_COUNT searches, newest first.
     */
    List<RoomSearchDataBook> findRecent();

    int RECENT_COUNT = 10;
}

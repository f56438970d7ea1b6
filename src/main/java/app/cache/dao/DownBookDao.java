package app.cache.dao;

import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook;

import java.util.List;

/**
 * Download tasks, in room_down_book_data: one row per book and user.
 */
public interface DownBookDao {

    /**
     * A task with the same book and user is replaced.
     */
    long insert(RoomDownBookBook book);

    void delete(RoomDownBookBook book);

    RoomDownBookBook findByBookIdAndUserId(String bookID, String userId);

    /**
     * The user's tasks that are, or are not, complete.
     */
    List<RoomDownBookBook> findCompleted(String userId, boolean complete);

    /**
     * The user's running task, or null.
     */
    RoomDownBookBook findRunning(String userId);
}

package app.cache.dao;

import com.xp.gx.bookreader.cache.dao.enpty.RoomHttpLogDataBook;

import java.util.List;

/**
 * The request log, in http_log_table; logId is the request's start time.
 */
public interface HttpLogDao {

    long insert(RoomHttpLogDataBook bean);

    Long countLogs();

    /**
     * Keeps the newest KEEP_LOGS rows and deletes the rest.
     */
    void deleteOldLogs();

    /**
     * Rows whose start time lies in [start, end], newest first.
     */
    List<RoomHttpLogDataBook> getLogsBetween(long start, long end);

    int KEEP_LOGS = 40000;
}

/*
 * Implements the suspending time DAO by passing each database call to CoroutinesRoom.execute as a
 * Callable, so the work runs away from the caller's coroutine and its result resumes the given
 * continuation. insert writes through UserTimeInsertAdapter inside a transaction. findUserTime
 * reads one row of room_user_time_data into a RoomUserTimeDataBook.
 */
package app.cache.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.xp.gx.bookreader.cache.dao.enpty.RoomUserTimeDataBook;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class UserTimeDaoImpl implements UserTimeDao {
    public final RoomDatabase __db;

    public final UserTimeInsertAdapter __insertionAdapterOfRoomUserTimeDataBook;

    public UserTimeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRoomUserTimeDataBook = new UserTimeInsertAdapter(__db);
    }

    @Override
    public Object insert(RoomUserTimeDataBook bean, Continuation<? super Long> $completion) {
        // true asks Room to run the Callable as transactional work. Inside it, the insert commits
        // only if setTransactionSuccessful is reached, and an exception rolls it back before
        // reaching the continuation.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    final Long _result = __insertionAdapterOfRoomUserTimeDataBook.insertAndReturnId(bean);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object findUserTime(String userID, Continuation<? super RoomUserTimeDataBook> $completion) {
        final String _sql = "select * from room_user_time_data WHERE userID=? ";
        // The query is acquired and bound here, before execution and outside the Callable, and is
        // released inside the Callable once the cursor is finished.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userID);
        // Gives CoroutinesRoom a handle for cancelling the read when the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RoomUserTimeDataBook>() {
            @Override
            public RoomUserTimeDataBook call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final RoomUserTimeDataBook _result;
                    // An empty result gives null; when several rows match, only the first is read.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUserID;
                        if (_cursor.isNull(_cursorIndexOfUserID)) {
                            _tmpUserID = null;
                        } else {
                            _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        }
                        _result = new RoomUserTimeDataBook(_tmpUserID);
                        final Integer _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            // time is read with getInt and kept as a boxed Integer, so a NULL
                            // column stays null.
                            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                        }
                        _result.setTime(_tmpTime);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}

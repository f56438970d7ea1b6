package persistence;

import android.database.Cursor;

/**
 * Helpers of the transport's event database.
 */
public final class EventStore {
    public interface Function {
        Object apply(Object value);
    }

    /** Runs the function on the cursor and closes the cursor afterwards. */
    public static Object withCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}

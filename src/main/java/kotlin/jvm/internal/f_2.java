package kotlin.jvm.internal;

import android.util.Log;

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook;
import com.xp.gx.bookreader.reader.ReaderManager;

/**
 * The app's log helpers and the reader's current book.
 */
public final class f_2 {
    private static final String TAG = "BookReader";

    /** Whether request logs are also printed to logcat. */
    public static boolean r = Log.isLoggable(TAG, Log.DEBUG);

    public static void a1(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void b1(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void c1(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /** The book open in the reader, or null. */
    public static RoomBookDataBook Z0() {
        return ReaderManager.INSTANCE.updateCurBook(null);
    }
}

package app.lock;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * A lock shared by every process of the app, held on a file in the app's files directory.
 */
public final class ProcessLock {
    public final FileChannel channel;
    public final FileLock lock;

    public ProcessLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /** Blocks until the lock is held; null if the lock file cannot be used. */
    public static ProcessLock acquire(Context context) {
        FileChannel channel = null;
        try {
            channel = new RandomAccessFile(new File(context.getFilesDir(), "process.lock"), "rw").getChannel();
            return new ProcessLock(channel, channel.lock());
        } catch (Exception e) {
            Log.e("ProcessLock", "encountered error while creating and acquiring the lock", e);
            try {
                if (channel != null) {
                    channel.close();
                }
            } catch (Exception ignored) {
            }
            return null;
        }
    }

    public void release() {
        try {
            lock.release();
            channel.close();
        } catch (Exception e) {
            Log.e("ProcessLock", "encountered error while releasing the lock", e);
        }
    }
}

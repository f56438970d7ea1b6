package app.analytics;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A directory of cached files that is trimmed in the background; lock guards isTrimPending and
 * condition wakes those waiting for a trim to end.
 */
public final class DiskCache {
    public final File directory;
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();
    public boolean isTrimPending;

    public DiskCache(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }

    public static final class EntryFiles {
        /** Cache entries; files being written carry the "buffer" prefix and are left alone. */
        public static final FileFilter filter = file -> !file.isDirectory() && !file.getName().startsWith("buffer");
    }

    /** A cache file ordered by last modification, oldest first. */
    public static final class ModifiedFile implements Comparable<ModifiedFile> {
        public final File file;
        public final long modified;

        public ModifiedFile(File file) {
            this.file = file;
            this.modified = file.lastModified();
        }

        @Override
        public int compareTo(ModifiedFile other) {
            int byTime = Long.compare(modified, other.modified);
            return byTime != 0 ? byTime : file.compareTo(other.file);
        }
    }
}

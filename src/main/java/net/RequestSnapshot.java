package net;

import java.io.File;

/**
 * The state of one download source: its name, file, the offset reached and the total size.
 */
public class RequestSnapshot {
    public final String name;
    public final File file;
    public long offset;
    public int size;
    /** 0 while the source is usable. */
    public int status;

    public RequestSnapshot(String name, File file, int size) {
        this.name = name;
        this.file = file;
        this.size = size;
    }

    public String getPath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public int getSize() {
        return size;
    }
}

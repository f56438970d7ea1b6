// Stand-in for the Facebook SDK's InstrumentData: a crash-shield report read from its file (a compares by time, b tells it is valid) (outside SDK not served; called members only).
package com.facebook.internal.instrument;

import java.io.File;

public final class InstrumentData {
    private final File file;

    public InstrumentData(File file) {
        this.file = file;
    }

    public int a(InstrumentData other) {
        return Long.compare(other.file.lastModified(), file.lastModified());
    }

    public boolean b() {
        return file.isFile() && file.length() > 0;
    }

    @Override
    public String toString() {
        return file.getName();
    }
}

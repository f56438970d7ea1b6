/*
 * Holds a file array and a count stored as given, not computed.
 */
package files;

import java.io.File;

public final class FileBatch {

    public final File[] files;
    public final int count;

    public FileBatch(File[] arr, int cnt) {
        files = arr;
        count = cnt;
    }
}

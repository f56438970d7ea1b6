/*
 * Orders files newest first by last-modified time. It uses the sign of the long difference rather
 * than casting it, so large time gaps can't overflow an int result.
 */
package app.util2;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Example: obj at 100 and obj2 at 200 give diff 100, which returns 1, so obj sorts after
        // obj2. Non-File elements throw ClassCastException.
        long diff = ((File) obj2).lastModified() - ((File) obj).lastModified();
        return diff == 0L ? 0 : diff < 0L ? -1 : 1;
    }
}

/*
 * Looks up cache entries by key, and opens and stores named files.
 */
package app.cache;

import java.io.InputStream;

public interface Logger2 {
    CacheEntry getEntry(String key);
    InputStream openFile(String key, String name);
    boolean storeFile(String dir, String key, String file);


}

/*
 * Byte-array key-value cache that can also open an entry as an input stream.
 */
package app.cache;

import java.io.InputStream;

public interface StreamCache extends KeyValueCache<String, byte[]> {
    InputStream openStream(String key);
}

/*
 * Adds and removes cache listeners registered against a file path.
 */
package app.cache;

public interface ListenerRegistry {
    void register(String filePath, CacheListener listener);
    void unregister(String filePath, CacheListener listener);
}

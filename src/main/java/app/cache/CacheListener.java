package app.cache;

/**
 * Notified of changes to a cached file.
 */
public interface CacheListener {
}

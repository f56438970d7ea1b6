package app.cache;

/**
 * One entry of the file cache.
 */
public interface CacheEntry {
}

package cache;

/**
 * Sizes and lifetimes of the app's caches.
 */
public interface CacheSettings {
}

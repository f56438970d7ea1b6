package imagecache;

/**
 * Which caches an image request may read and fill.
 */
public final class CachePolicy {
    public final boolean memoryCacheEnabled;
    public final boolean diskCacheEnabled;

    public CachePolicy(boolean memoryCacheEnabled, boolean diskCacheEnabled) {
        this.memoryCacheEnabled = memoryCacheEnabled;
        this.diskCacheEnabled = diskCacheEnabled;
    }
}

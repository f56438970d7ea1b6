package imageload;

import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.ConcurrentHashMap;

import hashing.ResultKt;
import imagecache.CachePolicy;

/**
 * The caches image requests share: decoded images in memory, raw bytes in memory and on disk,
 * computed keys, and the requests waiting on each request key.
 */
public final class RequestCache {
    public final Config config;
    public Object keyCache;
    public final ConcurrentHashMap<String, Object> pendingRequests = new ConcurrentHashMap<>();
    public final LruCache<String, Object> memory = new LruCache<>(64);
    public final LruCache<String, Object> raw = new LruCache<>(32);
    public final DiskStore disk;

    public RequestCache(File directory) {
        this.config = new Config(directory);
        this.disk = new DiskStore(directory);
    }

    public LruCache<String, Object> memoryCache(CachePolicy policy) {
        return memory;
    }

    public LruCache<String, Object> rawCache(CachePolicy policy) {
        return raw;
    }

    public DiskStore diskCache(CachePolicy policy) {
        return disk;
    }

    public static final class Config {
        public final File directory;

        public Config(File directory) {
            this.directory = directory;
        }

        public void ensureInitialized() {
            directory.mkdirs();
        }
    }

    /** Raw image bytes kept as files named by the hash of their key. */
    public static final class DiskStore {
        public final File directory;

        public DiskStore(File directory) {
            this.directory = directory;
        }

        public byte[] get(String key) {
            try {
                File file = new File(directory, ResultKt.hash(key));
                return file.exists() ? Files.readAllBytes(file.toPath()) : null;
            } catch (Exception e) {
                return null;
            }
        }

        public void put(String key, byte[] data) {
            directory.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(directory, ResultKt.hash(key)))) {
                out.write(data);
            } catch (Exception ignored) {
            }
        }
    }
}

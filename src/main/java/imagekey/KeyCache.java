package imagekey;

import java.util.WeakHashMap;

/**
 * Cache keys already computed, by the text they were made from.
 */
public final class KeyCache {
    public final WeakHashMap<String, String> keys = new WeakHashMap<>();
}

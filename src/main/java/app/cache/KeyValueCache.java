/*
 * Generic key-value cache contract whose signatures use String keys and Object values whatever K
 * and V are.
 */
package app.cache;

public interface KeyValueCache<K, V> {

    boolean store(String key, Object value);

    boolean contains(String key);

    Object get(String key);
}

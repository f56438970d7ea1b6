/*
 * Key-value cache whose type parameters fix string keys and byte-array values.
 */
package app.cache;

public interface ByteArrayCache extends KeyValueCache<String, byte[]> {
}

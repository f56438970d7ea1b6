/*
 * Marker type for a payload of type T; it declares no methods.
 */
package app.cache;

public interface Payload<T> {
}

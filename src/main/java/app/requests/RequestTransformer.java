/*
 * Turns a value of type T into one of type V, with access to coil request Options.
 */
package app.requests;

import coil.request.Options;

public interface RequestTransformer<T, V> {

    V transform(T kData, Options options);
}

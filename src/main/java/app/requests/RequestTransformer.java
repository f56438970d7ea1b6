package app.requests;

import coil.request.i_2;

public interface RequestTransformer<T, V> {

    /**
     * Turns kData into V using the options passed in.
     */
    V transform(T kData, i_2 options);
}

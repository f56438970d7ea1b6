/*
 * Holds one image load's outcome in final fields set once by the constructor: the ImageRequest, an
 * exception, a from-cache flag and the Bitmap.
 */
package app.analytics;

import android.graphics.Bitmap;

public final class ImageResult {
    public final Exception exception;
    public final boolean fromCache;
    public final Bitmap bitmap;
    public final ImageRequest result;

    public ImageResult(ImageRequest result, Exception exception, boolean fromCache, Bitmap bitmap) {
        this.result = result;
        this.exception = exception;
        this.fromCache = fromCache;
        this.bitmap = bitmap;
    }
}

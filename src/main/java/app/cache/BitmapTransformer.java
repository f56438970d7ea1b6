/*
 * Single-method transform that takes one bitmap and returns a bitmap.
 */
package app.cache;

import android.graphics.Bitmap;

public interface BitmapTransformer {

    Bitmap transform(Bitmap bitmap);
}

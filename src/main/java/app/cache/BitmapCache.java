/*
 * Key-value cache whose type parameters fix string keys and bitmap values.
 */
package app.cache;

import android.graphics.Bitmap;

public interface BitmapCache extends KeyValueCache<String, Bitmap> {
}

/*
 * Decodes loaded bytes into a Bitmap sized for the request. On success it hands the bitmap to
 * SuccessTask and stores it in the memory cache; otherwise it continues with EmptyTask or
 * FailureTask.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import imageapi.ImageTarget;
import imagedecode.BitmapDecoder;
import imageload.ImageRequest;

public final class DecodeTask extends BaseImageTask {
    public final byte[] data;
    public final ImageTarget target;

    public DecodeTask(byte[] bArr, ImageTarget imageTarget) {
        this.data = bArr;
        this.target = imageTarget;
    }

    @Override // app.image.ImageTask
    public final String getName() {
        return "decode";
    }

    @Override // app.image.ImageTask
    public final void run(ImageRequest imageRequest) {
        ImageTarget imageTarget = this.target;
        ImageView.ScaleType scaleType = imageRequest.scaleType;
        // A null scale type or bitmap config falls back to the decoder defaults.
        ImageView.ScaleType scaleType2 = scaleType == null ? BitmapDecoder.DEFAULT_SCALE_TYPE : scaleType;
        Bitmap.Config config = imageRequest.bitmapConfig;
        Bitmap.Config config2 = config == null ? BitmapDecoder.DEFAULT_CONFIG : config;
        BitmapDecoder bitmapDecoder = new BitmapDecoder(imageRequest.width, imageRequest.height, scaleType2, config2, imageRequest.maxWidth, imageRequest.maxHeight);
        // Catching Throwable, including OutOfMemoryError, means a decoding error still moves the
        // chain on to a next task.
        try {
            Bitmap bitmap = bitmapDecoder.decode(this.data);
            if (bitmap != null) {
                imageRequest.proceed(new SuccessTask<>(bitmap, imageTarget, false));
                // The bitmap is cached under memoryKey, which was set by key generation in
                // CacheLookupTask.
                imageRequest.cache.memoryCache(imageRequest.cachePolicy).put(imageRequest.memoryKey, bitmap);
            } else if (imageTarget == null) {
                imageRequest.proceed(new EmptyTask());
            } else {
                imageRequest.proceed(new FailureTask(1002, "decode failed bitmap null", null));
            }
        } catch (Throwable th) {
            String str = "decode failed:" + th.getMessage();
            if (imageTarget == null) {
                imageRequest.proceed(new EmptyTask());
            } else {
                imageRequest.proceed(new FailureTask(1002, str, th));
            }
        }
    }
}

/*
 * Routes loaded bytes by the requested result type. It records their size and probes whether
 * BitmapFactory can read an image header. It then continues with DecodeTask, with SuccessTask
 * carrying the raw bytes, or with a failure.
 */
package app.image;

import android.graphics.BitmapFactory;

import imageapi.ImageTarget;
import imageformat.ImageUtils;
import imageload.ImageRequest;
import sdk.media.image.load.request.ResultType;

public final class ImageTypeTask implements ImageTask {
    public final byte[] data;
    public final ImageTarget target;

    public ImageTypeTask(byte[] bArr, ImageTarget imageTarget) {
        this.data = bArr;
        this.target = imageTarget;
    }

    @Override // app.image.ImageTask
    public final String getName() {
        return "image_type";
    }

    @Override // app.image.ImageTask
    public final void run(ImageRequest imageRequest) {
        ImageTask obj;
        ImageTask imageTask;
        ResultType resultType = imageRequest.resultType;
        byte[] bArr = this.data;
        // rawSize is later copied into the ImageResult by SuccessTask.
        imageRequest.rawSize = bArr.length;
        switch (resultType.ordinal()) {
            // The type at ordinal 1 only ever decodes. Unreadable bytes fail with code 1001 when a
            // target exists, and end silently with EmptyTask otherwise.
            case 1:
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the header, and outWidth stays non-positive when
                // the bytes are not a decodable image.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
                if (!(options.outWidth > 0)) {
                    ImageTarget imageTarget = this.target;
                    if (imageTarget == null) {
                        obj = new EmptyTask();
                    } else {
                        obj = new FailureTask(1001, "not image format", null);
                    }
                } else {
                    obj = new DecodeTask(bArr, this.target);
                }
                imageRequest.proceed(obj);
                return;
            // Ordinal 2 skips decoding and passes the bytes on unchanged.
            case 2:
                imageRequest.proceed(new SuccessTask<>(bArr, this.target, ImageUtils.isGif(bArr)));
                return;
            // Every other type decodes when the header is readable, and otherwise falls back to
            // delivering the raw bytes.
            default:
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options2);
                if (options2.outWidth > 0) {
                    imageTask = new DecodeTask(bArr, this.target);
                } else {
                    imageTask = new SuccessTask<>(bArr, this.target, ImageUtils.isGif(bArr));
                }
                imageRequest.proceed(imageTask);
                return;
        }
    }
}

package imageload;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.image.CacheLookupTask;
import app.image.ImageTask;
import imagecache.CachePolicy;
import sdk.media.image.load.request.ResultType;

/**
 * One image load: what to load and how, and its progress through the task chain that starts
 * with key generation and ends with success or failure.
 */
public final class ImageRequest {
    public interface Listener {
        void onSuccess(ImageResult result);

        void onFailed(int code, String message, Throwable cause);
    }

    public final String url;
    public final RequestCache cache;
    public final Listener listener;
    public Reference<ImageView> imageViewRef;
    public CachePolicy cachePolicy = new CachePolicy(true, true);
    public ResultType resultType = ResultType.AUTO;
    public ImageView.ScaleType scaleType;
    public Bitmap.Config bitmapConfig;
    public int width;
    public int height;
    public int maxWidth;
    public int maxHeight;
    public String memoryKey;
    public String rawKey;
    public int rawSize;
    public Object responseInfo;
    public ImageError error;

    public ImageRequest(String url, RequestCache cache, ImageView view, Listener listener) {
        this.url = url;
        this.cache = cache;
        this.imageViewRef = view == null ? null : new WeakReference<>(view);
        this.listener = listener;
    }

    /** Starts the chain. */
    public void start() {
        proceed(new CacheLookupTask(0));
    }

    public void proceed(ImageTask task) {
        task.run(this);
    }

    /** Requests with the same key and result type share one load. */
    public String requestKey() {
        return memoryKey + "#" + resultType;
    }
}

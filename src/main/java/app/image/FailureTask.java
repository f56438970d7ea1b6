/*
 * Ends a request with an error. It records the error on the request, then reports onFailed to
 * every listener waiting on the same request key.
 */
package app.image;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import imageload.ImageError;
import imageload.ImageRequest;

public final class FailureTask extends BaseImageTask {
    public final int code;
    public final Throwable cause;
    public final String message;

    public FailureTask(int i, String str, Throwable th) {
        this.code = i;
        this.message = str;
        this.cause = th;
    }

    @Override // app.image.ImageTask
    public final String getName() {
        return "failed";
    }

    @Override // app.image.ImageTask
    public final void run(ImageRequest imageRequest) {
        imageRequest.error = new ImageError(this.code, this.message, this.cause);
        String str = imageRequest.requestKey();
        ConcurrentHashMap concurrentHashMap = imageRequest.cache.pendingRequests;
        List list = (List) concurrentHashMap.get(str);
        // No pending list means the request was never grouped or its group already finished, so
        // only its own listener is told.
        if (list == null) {
            ImageRequest.Listener listener = imageRequest.listener;
            if (listener != null) {
                listener.onFailed(this.code, this.message, this.cause);
                return;
            }
            return;
        }
        // The list includes this request itself, because the duplicate check added it.
        synchronized (list) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ImageRequest.Listener listener2 = ((ImageRequest) it.next()).listener;
                if (listener2 != null) {
                    listener2.onFailed(this.code, this.message, this.cause);
                }
            }
            // Clearing and removing the entry lets the next request with this key start a fresh
            // lookup.
            list.clear();
            concurrentHashMap.remove(str);
        }
    }
}

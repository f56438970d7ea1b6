/*
 * Delivers a finished result, a bitmap or raw bytes, to the listener of every request waiting on
 * the same request key, then clears that group.
 */
package app.image;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import imageadapter.ImageAdapter;
import imageapi.ImageTarget;
import imageload.ImageRequest;
import imageload.ImageResult;

public final class SuccessTask<T> extends BaseImageTask {
    public final T result;
    public final ImageTarget target;

    public SuccessTask(T t, ImageTarget imageTarget, boolean z) {
        this.result = t;
        this.target = imageTarget;
    }

    @Override // app.image.ImageTask
    public final String getName() {
        return "success";
    }

    /**
     * Builds a fresh ImageResult for each listener; requests without a listener are skipped. A
     * non-null target must be an ImageAdapter, because its headers are read through that cast.
     */
    public final void deliver(ImageRequest imageRequest) {
        ImageRequest.Listener listener = imageRequest.listener;
        if (listener == null) {
            return;
        }
        ImageResult imageResult = new ImageResult<>();
        imageResult.headers = this.target != null ? ((ImageAdapter) this.target).headers : null;
        imageResult.data = this.result;
        imageResult.url = imageRequest.url;
        imageResult.responseInfo = imageRequest.responseInfo;
        imageResult.rawSize = imageRequest.rawSize;
        listener.onSuccess(imageResult);
    }

    @Override // app.image.ImageTask
    public final void run(ImageRequest imageRequest) {
        String str = imageRequest.requestKey();
        ConcurrentHashMap concurrentHashMap = imageRequest.cache.pendingRequests;
        List list = (List) concurrentHashMap.get(str);
        // Without a pending list, only this request is served, as in FailureTask.
        if (list == null) {
            deliver(imageRequest);
            return;
        }
        synchronized (list) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                deliver((ImageRequest) it.next());
            }
            // Removing the group lets later requests for this key run their own lookup.
            list.clear();
            concurrentHashMap.remove(str);
        }
    }
}

/*
 * Runs the cache half of an image request as a chain of steps, each a new instance chosen by
 * policy and passed to imageRequest.proceed. Step 0 computes the memory and raw keys. Step 3
 * groups identical pending requests so only the first continues. Step 1 reads the cache policy,
 * and the lookups then run memory (4), raw bytes (5) and disk (2). A byte hit moves on to
 * ImageTypeTask, a bitmap hit goes to SuccessTask, and a miss with nothing left to try ends in
 * EmptyTask. State shared across requests lives in imageRequest.cache: the key cache, the cache
 * maps and pendingRequests.
 */
package app.image;

import android.text.TextUtils;
import android.widget.ImageView;

import hashing.ResultKt;
import imagecache.CachePolicy;
import imagekey.KeyCache;
import imageload.ImageRequest;
import imageload.RequestCache;
import sdk.media.image.load.request.ResultType;

import java.lang.ref.Reference;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheLookupTask extends BaseImageTask {
    /**
     * Selects the step; 0 to 4 have their own branch, and any other value, such as 5, runs the
     * raw-cache lookup.
     */
    public final int policy;

    public CacheLookupTask(int i) {
        this.policy = i;
    }

    @Override
    public final String getName() {
        switch (this.policy) {
            case 0:
                return "generate_key";
            case 1:
                return "cache_policy";
            case 2:
                return "disk_cache";
            case 3:
                return "check_duplicate";
            case 4:
                return "memory_cache";
            default:
                return "raw_cache";
        }
    }

    @Override
    public final void run(ImageRequest imageRequest) {
        Object obj;
        ImageTask imageTypeTask;
        String str;
        ConcurrentHashMap concurrentHashMap;
        int i = this.policy;
        if (i == 0) {
            // A request that already has a memoryKey skips key generation and goes straight to the
            // duplicate check.
            if (TextUtils.isEmpty(imageRequest.memoryKey)) {
                RequestCache requestCache = imageRequest.cache;
                String str2 = imageRequest.url;
                int i2 = imageRequest.width;
                int i3 = imageRequest.height;
                ImageView.ScaleType scaleType = imageRequest.scaleType;
                // the key cache is created lazily on first use
                if (requestCache.keyCache == null) {
                    requestCache.config.ensureInitialized();
                    requestCache.keyCache = new KeyCache();
                }
                KeyCache keyCache = (KeyCache) requestCache.keyCache;
                // The memory key includes size and scale type, e.g.
                // "u#width=100#height=200#scaletype=CENTER", so each rendering of one URL is
                // cached separately.
                String str3 = str2 + "#width=" + i2 + "#height=" + i3 + "#scaletype=" + scaleType;
                WeakHashMap weakHashMap = keyCache.keys;
                // Hashes are memoized in a WeakHashMap. An entry can vanish once its key string is
                // unreferenced, and the hash is then simply recomputed.
                String str4 = (String) weakHashMap.get(str3);
                if (str4 == null) {
                    str4 = ResultKt.hash(str3);
                    weakHashMap.put(str3, str4);
                }
                Reference reference = imageRequest.imageViewRef;
                // Tags the target view with the memory key; this is skipped when no view was set
                // or it has been collected.
                if (reference != null && reference.get() != null) {
                    ((ImageView) imageRequest.imageViewRef.get()).setTag(1094453505, str4);
                }
                imageRequest.memoryKey = str4;
                // The raw key hashes the URL alone, so downloaded bytes are shared by every size
                // of that image.
                WeakHashMap weakHashMap2 = keyCache.keys;
                String str5 = (String) weakHashMap2.get(str2);
                if (str5 == null) {
                    str5 = ResultKt.hash(str2);
                    weakHashMap2.put(str2, str5);
                }
                imageRequest.rawKey = str5;
            }
            imageTypeTask = new CacheLookupTask(3);
        } else if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        // Raw-cache step: cached bytes go to type detection, and a miss falls back
                        // to the disk cache.
                        byte[] bArr = (byte[]) imageRequest.cache.rawCache(imageRequest.cachePolicy).get(imageRequest.rawKey);
                        if (bArr == null) {
                            imageRequest.proceed(new CacheLookupTask(2));
                            return;
                        } else {
                            imageRequest.proceed(new ImageTypeTask(bArr, null));
                            return;
                        }
                    }
                    // Only BITMAP and AUTO requests read the memory cache; any other type counts
                    // as a miss and falls through to the raw-byte cache.
                    ResultType resultType = imageRequest.resultType;
                    if (resultType == ResultType.BITMAP || resultType == ResultType.AUTO) {
                        obj = imageRequest.cache.memoryCache(imageRequest.cachePolicy).get(imageRequest.memoryKey);
                    } else {
                        obj = null;
                    }
                    if (obj == null) {
                        imageRequest.proceed(new CacheLookupTask(5));
                        return;
                    } else {
                        imageRequest.proceed(new SuccessTask<>(obj, null, false));
                        return;
                    }
                }
                // Duplicate check: requests with an equal requestKey share one list in
                // pendingRequests, which SuccessTask and FailureTask later drain.
                String str6 = imageRequest.requestKey();
                ConcurrentHashMap concurrentHashMap2 = imageRequest.cache.pendingRequests;
                List list;
                // A new list is stored under this lock, so requests with the same key always
                // share one list.
                synchronized (concurrentHashMap2) {
                    list = (List) concurrentHashMap2.get(str6);
                    if (list == null) {
                        list = new LinkedList<>();
                        concurrentHashMap2.put(str6, list);
                    }
                    concurrentHashMap = concurrentHashMap2;
                    str = str6;
                }
                synchronized (list) {
                    list.add(imageRequest);
                    // Putting the list back restores the mapping if a finishing task removed it
                    // between the two locks; that list was cleared, so this request is its only
                    // entry.
                    concurrentHashMap.put(str, list);
                    // Only the first request in the list continues to the policy step; later ones
                    // wait to be notified along with it.
                    if (list.size() <= 1) {
                        imageRequest.proceed(new CacheLookupTask(1));
                    }
                    return;
                }
            } else {
                String str7 = imageRequest.rawKey;
                RequestCache requestCache2 = imageRequest.cache;
                CachePolicy cachePolicy = imageRequest.cachePolicy;
                // Disk step: this is the last lookup, so a miss ends the request with EmptyTask.
                byte[] bArr2 = (byte[]) requestCache2.diskCache(cachePolicy).get(str7);
                if (bArr2 == null) {
                    imageRequest.proceed(new EmptyTask());
                    return;
                } else {
                    imageRequest.proceed(new ImageTypeTask(bArr2, null));
                    // A disk hit is copied into the raw cache, so later memory misses for this raw
                    // key are served before disk is read.
                    requestCache2.rawCache(cachePolicy).put(str7, bArr2);
                    return;
                }
            }
        } else {
            CachePolicy cachePolicy2 = imageRequest.cachePolicy;
            // A null policy, or one with both caches off, ends in EmptyTask; with memory off but
            // disk on, the raw-byte cache is skipped.
            if (cachePolicy2 != null) {
                if (cachePolicy2.memoryCacheEnabled) {
                    imageRequest.proceed(new CacheLookupTask(4));
                    return;
                }
                if (cachePolicy2.diskCacheEnabled) {
                    imageRequest.proceed(new CacheLookupTask(2));
                    return;
                }
            }
            imageTypeTask = new EmptyTask();
        }
        imageRequest.proceed(imageTypeTask);
    }
}

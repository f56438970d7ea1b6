/*
 * Holds one request's settings and state: a url, a primary and a fallback RequestSnapshot, and
 * tunables such as max age, limit and timeout that start at 10000. Reads of name, path, offset,
 * size and completion first ask usesFallback which snapshot applies. They read the fallback when
 * it applies, otherwise the primary, and give null, 0 or true when there is no primary. The params
 * map is accessed under the object's monitor through putParam and getParam.
 */
package request;

import android.os.Build;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

import config.VersionConfig;
import net.RequestSnapshot;

public class RequestState implements Serializable {
    private boolean cached;
    private int count = 0;
    private boolean enabled;
    /**
     * getCacheSize reads the pitaya_cache_size key from this object, and optInt gives 0 when the
     * key is absent or not numeric.
     */
    private JSONObject extras;
    private RequestSnapshot fallback;
    private int flags;
    private int kind = 0;
    private int limit;
    private int maxAge;
    private int mode;
    private int priority;
    private RequestSnapshot primary;
    /**
     * Free-form per-request values; putParam and getParam lock on this instance while touching the
     * map.
     */
    public final HashMap<String, Object> params;
    private int timeout;
    private long timestamp;
    private String url;

    public int retryCount;
    public int batchSize;

    /**
     * count and kind feed usesFallback: only kind 1 can ever read the fallback, and outside
     * apiMode 2 only when count is 1.
     */
    public RequestState(String url, RequestSnapshot primary, RequestSnapshot fallback, int count, int kind) {
        this.params = new HashMap<>();
        this.maxAge = 10000;
        this.limit = 10000;
        this.timeout = 10000;
        this.flags = 0;
        this.extras = new JSONObject();
        this.url = url;
        this.primary = primary;
        this.fallback = fallback;
        this.count = count;
        this.kind = kind;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setBody(String str) {
    }

    public void setTag(String str) {
    }

    public void setReferer(String str) {
    }

    public boolean isCached() {
        return this.cached;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getMaxAge() {
        return this.maxAge;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getFlags() {
        return this.flags;
    }

    public RequestSnapshot getPrimary() {
        return this.primary;
    }

    public RequestSnapshot getFallback() {
        return this.fallback;
    }

    public int getMode() {
        return this.mode;
    }

    public int getCount() {
        return this.count;
    }

    public void setMode(int i) {
        this.mode = i;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    public void setCached(boolean z) {
        this.cached = z;
    }

    public void setMaxAge(int i) {
        this.maxAge = i;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public void setLimit(int i) {
        this.limit = i;
    }

    public void setTimeout(int i) {
        this.timeout = i;
    }

    public void setFlags(int i) {
        this.flags = i;
    }

    public int getCacheSize() {
        return this.extras.optInt("pitaya_cache_size", 0);
    }

    public void setRetryCount(int i) {
        this.retryCount = i;
    }

    public float getRatio() {
        if (usesFallback()) {
            this.fallback.getClass();
        }
        return -1.0f;
    }

    /**
     * Example: kind 1, apiMode not 2, count 1 and a fallback named "b" give "b". With count 0 the
     * primary's name is returned instead, or null when there is no primary.
     */
    public String getName() {
        RequestSnapshot requestSnapshot;
        if (usesFallback()) {
            return this.fallback.name;
        }
        if (this.primary != null) {
            requestSnapshot = this.primary;
        } else {
            return null;
        }
        return requestSnapshot.name;
    }

    public String getPath() {
        RequestSnapshot requestSnapshot;
        if (usesFallback()) {
            return this.fallback.getPath();
        }
        if (this.primary != null) {
            requestSnapshot = this.primary;
        } else {
            return null;
        }
        return requestSnapshot.getPath();
    }

    /**
     * Gives 0 when the fallback is not used and there is no primary.
     */
    public long getOffset() {
        RequestSnapshot requestSnapshot;
        if (usesFallback()) {
            return this.fallback.offset;
        }
        if (this.primary != null) {
            requestSnapshot = this.primary;
        } else {
            return 0;
        }
        return requestSnapshot.offset;
    }

    /**
     * Like getOffset, an absent primary gives 0 rather than throwing.
     */
    public int getSize() {
        RequestSnapshot requestSnapshot;
        if (usesFallback()) {
            return this.fallback.getSize();
        }
        if (this.primary != null) {
            requestSnapshot = this.primary;
        } else {
            return 0;
        }
        return requestSnapshot.getSize();
    }

    public synchronized void putParam(String str, Object obj) {
        this.params.put(str, obj);
    }

    public synchronized Object getParam(String str) {
        return this.params.get(str);
    }

    /**
     * Complete means the chosen snapshot's status is 0; any other status gives false.
     */
    public boolean isComplete() {
        boolean z = false;
        if (usesFallback()) {
            if (this.fallback.status == 0) {
                z = true;
            }
            return z;
        }
        if (this.primary != null) {
            if (this.primary.status == 0) {
                z = true;
            }
            return z;
        }
        // With no fallback in use and no primary, the request counts as complete. For example,
        // kind 0 with a null primary gives true.
        return true;
    }

    public boolean usesFallback() {
        // A null or empty fallback name disables the fallback even for kind 1. This check also
        // guarantees fallback is non-null for every caller that takes the fallback branch.
        if (this.kind != 1 || this.fallback == null || TextUtils.isEmpty(this.fallback.name)) {
            return false;
        }
        // in api mode 2 the fallback depends on the platform level, otherwise on the count
        if (VersionConfig.apiMode == 2) {
            // Example: kind 1 on API 26 or later reads the fallback whatever the count; below 26
            // it never does.
            return Build.VERSION.SDK_INT >= 26;
        }
        // Outside apiMode 2 the count must be exactly 1; a count of 0 or 2 reads the primary.
        if (this.count == 1) {
            return true;
        }
        return false;
    }
}

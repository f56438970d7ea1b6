/*
 * Record of a fetched configuration response: status code, headers, body content, ETag, timestamp,
 * expiry and a main-process flag. Every field is final except cacheFile, which starts null and can
 * be set later. The headers map is stored as passed, so later changes to that map show through
 * here.
 */
package app.tnc;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class TncConfig {
    public final int status;
    public final Map<String, String> headers;
    public final String content;
    public final String etag;
    public final boolean isMainProcess;
    public final long timestamp;
    public final long expiry;
    public File cacheFile = null;

    public TncConfig(boolean isMainProcess, int status, String content, HashMap headers, String etag, long timestamp, long expiry) {
        this.isMainProcess = isMainProcess;
        this.status = status;
        this.content = content;
        this.headers = headers;
        this.etag = etag;
        this.timestamp = timestamp;
        this.expiry = expiry;
    }
}

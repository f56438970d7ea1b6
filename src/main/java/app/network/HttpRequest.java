/*
 * Mutable description of one HTTP call: a fixed method, url and body, plus header and param maps
 * that start empty and can be filled before HttpHelper.openConnection reads them.
 */
package app.network;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class HttpRequest {
    public final String method;
    public final String url;
    public final Map<String, String> headers;
    public final Map<String, String> params;
    @Nullable
    public final String body;
    /**
     * Both timeouts default to 60000 ms, one minute, and openConnection hands them to the
     * connection.
     */
    public int readTimeoutMs = 60000;
    public int connectTimeoutMs = 60000;

    public HttpRequest(String method, String url, @Nullable String body) {
        this.method = method;
        this.url = url;
        this.headers = new HashMap<>();
        this.params = new HashMap<>();
        this.body = body;
    }
}

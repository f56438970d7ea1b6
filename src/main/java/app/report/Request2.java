/*
 * Holds the method, URL, headers, parameters and optional body of an outgoing HTTP request, with a
 * second constructor for POST requests carrying a JSON body.
 */
package app.report;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class Request2 {

    public final String method;

    public final String url;
    public final Map<String, String> headers;
    public final Map<String, String> params;
    @Nullable
    public String body;
    public boolean enabled = true;

    public Request2(final String method, HashMap<String, String> headers, Map<String, String> params, final String url) {
        this.method = method;
        this.url = url;
        // Null header or parameter maps are replaced by empty HashMaps, so these fields are never
        // null.
        if (headers == null) {
            headers = new HashMap<>();
        }
        this.headers = headers;
        if (params == null) {
            params = new HashMap<>();
        }
        this.params = params;
    }

    /**
     * Create a post request.
     *
     * @param url  the url destination of the request.
     * @param body json string to be sent.
     */
    public Request2(final String url, HashMap<String, String> header, Map<String, String> params, @Nullable final String body, int i) {
        // The method is fixed to POST, and the body is set afterwards because the this(...) call
        // must come first.
        this("POST", header, params, url);
        this.body = body;
    }
}

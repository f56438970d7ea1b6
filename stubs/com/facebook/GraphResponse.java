// Stand-in for the Facebook SDK's GraphResponse; b is the JSON body, null when the request failed (outside SDK not served; called members only).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    public final JSONObject b;
    public final Exception error;

    public GraphResponse(JSONObject body, Exception error) {
        this.b = body;
        this.error = error;
    }
}

// Stand-in for the Facebook SDK's GraphRequest (obfuscated members: b_2 its callback, c_2 its companion of factories, c executeAndWait, d executeAsync). No Graph API server is reached: a request completes with an error response (outside SDK not served; called members only).
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    public interface b_2 {
        void a(GraphResponse response);
    }

    public final String graphPath;
    public final Bundle parameters;
    public final HttpMethod httpMethod;
    public final b_2 callback;

    public GraphRequest(Object accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, b_2 callback) {
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public GraphResponse c() {
        GraphResponse response = new GraphResponse(null, new FacebookException("Graph API is not reachable from this build"));
        if (callback != null) callback.a(response);
        return response;
    }

    public void d() {
        new Thread(this::c, "GraphRequest").start();
    }

    public static class c_2 {
        public static GraphRequest i(String graphPath, Bundle parameters, b_2 callback) {
            return new GraphRequest(null, graphPath, parameters, HttpMethod.GET, callback);
        }

        public static GraphRequest h(Object accessToken, String graphPath, JSONObject graphObject, b_2 callback) {
            Bundle parameters = new Bundle();
            if (graphObject != null) parameters.putString("graph_object", graphObject.toString());
            return new GraphRequest(accessToken, graphPath, parameters, HttpMethod.POST, callback);
        }
    }
}

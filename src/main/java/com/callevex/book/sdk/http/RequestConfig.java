/*
 * Everything HttpClient needs from a request: it reads the URL, headers, timeouts and parameters,
 * encodes the body through encodeParams, and reports back through setConnection, onBody, onError
 * and onFinish.
 */
package com.callevex.book.sdk.http;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;

public interface RequestConfig {
    String getUrl();
    Map<String, String> getHeaders();
    int getConnectTimeout();
    int getReadTimeout();
    boolean isCancelled();
    JSONObject getParameters();
    byte[] encodeParams(JSONObject params);
    void setConnection(HttpURLConnection conn);
    void onBody(String body);
    void onError(int code, String msg, Exception error);
    void onFinish();
}

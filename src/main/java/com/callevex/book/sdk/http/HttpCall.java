/*
 * Public contract for building and running one request. The fluent setters return the call so they
 * can be chained, then setCallback, executeSync or executeForStatus runs it, and the getters
 * expose the outcome. Callback receives either the raw body or an error code and message.
 */
package com.callevex.book.sdk.http;

import org.json.JSONArray;
import org.json.JSONObject;

public interface HttpCall {
    HttpCall setCallback(Callback cb);
    interface Callback {
        void onSuccess(String responseString);
        void onError(int code, String msg,Exception error);
    }

    HttpCall setUrl(String url);

    HttpCall putParam(String key, int value);
    HttpCall putParam(String key, String value);
    HttpCall putParam(String key, JSONArray value);
    HttpCall putParam(String key, JSONObject value);
    HttpCall setQuiet(boolean quiet);
    HttpCall putHeader(String key, String value);
    Boolean executeForStatus();
    HttpCall executeSync();
    boolean isSuccess();
    boolean isFinished();
    int getErrorCode();
    String getErrorMessage();
    Exception getException();
    String getResponseBody();

    void cancel();

}

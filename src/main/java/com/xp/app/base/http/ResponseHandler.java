/*
 * Callback contract that turns a request's raw reply, or its exception, into a string result, and
 * may throw JSONException while parsing.
 */
package com.xp.app.base.http;

import org.json.JSONException;

public interface ResponseHandler {

    String parseResponse(String url, long startTime, RequestPayload payload, String raw, Exception e) throws JSONException;
}

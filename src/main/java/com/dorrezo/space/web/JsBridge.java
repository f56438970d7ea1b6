/*
 * Object exposed to page JavaScript. Its two entry points turn calls from the page into
 * WebJsBridge work. sendRequest hands the raw JSON string over as it is. executeM parses the
 * string first and dispatches by the method name found in data.m. The responder PlacementView is
 * the view that error callbacks and readiness changes go to. permissionChecker is a field that
 * subclasses can reach.
 */
package com.dorrezo.space.web;

import android.webkit.JavascriptInterface;

import com.dorrezo.internal.ErrorUtils;
import com.dorrezo.internal.TextBuilder;
import com.dorrezo.internal.ViewListener;

import org.json.JSONObject;

public class JsBridge {

    protected final PlacementView responder;
    protected ViewListener permissionChecker;

    public JsBridge(PlacementView responder) {
        this.responder = responder;
    }

    @JavascriptInterface
    public void sendRequest(String jsonParams) {
        WebJsBridge.postTask(this, jsonParams);
    }

    @JavascriptInterface
    public void executeM(String funcMatch) {
        try {
            JSONObject jsonObject = new JSONObject(funcMatch);
            // If data is missing, optJSONObject returns null and the exception is caught below, so
            // nothing is dispatched. If m is missing, an empty name is dispatched.
            funcMatch = jsonObject.optJSONObject("data").optString("m");
            WebJsBridge.dispatchMethod(this, funcMatch, jsonObject);
        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e, TextBuilder.concat("\u02bb\u02bc", " executeMethod error: "));
        }
    }
}

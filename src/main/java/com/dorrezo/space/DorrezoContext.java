/*
 * Carries one JavaScript call from a WebView: the page's parameter string and the name of the page
 * function to call back. setResult builds the script and schedules a main-thread task holding this
 * context; callEvaluateScript runs such a script in the same WebView.
 */
package com.dorrezo.space;

import android.webkit.WebView;

import com.dorrezo.internal.SdkContext;

import app.analytics.FcmTokenTask;

import org.json.JSONObject;

public class DorrezoContext {
    private final WebView mWebView;
    private final String mParams;
    private final String mCallbackId;

    public DorrezoContext(WebView webView, String callbackId, String params) {
        this.mWebView = webView;
        this.mCallbackId = callbackId;
        this.mParams = params;
    }

    // 静态入口，供回调类调用私有方法
    public static void callEvaluateScript(DorrezoContext context, String text) {
        context.evaluateScript(text);
    }

    private void evaluateScript(String text) {
        // The script's return value is ignored because no value callback is given.
        mWebView.evaluateJavascript(text, null);
    }

    public void setResult(JSONObject object) {
        // With callback id "cb" and {"a":1} the script is cb({"a":1}); a null object gives cb(),
        // so the page function runs with no argument.
        String result = String.format("%s(%s)", mCallbackId, object != null ? object.toString() : "");
        SdkContext.Singleton.runOnMainThread(new FcmTokenTask(4, this, result));
    }

    public String getParams() {
        return mParams;
    }
}

/*
 * Static WebView lifecycle and Privonor setup hooks that can be called at any time without effect;
 * because isSupported and isEnabledFor return false, callers that check them take the unsupported
 * path.
 */
package com.callevex.book.sdk.manager;

import android.webkit.WebView;

import io.privonor.sdk.Privonor;

// No-op implementation: every hook does nothing and every check reports false
public class WebViewHelper {

    /**
     * The argument is ignored; null also gives false.
     */
    public static boolean isEnabledFor(Object obj) {
        return false;
    }

    public static void initWebView(WebView webView) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static void initPrivonor(String str, Privonor.Options options) {
    }

    public static void clearWebView(WebView webView) {
    }

    public static void pauseWebView(WebView webView) {
    }

    public static void resumeWebView(WebView webView) {
    }
}

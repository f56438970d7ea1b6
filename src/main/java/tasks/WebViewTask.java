package tasks;

import ai.solsavia.analyse.code.AnalyticsManager;

import android.webkit.WebView;

/**
 * Main-thread work on a WebView; type 0 installs the analytics JavaScript bridge.
 */
public final class WebViewTask implements Runnable {
    public final WebView webView;
    public final int type;

    public WebViewTask(WebView webView, int type) {
        this.webView = webView;
        this.type = type;
    }

    @Override
    public void run() {
        AnalyticsManager.enableWebViewBridge(webView);
    }
}

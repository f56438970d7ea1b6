/*
 * Page start, finish and progress callbacks; SdkView implements them to drive its progress bar.
 */
package com.callevex.book.sdk.sdkview;

import android.webkit.WebView;

public interface WebViewListener {

    void onPageStarted(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onProgressChanged(WebView view, int newProgress);
}

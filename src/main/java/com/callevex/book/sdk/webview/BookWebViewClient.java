/*
 * Adds two hooks to BaseWebViewClient: a custom-scheme URL that closes the hosting activity, and
 * login redirects passed on to an IBookWebLoginListener. Page start and page finish only defer to
 * the base class.
 */
package com.callevex.book.sdk.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.callevex.book.sdk.activity.interfaces.IBookWebLoginListener;
import com.callevex.book.sdk.sdkview.WebViewListener;
import com.callevex.book.sdk.utils.SdkLogger;

public class BookWebViewClient extends BaseWebViewClient {
    public WebViewListener sdkView;
    public IBookWebLoginListener loginListener;

    public BookWebViewClient(Context context, WebViewListener sdkView, IBookWebLoginListener listener) {
        super(context);
        this.sdkView = sdkView;
        this.loginListener = listener;
    }

    @Override
    public boolean handleCustomScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        SdkLogger.debug("webView-" + url);
        Uri uri = Uri.parse(url);
        if (uri != null && "playsdk".equalsIgnoreCase(uri.getScheme())) {
            if (TextUtils.equals(uri.getHost(), "com.playsdk.finish")) {
                Activity current = activity;
                if (current != null) {
                    current.finish();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onLoginRedirect(String url) {
        IBookWebLoginListener listener = this.loginListener;
        // A null listener drops the redirect silently.
        if (listener != null) {
            listener.onRedirectUrl(url);
        }
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}

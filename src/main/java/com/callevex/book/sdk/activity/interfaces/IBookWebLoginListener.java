/*
 * Callbacks through which a web-based login flow reports page loads, redirects, popup window
 * requests and login errors.
 */
package com.callevex.book.sdk.activity.interfaces;

import android.os.Message;
import android.webkit.WebView;

public interface IBookWebLoginListener {

    void onPageFinished(WebView view);

    void onRedirectUrl(String url);

    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    void onLoginError(String message);

}

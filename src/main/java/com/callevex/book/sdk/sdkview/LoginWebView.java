/*
 * Login web view whose listener goes to the web view setup; onStart loads nothing, so pages come
 * only through openUrl.
 */
package com.callevex.book.sdk.sdkview;

import android.content.Context;

import com.callevex.book.sdk.activity.interfaces.IBookWebLoginListener;

public class LoginWebView extends SdkView {

    public LoginWebView(Context context, IBookWebLoginListener loginListener) {
        super(context, null, 0, 0, loginListener);
    }

    @Override
    public void onStart() {

    }

    public void openUrl(String url) {
        loadUrl(url);
    }
}

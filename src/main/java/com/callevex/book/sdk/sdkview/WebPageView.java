/*
 * General web page view: onStart loads nothing, and callers show a page by passing its address to
 * openUrl, which goes through SdkView.loadUrl, so the SDK id is appended and empty addresses are
 * ignored.
 */
package com.callevex.book.sdk.sdkview;

import android.content.Context;
import android.util.AttributeSet;

public class WebPageView extends SdkView {

    public WebPageView(Context context) {
        this(context, null);
    }


    public WebPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WebPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void openUrl(String url) {
        loadUrl(url);
    }

    @Override
    public void onStart() {

    }
}

/*
 * Web page view for the offer page: onStart joins the init data's base address with the pub app's
 * offerLink and loads it, and the pause and restart hooks toggle
 * BookSdkManager2.dependenceEnabled.
 */
package com.callevex.book.sdk.sdkview;

import android.content.Context;
import android.util.AttributeSet;

import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.SdkPreferences;

public class OfferView extends SdkView {


    public OfferView(Context context) {
        this(context, null);
    }


    public OfferView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfferView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public OfferView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebView(context, null);
    }

    @Override
    public void onPause() {
        // Turned off while paused; onRestart turns it back on before the base class restores the
        // web view.
        BookSdkManager2.dependenceEnabled = false;
    }

    @Override
    public void onRestart() {
        BookSdkManager2.dependenceEnabled = true;
        super.onRestart();
    }

    @Override
    public void onStart() {
        String url;
        BookInitData initData = SdkPreferences.getInitData();
        if (initData != null && initData.pubApp != null) {
            url = initData.base + initData.pubApp.offerLink;
        } else {
            // Missing init data or pub app leaves the URL empty, which loadUrl ignores.
            url = "";
        }
        loadUrl(url);
    }
}

/*
 * Web page view for the mine page: onStart joins the stored init data's base address with the pub
 * app's mineLink and passes it to SdkView.loadUrl, which appends the SDK id before loading.
 */
package com.callevex.book.sdk.sdkview;

import android.content.Context;
import android.util.AttributeSet;

import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.manager.SdkPreferences;

public class MineView extends SdkView {

    public MineView(Context context) {
        this(context, null);
    }


    public MineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onStart() {
        String url;
        BookInitData initData = SdkPreferences.getInitData();
        if (initData != null && initData.pubApp != null) {
            url = initData.base + initData.pubApp.mineLink;
        } else {
            // Missing init data or pub app leaves an empty URL, which loadUrl ignores.
            url = "";
        }
        loadUrl(url);
    }

}

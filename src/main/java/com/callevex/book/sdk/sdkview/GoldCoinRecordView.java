/*
 * Web page view for the gold coin record page: onStart reads the stored init data, joins its base
 * address with the pub app's goldCoinRecordLinks and passes the result to SdkView.loadUrl, which
 * appends the SDK id and loads it.
 */
package com.callevex.book.sdk.sdkview;

import android.content.Context;
import android.util.AttributeSet;

import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.manager.SdkPreferences;

public class GoldCoinRecordView extends SdkView {
    public GoldCoinRecordView(Context context) {
        this(context, null);
    }

    public GoldCoinRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldCoinRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GoldCoinRecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onStart() {
        String url;
        BookInitData initData = SdkPreferences.getInitData();
        if (initData != null && initData.pubApp != null) {
            // The two strings are joined as they are, with no separator added between them.
            url = initData.base + initData.pubApp.goldCoinRecordLinks;
        } else {
            // Without init data or a pub app section the URL is empty, and loadUrl then returns at
            // once without loading.
            url = "";
        }
        loadUrl(url);
    }

}

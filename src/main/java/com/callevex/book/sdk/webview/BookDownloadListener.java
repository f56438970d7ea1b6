package com.callevex.book.sdk.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.callevex.book.sdk.utils.AppUtils2;

/**
 * A download started in an SDK page is handed to the browser or store that can open its URL.
 */
public class BookDownloadListener implements DownloadListener {
    public final Context context;

    public BookDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils2.startActivityInternal(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

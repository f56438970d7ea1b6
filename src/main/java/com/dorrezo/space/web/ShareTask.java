/*
 * Runs a share request from the web bridge by reading fields of the message's "param" object. With
 * no type it shares text directly; otherwise it turns base64 data or a URL into a file Uri and
 * shares that. On every path, including early returns and exceptions, the finally block sends a
 * success result with an empty payload to callbackId.
 */
package com.dorrezo.space.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrezo.internal.DorrezoLog;
import com.dorrezo.internal.MediaDownloader;
import com.dorrezo.internal.IntentLauncher;

import org.json.JSONObject;

class ShareTask implements Runnable {
    final JSONObject message;
    final JsBridge webContext;
    final String callbackId;

    public ShareTask(JSONObject msg, JsBridge ctx, String callbackId) {
        this.message = msg;
        this.webContext = ctx;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        Uri file = null;
        try {
            JSONObject params = message.optJSONObject("param");
            String docId = params.optString("subject");
            String articleId = params.optString("mt");
            String part = params.optString("type");
            String url = params.optString("url");
            String workId = params.optString("text");
            String name = params.optString("name");
            // An empty or missing "type" means a text-only share, so a null Uri is passed.
            if (TextUtils.isEmpty(part)) {
                IntentLauncher.shareContent(articleId, null, docId, workId);
                return;
            }
            if ("base64".equalsIgnoreCase(part)) {
                // Drops the base64 payload from the params object, while the local url variable
                // still holds it for decoding.
                params.remove("url");
                Bitmap bmp = MediaDownloader.decodeBase64Bitmap(url);
                if (bmp == null) {
                    DorrezoLog.error("ʻʼ base64 decode bitmap failed: " + name);
                    return;
                }
                file = MediaDownloader.saveBitmap(bmp, name);
            } else {
                file = MediaDownloader.downloadToMediaStore(name,url);
            }
            // When saving or downloading yields no Uri, nothing is shared, but the callback still
            // fires.
            if (file != null) {
                IntentLauncher.shareContent(articleId, file, docId, workId);
            }
        } catch (Exception exception) {
        } finally {
            WebJsBridge.invokeSuccessCallback(webContext, callbackId, "");
        }
    }
}

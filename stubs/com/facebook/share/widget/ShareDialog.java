// Stand-in for the Facebook SDK's ShareDialog (share SDK stand-in): sharing hands the link and quote to the
// Facebook app by a send intent; when the app is missing the registered callback gets an error, else success.
// The SDK's code reaches it under obfuscated names: e (the callback manager), g (registerCallback), d (show).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

import callbacks.ResultCallback;
import callbacks.ResultCallbackManager;
import sharing.ShareResult;

public class ShareDialog {
    public enum Mode { AUTOMATIC, NATIVE, WEB, FEED }

    static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private final Activity activity;
    public ResultCallbackManager e;
    private ResultCallback<ShareResult> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void g(ResultCallbackManager manager, ResultCallback<ShareResult> callback) {
        if (e == null) e = manager;
        this.callback = callback;
    }

    public void d(ShareLinkContent content, Object mode) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(FACEBOOK_PACKAGE);
        StringBuilder text = new StringBuilder();
        if (content.quote != null) text.append(content.quote);
        if (content.contentUrl != null) text.append(text.length() > 0 ? "\n" : "").append(content.contentUrl);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(send);
            if (callback != null) callback.onSuccess(new ShareResult(null));
        } catch (ActivityNotFoundException ex) {
            if (callback != null) callback.onError(new FacebookException("Facebook app is not installed"));
        }
    }

    public void show(ShareLinkContent content, Mode mode) {
        d(content, mode);
    }
}

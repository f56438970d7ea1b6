/*
 * Lets web content open an image picker. When the page asks for files, the chrome client stores
 * the page's callback and starts a multi-select pick intent from the activity given through
 * setActivity. The pick result has to be passed to handleFileChooserResult, which turns it into a
 * Uri array, hands it to the stored callback and clears it, so each request is answered once.
 * Without an activity the request is only logged, and the callback stays pending.
 */
package com.dorrezo.internal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.safedk.android.utils.Logger;

public class AdChromeClient extends WebChromeClient {

    private Activity activity;
    /**
     * The pending page callback, non-null from onShowFileChooser until handleFileChooserResult
     * delivers a value.
     */
    private ValueCallback filePathCallback;
    private static final String logTag = "\u02BC\u02BE\u02BF";

    public AdChromeClient() {
    }

    @Override
    public boolean onShowFileChooser(WebView browser, ValueCallback callback, FileChooserParams params) {
        // Stored before the activity check, so a later result can still answer this request.
        this.filePathCallback = callback;

        if (this.activity == null) {
            DorrezoLog.warn(logTag + " openImageChooserActivity failed: No Activity");
        } else {
            Intent contentSelectionIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            contentSelectionIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            Intent chooserIntent = Intent.createChooser(contentSelectionIntent, (CharSequence) null);
            // The pick result comes back with request code 10000002.
            AdChromeClient.startActivityForResultSafely(this.activity, chooserIntent, 10000002);
        }

        // Returning true tells WebView that the chooser is handled here and that the callback will
        // be answered.
        return true;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void handleFileChooserResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK.
        if (intent != null && resultCode == -1) {
            intent.getData();
        }
        if (this.filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        try {
            // A cancelled or empty result leaves result null, which the page receives as no
            // selection.
            if (resultCode == -1 && intent != null) {
                String dataString = intent.getDataString();
                ClipData multiClip = intent.getClipData();
                // A multi-select result carries its items in ClipData; for example, three picked
                // images give a three-element array.
                if (multiClip != null) {
                    int len = multiClip.getItemCount();
                    result = new Uri[len];
                    for (int i = 0; i < len; ++i) {
                        ClipData.Item item = multiClip.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                // a single data uri takes the place of the clip items
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
        } catch (Exception e) {
            // whatever was collected before the failure is still delivered
        } catch (Throwable t) {
            // Errors that are not Exceptions still answer the page with null and clear the
            // callback before being rethrown, so WebView is not left waiting.
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
            throw t;
        }
        this.filePathCallback.onReceiveValue(result);
        this.filePathCallback = null;
    }

    /**
     * Logs the call, then starts the activity for a result; a null intent is dropped after
     * logging.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}

/*
 * Turns JSON messages that page JavaScript sends through confirm() and prompt() into native
 * actions instead of dialogs. Each message carries a "type" that picks the action and a "msg" that
 * is its argument. The JsResult is confirmed or cancelled to give the page its answer. The
 * activity captured at construction decides whether the BookTermsActivity actions can run, and
 * progress updates are forwarded to the WebViewListener.
 */
package com.callevex.book.sdk.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.BookEmptyPermissionsActivity;
import com.callevex.book.sdk.activity.BookSelectImgActivity;
import com.callevex.book.sdk.activity.BookTermsActivity;
import com.callevex.book.sdk.activity.interfaces.IBookWebLoginListener;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.manager.ActivityLifecycleTracker;
import com.callevex.book.sdk.manager.AdjustManager;
import com.callevex.book.sdk.manager.SdkCallbackApi;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.sdkview.WebViewListener;
import com.callevex.book.sdk.utils.SdkLogger;

import org.json.JSONObject;

public class BookWebChromeClient extends BookWebChromeClient2 {
    public Context appContext;
    public Activity activity;
    public final WebViewListener sdkView;

    /**
     * activity stays null unless the given context is an Activity, and while it is null every
     * branch that needs a BookTermsActivity is skipped.
     */
    public BookWebChromeClient(Context context, WebViewListener sdkView, IBookWebLoginListener listener) {
        this.appContext = context.getApplicationContext();
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.sdkView = sdkView;
        setLoginListener(listener);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        SdkLogger.debug("onJsConfirm-url:" + url + ",message:" + message);
        // An empty message is cancelled, so the page's confirm() call returns false.
        if (TextUtils.isEmpty(message)) {
            result.cancel();
            return false;
        }
        try {
            // A message such as {"type":"4","msg":"x"} is parsed here; text that is not JSON
            // throws, and the catch leads to the cancel at the end.
            JSONObject json = new JSONObject(message);
            String msg = json.optString("msg", "");
            String code = json.optString("type", "");
            SdkLogger.debug("onJsConfirm," + json);
            SdkLogger.debug("onJsConfirm," + TextUtils.equals("1", code));
            SdkLogger.debug("onJsConfirm," + (activity != null && activity instanceof BookTermsActivity));
            // Types 1 and 2 act only when the hosting activity is a BookTermsActivity; otherwise
            // they fall through to the final cancel.
            if (TextUtils.equals("1", code)) {
                if (activity != null && activity instanceof BookTermsActivity) {
                    ((BookTermsActivity) activity).a(code, msg);
                    result.confirm();
                    return true;
                }
            }
            if (TextUtils.equals("2", code)) {
                if (activity != null && activity instanceof BookTermsActivity) {
                    ((BookTermsActivity) activity).a(code, msg);
                    result.confirm();
                    return true;
                }
            }
            if (TextUtils.equals("3", code)) {
                // Type 3 reports whether image access is granted: confirm means granted, and
                // cancel means a permission is missing or there is no current activity. Before
                // Android 6 permissions are granted at install, so it always confirms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上动态权限
                    // Permissions are checked against the tracker's current foreground activity,
                    // not the activity field.
                    Activity topActivity = ActivityLifecycleTracker.SingletonHolder.getInstance().getCurrentActivity();
                    if (topActivity != null) {
                        // Android 13 and above need READ_MEDIA_IMAGES; older versions need both
                        // read and write external storage.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//大于等于 Android13
                            if (ContextCompat.checkSelfPermission(topActivity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {//没有图片读取权限
                                result.cancel();
                            } else {
                                result.confirm();
                            }
                        } else {
                            int readPermission = ContextCompat.checkSelfPermission(topActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
                            int writePermission = ContextCompat.checkSelfPermission(topActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                                result.cancel();
                            } else {
                                result.confirm();
                            }
                        }
                    } else {
                        result.cancel();
                    }
                } else {
                    result.confirm();
                }
                return true;
            }
            if (TextUtils.equals("4", code)) {
                // Type 4 needs no BookTermsActivity; it uses the SDK's loaded context and passes
                // msg along.
                BookEmptyPermissionsActivity.a(BookSDk.getInstance().loadContext(), msg);
                result.confirm();
                return true;
            }
            if (TextUtils.equals("5", code)) {
                // Types 5 and 6 always confirm, even when no BookTermsActivity hosts the page.
                if (activity != null && activity instanceof BookTermsActivity) {
                    ((BookTermsActivity) activity).b(code, msg);
                    result.confirm();
                }
                result.confirm();
                return true;
            }
            if (TextUtils.equals("6", code)) {
                if (activity != null && activity instanceof BookTermsActivity) {
                    ((BookTermsActivity) activity).c(code, msg);
                    result.confirm();
                }
                result.confirm();
                return true;
            }
            if (TextUtils.equals("7", code)) {
                // Types 7 and 8 open the image selector with "0" and "1" respectively, each
                // passing msg through.
                BookSelectImgActivity.a(BookSDk.getInstance().loadContext(), "0", msg);
                result.confirm();
                return true;
            }
            if (TextUtils.equals("8", code)) {
                BookSelectImgActivity.a(BookSDk.getInstance().loadContext(), "1", msg);
                result.confirm();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for unknown types, for types 1 and 2 without a BookTermsActivity, and after
        // parse errors.
        result.cancel();
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        SdkLogger.debug("onJsPrompt-url:" + url + ",message:" + message);
        if (TextUtils.isEmpty(message)) {
            result.cancel();
            return false;
        }

        try {
            JSONObject json = new JSONObject(message);
            String msg = json.optString("msg", "");
            String code = json.optString("type", "");
            SdkLogger.debug("onJsPrompt," + json);
            SdkLogger.debug("onJsConfirm," + (activity != null && activity instanceof BookTermsActivity));
            // Type -1 dismisses the prompt with no value, so no input box appears, and true tells
            // WebView the prompt was handled.
            if (TextUtils.equals("-1", code)) {//隐藏无输入框
                result.cancel();
                return true;
            }
            if (TextUtils.equals("1", code)) {
                // uid + "" turns a null uid into the text "null".
                String uid = SdkPreferences.getUid();//获取uid
                BookSdkUserInfoData userInfoData = SdkPreferences.getUserInfo();
                String userName = userInfoData != null ? userInfoData.getName() : "";
                // The true returned below leaves result pending. The callback later confirms with
                // the returned string, which becomes prompt()'s return value in the page, or
                // cancels, which makes prompt() return null.
                AdjustManager.getInstance().requestWithCallback(BookSDk.getInstance().loadContext(), uid + "", userName, new SdkCallbackApi.ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String message) {
                        if (isSuccess) {
                            result.confirm(message);
                        } else {
                            result.cancel();
                        }
                    }
                });
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Other types and parse failures fall back to the base class.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // sdkView is final and set only in the constructor, so a null listener would throw here on
        // every progress update.
        sdkView.onProgressChanged(view, newProgress);
    }
}

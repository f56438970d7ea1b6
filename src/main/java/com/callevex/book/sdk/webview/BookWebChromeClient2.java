/*
 * Base WebChromeClient for the SDK's web views. It shows alerts as toasts, lets an
 * IBookWebLoginListener take over opening and closing windows, grants geolocation from the app's
 * location permissions and grows the web database quota. Several overrides only call super, which
 * leaves subclasses such as BookWebChromeClient free to hook in. loginListener is set through
 * setLoginListener and may stay null, and then the default WebChromeClient behaviour applies.
 */
package com.callevex.book.sdk.webview;

import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.LogHelper;
import com.callevex.book.sdk.activity.interfaces.IBookWebLoginListener;
import com.callevex.book.sdk.utils.ToastUtils;
import permission.BookPermissionUtils;

public abstract class BookWebChromeClient2 extends WebChromeClient {
    public IBookWebLoginListener loginListener;

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true after confirm suppresses WebView's own dialog, and the page continues as
        // if OK had been pressed.
        ToastUtils.showToast(BookSDk.getInstance().loadContext(), message);
        result.confirm();
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the total quota already used, whatever estimatedSize says; for example 5 MB
        // used gives a 10 MB quota.
        quotaUpdater.updateQuota(totalUsedQuota * 2);
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (loginListener != null) {
            // By the WebChromeClient contract, a true return obliges the listener to deliver a new
            // WebView through resultMsg.
            return loginListener.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        } else {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (loginListener != null) {
            // Closing a window is reported to the listener as onPageFinished for that window.
            loginListener.onPageFinished(window);
        } else {
            super.onCloseWindow(window);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        LogHelper.log("onGeolocationPermissionsShowPrompt:origin=", origin);
        // Below API 23 location permissions are granted at install, so access is allowed.
        if (Build.VERSION.SDK_INT < 23) {
            callback.invoke(origin, true, false);
        } else {
            try {
                int permission_fine = BookPermissionUtils.checkFineLocationPermission(BookSDk.getInstance().loadContext());
                int permission_coarse = BookPermissionUtils.checkCoarseLocationPermission(BookSDk.getInstance().loadContext());

                // Both the fine and the coarse check must return something other than -1. retain
                // is false in every invoke, so WebView asks again on the next request.
                if (permission_fine != -1 && permission_coarse != -1) {
                    callback.invoke(origin, true, false);
                } else {
                    callback.invoke(origin, false, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure while checking denies access.
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        super.onPermissionRequest(request);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
    }

    public void setLoginListener(IBookWebLoginListener listener) {
        this.loginListener = listener;
    }
}

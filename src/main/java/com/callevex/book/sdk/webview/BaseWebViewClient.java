package com.callevex.book.sdk.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.utils.SdkLogger;
import com.safedk.android.utils.Logger;

import java.net.URISyntaxException;
import java.util.List;

public abstract class BaseWebViewClient extends WebViewClient {
    /**
     * Application context used for all package queries and activity starts.
     */
    public Context appContext;
    /**
     * Set only when the constructor receives an Activity; otherwise stays null.
     */
    public Activity activity;

    public static final String SMS_PREFIX = "sms:";

    public static final String INTENT_PREFIX = "intent://";
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";

    public BaseWebViewClient(Context context) {
        this.appContext = context.getApplicationContext();
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        SdkLogger.info("onPageFinished:" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        SdkLogger.info("onPageStarted:" + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        SdkLogger.logError("onReceivedError:url=" + failingUrl + ",errorCode=" + errorCode + ",description=" + description);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The WebResourceError getters used below need API 23, so older devices only get the base
        // call.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        CharSequence desc = error.getDescription();
        String failingUrl = request.getUrl().toString();
        int code = error.getErrorCode();
        SdkLogger.logError("onReceivedError2:" + desc + " code:" + code + " failingUrl:" + failingUrl + " getUrl:" + view.getUrl() + " getOriginalUrl:" + view.getOriginalUrl());
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        SdkLogger.logError("onReceivedHttpError:failingUrl=" + request.getUrl().toString() + ",statusCode=" + errorResponse.getStatusCode());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // When the SDK's initFlagB is set and a handler exists, the load is cancelled here;
        // otherwise the base class decides.
        if (BookSdkManager2.getInstance().initFlagB && handler != null) {
            handler.cancel();
            return;
        }
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);

    }

    public final boolean startViewIntent(String uri) {
        // Only these three schemes are handled; any other URI returns false so the caller tries
        // its next branch.
        if (uri.startsWith(SMS_PREFIX) || uri.startsWith("mailto:") || uri.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
                // Needed because the start goes through the application context, not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(appContext, intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // A start that throws, such as when no app handles the scheme, returns false and
                // the caller falls through to its later branches.
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        SdkLogger.debug("web-url:" + url);
        // The login callback URL is the SDK version name followed by "?state=state&code="; the
        // page is replaced with about:blank so the redirect target is never loaded.
        if (url.startsWith(BookSdkManager2.getInstance().getVersionName() + "?state=state&code=")) {
            String cmd = url;
            onLoginRedirect(cmd);
            view.loadUrl("about:blank");
            return true;
        } else if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
            return false;
        } else if (startViewIntent(url)) {
            return true;
        } else if (url.startsWith(INTENT_PREFIX)) {
            return handleIntentUrl(url);
        } else if (countResolvingActivities(url) > 0 && tryOpenExternal(url) || handleCustomScheme(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SdkLogger.debug("web-url:" + url);
        if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
            return false;
        } else if (startViewIntent(url)) {
            return true;
        } else if (url.startsWith(INTENT_PREFIX)) {
            return handleIntentUrl(url);
        } else if (countResolvingActivities(url) > 0 && tryOpenExternal(url) || handleCustomScheme(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 处理自定义协议链接
     */
    public abstract boolean handleCustomScheme(String url);

    /**
     * 登录回调唤起客户端
     */
    public abstract void onLoginRedirect(String info);

    /**
     * 尝试处理intent协议
     *
     * @return true会被app其他程序唤醒，false表示否
     */
    public final boolean handleIntentUrl(String url) {
        try {
            // A parse failure inside tryLaunchIntent is caught there, so this usually returns its
            // result or false.
            if (!TextUtils.isEmpty(url) && url.startsWith(INTENT_PREFIX) && tryLaunchIntent(url)) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 尝试启动intent
     *
     * @return true会被app其他程序唤醒，false表示否
     */
    public final boolean tryLaunchIntent(String intentUrl) {
        try {
            PackageManager pm = this.appContext.getPackageManager();
            Intent intent = parseBrowsableIntent(intentUrl);
            // With no matching default activity, nothing is started and false lets the WebView
            // handle the URL.
            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this.appContext, intent);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 统计能处理communicationUrl这一类链接的Activity数量
     */
    public final int countResolvingActivities(String communicationUrl) {
        try {
            Intent intent = parseBrowsableIntent(communicationUrl);
            List<ResolveInfo> resolvedActivities = this.appContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Returns 0 on an unparsable URI or a null result list.
            return resolvedActivities == null ? 0 : resolvedActivities.size();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final boolean tryOpenExternal(String intentUrl) {
        return tryLaunchIntent(intentUrl);
    }

    /**
     * The BROWSABLE category, together with the cleared component and selector, means a
     * page-supplied URL can only reach activities through their intent filters, never a named
     * class.
     */
    private static Intent parseBrowsableIntent(String url) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    /**
     * Logs the call, then starts the activity; a null intent is ignored without error.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent2) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent2 == null) {
            return;
        }
        context.startActivity(intent2);
    }


}

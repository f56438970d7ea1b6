/*
 * Base for the SDK's web page views: a FrameLayout holding a full-size WebView with a 2 dp
 * progress bar drawn over its top. Each constructor calls initWebView, which adds both children
 * and hands the WebView to WebViewHelper with this object as host and page listener. Subclasses
 * pick a URL in onStart and call loadUrl, which appends the SDK id. Progress callbacks drive the
 * bar's animation. After onDestroy, called directly or on detach, webView is null and loadUrl,
 * runScript and onRestart do nothing.
 */
package com.callevex.book.sdk.sdkview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.util2.StringBuilderUtils;

import com.callevex.book.sdk.activity.interfaces.IBookWebLoginListener;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.SdkViewManager;
import com.callevex.book.sdk.utils.DensityUtils;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.view.BookWebProgress;
import com.callevex.book.sdk.webview.WebViewHelper;

public abstract class SdkView extends FrameLayout implements SdkViewHost, WebViewListener {

    public static final int NEGATIVE_ONE = -1;
    public static final int ZERO = 0x0000000;
    public static final int ONE = 0x0000001;
    public static final int TWO = 0x0000002;
    public static final int THREE = 0x0000003;
    public static final int FOUR = 0X0000004;
    public static final int FIVE = 0X0000005;
    public static final int SIX = 0X0000006;
    public static final int SEVEN = 0X0000007;

    /**
     * Null after onDestroy or a failed setup; loadUrl, runScript and onRestart then return without
     * acting.
     */
    public WebView webView;
    public BookWebProgress progress;
    /**
     * Set true once any page starts; nothing in this class sets it back to false.
     */
    public volatile boolean pageLoaded;
    /**
     * The URL as passed to loadUrl, before the SDK id is appended; returned by getLoadUrl.
     */
    public String loadUrlField;

    public SdkView(Context context) {
        this(context, null);
    }

    public void initWebView(Context context, IBookWebLoginListener loginListener) {
        this.webView = new WebView(context);
        this.addView(webView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.progress = new BookWebProgress(context);
        Context applicationContext = context.getApplicationContext();
        this.addView(progress, FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(applicationContext, 2.0F));
        try {
            WebViewHelper.initWebView(this.webView, this, this, loginListener);
        } catch (Exception e) {
            e.printStackTrace();
            // If the helper setup throws, the WebView stays in the layout but the field is
            // cleared, so later loads and scripts are skipped.
            webView = null;
        }
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (webView == null) {
            SdkLogger.logError("You may call the start function after destroy, you have to re-use Play Sdk-API to get the related View");
            return;
        }

        SdkLogger.debug("webview-loadUrl");
        loadUrlField = url;

        StringBuilder builder = StringBuilderUtils.newBuilder(url);
        // The SDK id is appended directly after the URL text, with no separator added here.
        url = builder.append(BookSdkManager2.getInstance().getSdkId()).toString();
        webView.loadUrl(url);
    }

    @Override
    public void runScript(final String script) {
        if (webView == null) {
            return;
        }

        // Posting runs the script on the WebView's message queue, so runScript can be called from
        // any thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewHelper.evaluateScript(webView, script);
            }
        });
    }

    /**
     * Destroys the WebView through the helper, clears the field and unregisters this view from
     * SdkViewManager; the view must then be obtained again to load pages.
     */
    @Override
    public void onDestroy() {
        WebViewHelper.destroyWebView(webView);
        webView = null;
        SdkViewManager.removeSdkView(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window destroys the WebView, so a view removed and added again cannot
        // load pages.
        onDestroy();
    }

    public SdkView(Context context, AttributeSet attrs) {
        this(context, attrs, ZERO);
    }

    public SdkView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, ZERO);
    }

    public SdkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebView(context, null);
    }

    public SdkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, IBookWebLoginListener loginListener) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebView(context, loginListener);
    }

    @Override
    public void onRestart() {
        if (webView == null) {
            return;
        }

        WebViewHelper.restartVisible(webView);
    }

    @Override
    public void onPause() {
    }


    @Override
    public void onPageStarted(WebView view, String url) {
        pageLoaded = true;
        progress.openAnimation();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progress.endAnimation();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress from 0 to 94 calls onPageStarted, e.g. 50 falls in the 11 to 94 branch; 95 or
        // more, such as 100, calls onPageFinished and ends the bar's animation.
        if (newProgress == ZERO) {
            onPageStarted(view, view.getUrl());
        } else if (newProgress > ZERO && newProgress <= TWO * 5) {
            onPageStarted(view, view.getUrl());
        } else if (newProgress > TWO * 5 && newProgress < 95) {
            onPageStarted(view, view.getUrl());
        } else {
            onPageFinished(view, view.getUrl());
        }
        String url = null;
        if (null != view) {
            url = view.getUrl();
        } else {
            url = "";
        }
        SdkLogger.debug(url + "," + "newProgress:" + newProgress);
    }

    @Override
    public String getLoadUrl() {
        return loadUrlField;
    }
}

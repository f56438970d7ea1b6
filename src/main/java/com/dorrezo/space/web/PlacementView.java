/*
 * Wraps one WebView that shows a placement page for a configured id and relays lifecycle and UI
 * events to that page as JavaScript messages. Host code drives it through onResume, onPause, show,
 * onShown, load and loadPlacement. Script delivery goes through queueLoad, which posts work to the
 * main thread, and page loads go through loadPlacementPage. The nested client intercepts
 * navigation and, on load errors, records an error state, reports it and may schedule delayed
 * retries. The state code, foreground flag and the AtomicBoolean flags together decide which
 * events are sent at once and which are held until onShown.
 */
package com.dorrezo.space.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics.FcmTokenTask;
import app.runnables.BoolDispatchRunnable;

import com.dorrezo.internal.AdChromeClient;
import com.dorrezo.internal.AdWebView;
import com.dorrezo.internal.AppInfo;
import com.dorrezo.internal.CacheFileResolver;
import com.dorrezo.internal.CrashHandler;
import com.dorrezo.internal.DorrezoApi;
import com.dorrezo.internal.DorrezoEventBridge;
import com.dorrezo.internal.DorrezoLog;
import com.dorrezo.internal.IntentLauncher;
import com.dorrezo.internal.IoUtils;
import com.dorrezo.internal.PlayTimeTracker;
import com.dorrezo.internal.SdkContext;
import com.dorrezo.internal.ViewListener;
import com.dorrezo.internal.WebJsBridge;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class PlacementView {
    private final AdWebView webView;
    private final WebJsBridge jsBridge;
    private AdChromeClient chromeClient;
    /**
     * True once "wv.resume" has been sent for the current resume, so onShown does not send it a
     * second time.
     */
    private final AtomicBoolean resumeSent = new AtomicBoolean(false);
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set when show() runs while not in the foreground; onShown sends the held "app.fragment"
     * event and clears it.
     */
    private final AtomicBoolean fragmentPending = new AtomicBoolean(false);
    private String tag;
    /**
     * Delayed reloads done after errors while loadingBlank is set; reset to 0 after passing 3.
     */
    private int retryCount = 0;
    private AppInfo placement = null;
    /**
     * Holds one of the STATE_ constants declared at the bottom of the class.
     */
    private int state = STATE_LOADING;
    private boolean useFallbackUrl = false;
    private boolean foreground = false;
    private boolean ready = false;
    private boolean backEnabled = true;
    /**
     * The blank flag of the last loadUrl call; the error handler reads it to decide whether to
     * retry and with which flag.
     */
    private boolean loadingBlank = false;
    private final String placementId;
    private String extras;

    public PlacementView(Context context, String id) {
        placementId = id;
        webView = new AdWebView(context);
        jsBridge = new WebJsBridge(this);
        // The bridge is exposed to page scripts under the name "sdk", which is also the object
        // that reportEvent's generated scripts call.
        webView.addJavascriptInterface(jsBridge, "sdk");
        setupWebView();
    }

    // Entry points used by posted tasks to reach private members.
    public static void runResetToBlank(PlacementView view) {
        resetToBlank(view);
    }

    public static void runLoadPlacementPage(PlacementView view, boolean blank) {
        view.loadPlacementPage(blank);
    }

    public static void runEvaluateScript(PlacementView view, String script) {
        view.evaluateScript(script);
    }

    public AdWebView getWebView() {
        return webView;
    }

    public void onBackPress() {
        if (foreground) {
            reportEvent("wv.onBackPress");
        }
    }

    public void onResume() {
        state = STATE_RESUMED;
        // Records whether the page actually got "wv.resume"; if not, onShown sends it once the
        // view is shown.
        boolean sent = false;
        if (foreground) {
            reportEvent("wv.resume");
            sent = true;
        }
        resumeSent.set(sent);
        PlayTimeTracker.startSession(placementId);
    }

    public void onPause() {
        state = STATE_PAUSED;
        if (foreground) {
            reportEvent("wv.pause");
        }
        PlayTimeTracker.pauseSession(placementId);
    }

    public void attachActivity(Activity activity) {
        if (chromeClient == null) return;
        chromeClient.setActivity(activity);
    }

    public void reportEvent(String type) {
        // Builds a call into the page; for example, type "wv.resume" gives sdk.onMessage({ type:
        // "wv.resume"}), which is then queued for the main thread.
        queueLoad(String.format("sdk.onMessage({ type: \"%1s\"})", type));
        DorrezoLog.debug("ʽ reportWvEvent: " + type);
    }

    public String getPlacementData() {
        // Returns the configured version name for this view's placementId, or "" when there is no
        // config, no id, or the lookup throws.
        if (SdkContext.Singleton.config != null && !TextUtils.isEmpty(placementId)) {
            try {
                AppInfo placementInfo = SdkContext.Singleton.config.getItems().get(placementId);
                return placementInfo.getVersionName();
            } catch (Exception e) {
                // ignore
            }
        }
        return "";
    }

    public boolean isErrorState() {
        return state == STATE_ERROR;
    }

    public void destroy() {
        // Marking the state destroyed makes queueLoad drop any later scripts before the WebView is
        // torn down.
        state = STATE_DESTROYED;
        if (jsBridge != null && jsBridge.permissionChecker != null) {
            jsBridge.permissionChecker = null;
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    public void load() {
        // Runs only once until setInitialized(false) is called. It resets the state and flags,
        // unbinds the view and, when a placement is known, reports the close and asks to show that
        // placement again without the blank flag.
        if (!initialized.get()) {
            state = STATE_LOADING;
            foreground = false;
            ready = false;
            // Uses the WebJsBridge class of this package, not the imported com.dorrezo.internal
            // one held in jsBridge.
            com.dorrezo.space.web.WebJsBridge.unbindWebView(webView);
            if (placement != null) {
                DorrezoEventBridge.reportCallbackClosed(placement.getInstallerPackage(), placement.getTargetSdkVersion());
                showPlacement(placement.getInstallerPackage(), false);
            }
            initialized.set(true);
        }
    }

    private void setupWebView() {
        chromeClient = new AdChromeClient();
        webView.setWebChromeClient(chromeClient);

        // 设置WebViewClient处理页面跳转和资源
        webView.setWebViewClient(new PlacementWebViewClient());
    }

    public class PlacementWebViewClient extends WebViewClient {
        private PlacementWebViewClient() {}

        public static void runRetryLoad(PlacementWebViewClient client) {
            client.retryLoad();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebJsBridge bridge = getJsBridge(PlacementView.this);
            boolean handled = false;
            try {
                // A true result means IntentLauncher took the URL, so the WebView does not
                // navigate; any exception from parsing or handling counts as not handled.
                handled = IntentLauncher.handleUrlScheme(bridge, Uri.parse(url));
            } catch (Exception e) {
                // ignored
            }
            if (handled) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @TargetApi(22)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Same routing as the String overload, but exceptions from handleUrlScheme are not
            // caught here.
            boolean b = IntentLauncher.handleUrlScheme(getJsBridge(PlacementView.this), request.getUrl());
            if (b) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                DorrezoLog.warn("ʽ onReceivedError : " + description);
                // The error state lets onWindowFocusChanged reload the page when the window
                // regains focus.
                setState(STATE_ERROR);
                if (getJsBridge(PlacementView.this) != null) {
                    getJsBridge(PlacementView.this).setCloseVisible(true);
                    // permissionChecker holds the listener set through setErrorListener; it
                    // receives the error description.
                    ViewListener listener = getJsBridge(PlacementView.this).permissionChecker;
                    if (listener != null) {
                        listener.onMessage(description);
                    }
                }
                if (view != null) {
                    try {
                        view.loadUrl("about:blank");
                    } catch (Exception e) {
                        // ignored
                    }
                }
                JSONObject loadData = new JSONObject();
                loadData.put("url", failingUrl);
                loadData.put("errorCode", errorCode);
                loadData.put("des", description);
                DorrezoApi.trackEvent(getPlacement(PlacementView.this).getInstallerPackage(), DorrezoApi.buildEventJson("wv.error", null, loadData));

                // Retries only when getUid() is 1 and the failed load had the blank flag.
                // incrementRetryCount returns the old value, so the count goes 1, 2, 3 with delays
                // of 5000, 10000 and 15000 ms. On the fourth error it exceeds 3, is reset to 0,
                // the blank flag is cleared, and the return also skips the super call.
                if (getPlacement(PlacementView.this).getUid() == 1 && isLoadingBlank(PlacementView.this)) {
                    incrementRetryCount(PlacementView.this);
                    if (getRetryCount(PlacementView.this) > 3) {
                        setRetryCount(PlacementView.this, 0);
                        setLoadingBlank(PlacementView.this, false);
                        return;
                    }
                    // Retries only if the WebView is still on the failing URL, so a newer
                    // navigation is not replaced.
                    if (TextUtils.equals(getWebView(PlacementView.this).getCurrentUrl(), failingUrl)) {
                        SdkContext.Singleton.postDelayed2(new CallbackRunnable(this, 0), getRetryCount(PlacementView.this) * 5000L);
                    }
                }
            } catch (Exception e) {
                // ignored
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        private void retryLoad() {
            // Reloads the current placement, keeping whatever blank flag is set when the retry
            // runs.
            showPlacement(getPlacement(PlacementView.this).getInstallerPackage(), isLoadingBlank(PlacementView.this));
        }
    }

    private static void resetToBlank(PlacementView view) {
        view.loadingBlank = false;
        if (view.webView != null) {
            view.webView.loadUrl("about:blank");
        }
    }

    public void show() {
        // The event goes to the page only in the foreground; otherwise it is held in
        // fragmentPending until onShown.
        if (foreground) {
            reportEvent("app.fragment");
        } else {
            fragmentPending.set(true);
        }
    }

    public void showPlacement(String installer, boolean blank) {
        // The installer key is used both for the config lookup and for the WebViewManager lookup,
        // so the view loaded may not be this one.
        AppInfo placementInfo = SdkContext.Singleton.config.getItems().get(installer);
        if (placementInfo == null) return;

        PlacementView view = WebViewManager.InstanceHolder.getInstance().getWebView(installer);

        if (view != null) {
            // A uid of 0 posts a CallbackRunnable for the found view instead of loading the
            // placement through loadPlacement.
            if (placementInfo.getUid() == 0) {
                SdkContext.Singleton.postOnMain(new CallbackRunnable(view, 3));
            } else {
                view.loadPlacement(installer, blank);
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Acts only when the view is not resumed, has a placement, is in the error state and has
        // just gained focus. It then reloads the placement with the blank flag set.
        if (isResumed()) {
            return;
        }
        if (placement == null) {
            return;
        }
        if (isErrorState() && hasFocus) {
            setState(STATE_LOADING);
            showPlacement(placement.getInstallerPackage(), true);
        }
    }

    private void loadPlacementPage(boolean blank) {
        try {
            if (placement != null && placement.getFirstInstallTime() == 1 && webView != null) {
                webView.setBackgroundColor(Color.TRANSPARENT);
            }
            // The page URL comes from getAppName(), or from getInstallLocation() when the fallback
            // flag is set.
            String url = !useFallbackUrl ? placement.getAppName() : placement.getInstallLocation();
            File file = CacheFileResolver.resolveCacheFile(url);
            // A readable cached copy is loaded with the URL as its base, so relative links resolve
            // as if it came from the network. A missing file or null content falls through to a
            // network load.
            if (file.exists()) {
                String content = IoUtils.readFileToString(file);
                if (content != null) {
                    webView.loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
                    return;
                }
            }
            loadUrl(url, blank);
        } catch (Exception e) {
            DorrezoLog.error("ʽ loadPlacement error", e);
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.getClass();
        }
    }

    public void loadPlacement(String id, boolean blank) {
        if (webView == null) return;
        // The placement is replaced on every call. A missing id leaves it null and skips the load,
        // and the error state is cleared so a retried load can proceed.
        placement = SdkContext.Singleton.config.getItems().get(id);
        if (placement == null) {
            DorrezoLog.warn("ʽ loadPlacement error, placementId not exists: " + id);
            return;
        }
        if (state == STATE_ERROR) {
            state = STATE_LOADING;
        }
        // Posts the actual load to the main thread together with the blank flag.
        SdkContext.Singleton.postOnMain(new BoolDispatchRunnable(3, this, blank));
    }

    public void loadUrl(String url, boolean blank) {
        // Stores the blank flag before loading so the error handler can read it if this load
        // fails.
        this.loadingBlank = blank;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void loadUrlDirect(String url) {
        this.loadingBlank = false;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    private void evaluateScript(String script) {
        webView.evaluateJavascript(script, null);
    }

    public synchronized void queueLoad(String script) {
        // Scripts are dropped rather than queued when the view is gone or destroyed, or when the
        // script is empty. The method is synchronized, so concurrent callers post their tasks one
        // at a time.
        if (webView == null || state == STATE_DESTROYED || TextUtils.isEmpty(script)) {
            return;
        }
        SdkContext.Singleton.postOnMain(new FcmTokenTask(7, this, script));
    }

    public void onActivityResult(int requestCode, Intent data) {
        if (chromeClient != null) {
            chromeClient.handleFileChooserResult(requestCode, data);
        }
    }

    public void setExtra(String extras) {
        this.extras = extras;
    }

    public String getExtras() {
        return extras;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isResumed() {
        return state == STATE_RESUMED;
    }

    public boolean isFallbackUrl() {
        return useFallbackUrl;
    }

    public boolean isBackEnabled() {
        return backEnabled;
    }

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    public void setErrorListener(ViewListener listener) {
        jsBridge.permissionChecker = listener;
    }

    public void prepare() {
        load();
        if (!initialized.get()) {
            if (placement != null) {
                DorrezoEventBridge.reportCallbackClosed(placement.getInstallerPackage(), placement.getTargetSdkVersion());
            }
            initialized.set(true);
        }
    }

    public void reset() {
        state = STATE_LOADING;
        foreground = false;
        ready = false;
        com.dorrezo.space.web.WebJsBridge.unbindWebView(webView);
    }

    public void onShown() {
        // Sends any "app.fragment" held by show() first, then sends "wv.resume" only if the view
        // is resumed and the page has not yet had it for this resume.
        if (fragmentPending.get()) {
            reportEvent("app.fragment");
            fragmentPending.set(false);
        }
        if (!isResumed()) {
            return;
        }
        if (resumeSent.get()) {
            return;
        }
        reportEvent("wv.resume");
        resumeSent.set(true);
    }

    public void setInitialized(boolean initialized) {
        this.initialized.set(initialized);
    }

    public static WebJsBridge getJsBridge(PlacementView placementView) {
        return placementView.jsBridge;
    }

    public static AppInfo getPlacement(PlacementView placementView) {
        return placementView.placement;
    }

    public static boolean isLoadingBlank(PlacementView placementView) {
        return placementView.loadingBlank;
    }

    public static boolean setLoadingBlank(PlacementView placementView, boolean loading) {
        placementView.loadingBlank = loading;
        return loading;
    }

    public static AdWebView getWebView(PlacementView placementView) {
        return placementView.webView;
    }

    public static int getRetryCount(PlacementView placementView) {
        return placementView.retryCount;
    }

    public static int incrementRetryCount(PlacementView placementView) {
        // Post-increment: returns the count before adding one; the error handler ignores the
        // return value and reads the count again.
        return placementView.retryCount++;
    }

    public static int setRetryCount(PlacementView placementView, int retryCount) {
        placementView.retryCount = retryCount;
        return retryCount;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUseFallbackUrl(boolean useFallbackUrl) {
        this.useFallbackUrl = useFallbackUrl;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void trackPlacement(String eventType) {
        DorrezoEventBridge.reportUserInteraction(placementId, eventType);
    }

    /**
     * Values stored in state; only LOADING, RESUMED, PAUSED, ERROR and DESTROYED are assigned
     * within this class.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_RESUMED = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_DESTROYED = 5;
}

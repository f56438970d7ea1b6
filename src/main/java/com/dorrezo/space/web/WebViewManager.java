/*
 * Holds PlacementView instances in two concurrent maps, each keyed by a string. webViews keeps
 * long-lived views created through createWebView and initViews, and tempWebViews keeps views
 * loaded from an external URL, keyed by placement. One instance lives in InstanceHolder, and work
 * that touches views is posted to the main thread through SdkContext. The static *On and
 * invokeCallback helpers give code outside the class access to private methods. runCallback checks
 * whether a WebView can be built and always delivers the answer through a posted task.
 */
package com.dorrezo.space.web;

import android.os.Looper;
import android.webkit.WebView;

import com.dorrezo.internal.ErrorUtils;
import com.dorrezo.internal.DorrezoLog;
import com.dorrezo.internal.StringBuilderUtil;
import com.dorrezo.internal.PayloadHolder;
import com.dorrezo.internal.AppInfo;
import com.dorrezo.internal.SdkContext;
import com.dorrezo.internal.PlacementValidator;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tasks.AddWebViewRunnable;

import app.runnables.BoolDispatchRunnable;

import app.analytics.FcmTokenTask;

public class WebViewManager {
    public static final int MODE_DEFAULT = 0;

    /**
     * Long-lived views keyed by the string given to createWebView; isWebViewReady and
     * setAllEnabled read only this map.
     */
    private final Map webViews = new ConcurrentHashMap();
    /**
     * Views built by addWebView, keyed by placement; destroyViews destroys them all and empties
     * the map.
     */
    private final Map tempWebViews = new ConcurrentHashMap();

    private WebViewManager() {
    }

    public static WebViewManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public PlacementView getTempWebView(String urlKey) {
        return (PlacementView) tempWebViews.get(urlKey);
    }

    public PlacementView getWebView(String key) {
        return (PlacementView) webViews.get(key);
    }

    /**
     * InstanceHolder calls this with null; the argument is not used.
     */
    public WebViewManager(InstanceGuard guard) {
        this();
    }

    /**
     * Returns the stored view for key if one exists; otherwise it builds one, loads about:blank
     * first when loadDirect is false, and stores it. Any exception yields null, which initWebViews
     * checks.
     */
    public PlacementView createWebView(String key, boolean loadDirect) {
        try {
            if (webViews.containsKey(key)) {
                if (webViews.get(key) != null) {
                    return (PlacementView) webViews.get(key);
                }
            }
            PlacementView controller = new PlacementView(SdkContext.Singleton.getApplication(), key);
            if (!loadDirect) controller.loadUrlDirect("about:blank");
            webViews.put(key, controller);
            return controller;
        } catch (Exception error) {
        }
        return null;
    }

    /**
     * Requires a stored view and a null result from validatePlacement, then asks the key's
     * AppInfo. With uid 1 the view must be ready and not in an error state; any other uid counts
     * as ready. Example: view present, validation null, uid 2 gives true even while the page is
     * loading.
     */
    public boolean isWebViewReady(String key) {
        PlacementView controller = (PlacementView) webViews.get(key);
        if (controller == null) return false;
        if (PlacementValidator.validatePlacement(key) == null) {
            AppInfo item = (AppInfo) SdkContext.Singleton.config.getItems().get(key);
            if (item == null)
                return false;
            if (item.getUid() == 1)
                return controller.isReady() && !(controller.isErrorState());
            return true;
        }
        return false;
    }

    public void destroyAll() {
        SdkContext.Singleton.postOnMain(new CallbackRunnable(this, 1));
    }

    private void notifyCallback(ResultCallback cb) {
        boolean canCreate = canCreateWebView();
        postCallback(cb, canCreate);
    }

    public void init(PayloadHolder playload) {
        Map resultCache = playload.getItems();

        SdkContext.Singleton.postOnMain(new CallbackRunnable(resultCache, 2));
    }

    private static void dispatchCallback(ResultCallback cb, boolean ok) {
        cb.onResult(ok);
    }

    public void runCallback(ResultCallback receiver) {
        // On the main thread the check runs here; other threads post a task instead. Either way
        // onResult arrives later through postCallback, never synchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            boolean can = canCreateWebView();
            postCallback(receiver, can);
        } else {
            SdkContext.Singleton.postOnMain(new FcmTokenTask(6, this, receiver));
        }
    }

    private void postCallback(ResultCallback cb, boolean ok) {
        SdkContext.Singleton.getHelper().postOnMain(new BoolDispatchRunnable(2, cb, ok));
    }

    public void loadPage(String placement, String key, String externalUrl) {
        SdkContext.Singleton.postOnMain(new AddWebViewRunnable(this, key, placement, externalUrl, 1));
    }

    /**
     * The view gets key while the map entry uses placement. A second call for the same placement
     * overwrites the entry, so destroyViews only reaches the latest view.
     */
    private void addWebView(String key, String placement, String externalUrl) {
        PlacementView controller = new PlacementView(SdkContext.Singleton.getApplication(), key);
        tempWebViews.put(placement, controller);
        controller.loadUrlDirect(externalUrl);
    }

    public void setAllEnabled(boolean enabled) {
        if (webViews.isEmpty()) {
            return;
        }
        Collection lastCollection = webViews.values();
        for (PlacementView controller : (Iterable<PlacementView>) lastCollection) {
            if (controller == null)
                continue;
            // Enabling is forwarded as a window-focus change; temp views are not touched.
            controller.onWindowFocusChanged(enabled);
        }
    }

    // Probes whether a WebView can be instantiated in this process.
    private boolean canCreateWebView() {
        // Builds a throwaway WebView and frees and destroys it at once; any Throwable from
        // construction gives false.
        WebView webView;
        try {
            webView = new WebView(SdkContext.Singleton.getApplication());
        } catch (Throwable e) {
            DorrezoLog.error("ʻʽ canCreateWebView error: ", e);
            return false;
        }
        webView.freeMemory();
        webView.destroy();
        return true;
    }


    /**
     * For each non-null AppInfo, creates or reuses a view keyed by its installer package. uid 1
     * means preload, which skips the about:blank load and shows the placement at once. A failure
     * is logged for that vendor only, and the loop moves on.
     */
    private static void initWebViews(Map vendorMap) {
        Collection items = vendorMap.values();
        for (AppInfo vendor : (Iterable<AppInfo>) items) {
            if (vendor == null) continue;
            String packageName = vendor.getInstallerPackage();
            boolean preload = vendor.getUid() == 1;
            try {
                PlacementView controller = InstanceHolder.getInstance().createWebView(packageName, preload);
                if (controller == null) {
                    DorrezoLog.warn("initWebViews error: controller is null");
                    continue;
                }
                if (preload) {
                    controller.showPlacement(packageName, true);
                }
            } catch (Exception error) {
                ErrorUtils.appendErrorMessage(error, StringBuilderUtil.createBuilder("initWebViews error: "));
            }
        }
    }

    public static void initViews(Map vendors) {
        initWebViews(vendors);
    }

    public static final class InstanceHolder {
        /**
         * INSTANCE is built when the holder class is first initialized, which the JVM does once
         * and thread-safely.
         */
        private static final WebViewManager INSTANCE = new WebViewManager(null);

        public static WebViewManager getInstance() {
            return INSTANCE;
        }
    }

    public static interface ResultCallback {
        void onResult(boolean ok);
    }

    public static void invokeCallback(ResultCallback cb, boolean ok) {
        dispatchCallback(cb, ok);
    }

    public static void notifyCallbackOn(WebViewManager manager, ResultCallback cb) {
        manager.notifyCallback(cb);
    }

    public static void destroyOn(WebViewManager manager) {
        manager.destroyViews();
    }

    public static void loadPageOn(WebViewManager manager, String p1, String placement, String url) {
        manager.addWebView(p1, placement, url);
    }

    private void destroyViews() {
        // If destroying a view throws, the loop stops early, but the map is still cleared
        // afterwards.
        try {
            Set docIds = tempWebViews.keySet();
            for (String docId : (Iterable<String>) docIds) {
                PlacementView controller = (PlacementView) tempWebViews.get(docId);
                if (controller == null) continue;
                controller.destroy();
            }
        } catch (Throwable e) {
        }
        tempWebViews.clear();
    }
}

/*
 * Hosts a placement web view inside a FrameLayout owned by an Activity, either as a full-screen
 * page or embedded in another host. initFromIntent or initFromBundle must run first: it reads the
 * placement id and looks up the placement type in the SDK config. createWebView then takes a
 * PlacementView from WebViewManager, attaches it, loads it if needed and adds it to the container.
 * Each outcome is reported to DorrezoEventBridge according to the placement type. Callbacks from
 * the web view arrive through ViewListener, and most of them are deferred to the main thread as
 * OverlayTask instances. release detaches everything.
 */
package com.dorrezo.space.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.dorrezo.internal.AppInfo;
import com.dorrezo.internal.CloseIconView;
import com.dorrezo.internal.DeviceUtils2;
import com.dorrezo.internal.ForegroundAppDetector;
import com.dorrezo.internal.DorrezoEventBridge;
import com.dorrezo.internal.DorrezoLog;
import com.dorrezo.internal.DorrezoLog2;
import com.dorrezo.internal.DorrezoShowManager;
import com.dorrezo.internal.PlatformBridge;
import com.dorrezo.internal.PlayTimeTracker;
import com.dorrezo.internal.SdkContext;
import com.dorrezo.internal.TextBuilder;
import com.dorrezo.internal.ViewListener;
import com.dorrezo.space.R;
import com.dorrezo.space.model.DorrezoError;
import com.dorrezo.space.web.WebViewManager;
import com.dorrezo.space.web.PlacementView;

/**
 * Registered as the PlacementView's listener in createWebView and unregistered in release, so
 * done, close, error and permission events come back here only while the page is live.
 */
class OverlayPageView implements ViewListener {
    private final Activity activity;
    /**
     * Taken from the config entry's getTargetSdkVersion. The values 0, 1 and 2 choose which
     * event-bridge report fires, and any other value fires none. It stays 0 when there is no
     * entry.
     */
    private int placementType;
    private CloseIconView closeButton;
    private FrameLayout container = null;
    private PlacementView webView;
    private String placementId;
    private View failedView;
    /**
     * When true, no close button is added and failures never finish the activity, which leaves
     * lifecycle control to the host.
     */
    private final boolean embedded;
    /**
     * Read through isFailedShown. It starts from the entry's isLaunchable and becomes true in
     * showFailedView, or in updateCloseButton once the view is ready.
     */
    private boolean failedShown = false;

    public OverlayPageView(Activity activity, boolean z) {
        this.activity = activity;
        this.embedded = z;
    }

    /**
     * Static forwarders to private methods, so code outside the class can run them given a page
     * instance.
     */
    public static void callRemoveFailedView(OverlayPageView page) {
        page.removeFailedView();
    }

    public static void callOnCloseClicked(OverlayPageView page, View view) {
        page.onCloseClicked(view);
    }

    public static void callUpdateCloseButton(OverlayPageView page) {
        page.updateCloseButton();
    }

    public static void callShowFailedViewIfAllowed(OverlayPageView page) {
        page.showFailedViewIfAllowed();
    }

    public static void callRefreshCloseButton(OverlayPageView page) {
        page.refreshCloseButton();
    }

    /**
     * Must run before createWebView, which does nothing while the container is null. If an
     * exception is thrown before the lookup, placementType is still 0, so the failure is reported
     * as an interactive open failure.
     */
    public void initFromIntent(Intent intent) {
        try {
            this.container = new FrameLayout(this.activity);
            PlatformBridge.getInstance().setActivity(this.activity);
            this.placementId = intent.getStringExtra("PlacementId");
            // With an empty id or no config, placementType stays 0 and failedShown stays false.
            if (!TextUtils.isEmpty(this.placementId) && SdkContext.Singleton.config != null) {
                AppInfo appInfo = SdkContext.Singleton.config.getItems().get(this.placementId);
                this.placementType = appInfo != null ? appInfo.getTargetSdkVersion() : 0;
                this.failedShown = appInfo != null && appInfo.isLaunchable();
            }
        } catch (Exception e) {
            if (!this.embedded) {
                this.activity.finish();
            }
            reportOpenFailed(e.getMessage());
        }
    }

    /**
     * Restores from a saved bundle. Unlike initFromIntent, it neither sets failedShown nor updates
     * PlatformBridge, and it lets exceptions propagate.
     */
    public void initFromBundle(Bundle bundle) {
        this.container = new FrameLayout(this.activity);
        this.placementId = bundle.getString("PlacementId");
        if (!TextUtils.isEmpty(this.placementId) && SdkContext.Singleton.config != null) {
            AppInfo appInfo = SdkContext.Singleton.config.getItems().get(this.placementId);
            this.placementType = appInfo != null ? appInfo.getTargetSdkVersion() : 0;
        }
    }

    /**
     * Runs its body once per page: a later call sees webView already set and returns without
     * reporting anything.
     */
    public void createWebView() {
        try {
            if (this.container != null && this.webView == null) {
                this.webView = WebViewManager.getInstance().getWebView(this.placementId);
                if (this.webView != null) {
                    this.webView.setInitialized(false);
                    this.webView.attachActivity(this.activity);
                }
                if (this.webView != null) {
                    if (!this.embedded) {
                        addCloseButton();
                    }
                    this.webView.setErrorListener(this);
                    // Passing false means a load happens only when the view is in error, the
                    // entry's uid is 0, or the page is blank.
                    loadIfNeeded(false);
                    // A view can have only one parent, so it is detached from any previous host;
                    // otherwise addView would throw.
                    if (this.webView.getWebView().getParent() != null) {
                        ((ViewGroup) this.webView.getWebView().getParent()).removeView(this.webView.getWebView());
                    }
                    // -1 by -1 is MATCH_PARENT in both directions, so the web view fills the
                    // container.
                    this.container.addView(this.webView.getWebView(), new FrameLayout.LayoutParams(-1, -1));
                    reportOpened();
                    return;
                }
                // Reached when the manager has no web view for this id.
                if (!this.embedded) {
                    this.activity.finish();
                }
                reportOpenFailed("Create webView failed, no webView is available");
            }
        } catch (Exception e) {
            if (!this.embedded) {
                this.activity.finish();
            }
            reportOpenFailed(e.getMessage());
        }
    }

    public void stopWebView() {
        if (this.webView != null) {
            this.webView.prepare();
        }
    }

    public void resumeWebView() {
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    public void pauseWebView() {
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    /**
     * Adds a 36 dp square button on top of the activity content, initially GONE (8). A task with
     * code 2 is posted to run 5000 ms later. A tap forces a reload through onCloseClicked.
     */
    private void addCloseButton() {
        if (this.webView != null) {
            this.closeButton = new CloseIconView(this.activity);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(DeviceUtils2.dpToPx(this.activity, 36.0f), DeviceUtils2.dpToPx(this.activity, 36.0f));
            layoutParams2.gravity = 8388661;
            this.closeButton.setVisibility(8);
            this.closeButton.setListener(this::onCloseClicked);
            this.activity.addContentView(this.closeButton, layoutParams2);
            this.closeButton.postDelayed(new OverlayTask(this, 2), 5000L);
        }
    }

    @Override
    public void onDone() {
        // In embedded mode nothing happens here, and the host decides what to do.
        if (!this.embedded) {
            this.activity.finish();
            if (this.webView != null) {
                this.webView.prepare();
            }
        }
    }

    @Override
    public void onClose() {
        SdkContext.Singleton.postOnMain(new OverlayTask(this, 1));
    }

    @Override
    public void onError() {
        // Only a full-screen page that already has a close button reacts to errors.
        if (!this.embedded && this.webView != null && this.closeButton != null) {
            SdkContext.Singleton.postOnMain(new OverlayTask(this, 0));
        }
    }

    public void onWebPageDismissed() {
        if (!this.embedded && this.webView != null) {
            this.webView.onBackPress();
        }
    }

    @Override // com.dorrezo.internal.ViewListener
    public void onCloseWithReason(String str) {
        // Usage-stats access cannot be granted through the runtime permission dialog, so the user
        // is sent to the usage access settings. Any other permission goes through a normal runtime
        // request with code 10000001.
        if (TextUtils.equals(str, "android.permission.PACKAGE_USAGE_STATS")) {
            ForegroundAppDetector.openUsageAccessSettings(this.activity);
        } else {
            ActivityCompat.requestPermissions(this.activity, new String[]{str}, 10000001);
        }
    }

    private void showFailedViewIfAllowed() {
        if (!DeviceUtils2.isActivityDestroyed(this.activity)) {
            showFailedView();
        }
    }

    private void onCloseClicked(View view) {
        loadIfNeeded(true);
    }

    /**
     * The view is inflated once and then reused. Removing it before adding it again avoids the
     * "already has a parent" exception and places it above the other children.
     */
    private void showFailedView() {
        this.failedShown = true;
        if (this.failedView == null) {
            this.failedView = LayoutInflater.from(this.activity).inflate(R.layout.dorrezo_loading_failed_layout, this.container, false);
            this.failedView.setOnClickListener(new ScarAdapterLoader(this, 0));
        }
        this.container.removeView(this.failedView);
        this.container.addView(this.failedView);
    }

    /**
     * Requires webView and closeButton to be set, and skips the update once the activity is
     * destroyed.
     */
    private void updateCloseButton() {
        if (!DeviceUtils2.isActivityDestroyed(this.activity)) {
            if (this.webView.isReady()) {
                this.failedShown = true;
                this.closeButton.setVisibility(0);
            } else {
                this.closeButton.setVisibility(8);
            }
        }
    }

    private void refreshCloseButton() {
        if (this.closeButton != null) {
            // Unlike updateCloseButton, this has no destroyed-activity check and leaves
            // failedShown untouched.
            this.closeButton.setVisibility(this.webView.isReady() ? 0 : 8);
        }
    }

    private void removeFailedView() {
        if (this.container != null && this.failedView != null) {
            this.container.removeView(this.failedView);
        }
    }

    // Loads the placement when forced, after an error, when the placement asks for it, or when the page is blank.
    private void loadIfNeeded(boolean z) {
        // Example: an entry with uid 5, no error and a loaded URL. A call with false does nothing,
        // while the close-button path, which passes true, reloads. A missing entry never loads.
        AppInfo appInfo = SdkContext.Singleton.config.getItems().get(this.placementId);
        if (appInfo != null && (z || this.webView.isErrorState() || appInfo.getUid() == 0 || TextUtils.equals(this.webView.getWebView().getUrl(), "about:blank"))) {
            this.webView.loadPlacement(this.placementId, false);
        }
    }

    public FrameLayout getContainer() {
        return this.container;
    }

    @Override // com.dorrezo.internal.ViewListener
    public void onErrorMessage(String str) {
        DorrezoLog.error("ʻ onPageError: " + str);
        reportOpenFailed(str);
    }

    @Override // com.dorrezo.internal.ViewListener
    public void onOpenUrl(String str) {
        DorrezoLog.warn("ʻ onUserInteractionReceived: " + str);
        if (this.webView != null) {
            this.webView.trackPlacement(str);
        }
    }

    @Override // com.dorrezo.internal.ViewListener
    public void onMessage(String str) {
        DorrezoLog.warn(TextBuilder.concat("ʻ", " onReceivedError: ").append(this.placementId).append(", msg = ").append(str).toString());
        SdkContext.Singleton.postOnMain(new OverlayTask(this, 3));
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        // Only request code 10000002 is forwarded to the web view; other results are ignored.
        if (i == 10000002) {
            this.webView.onActivityResult(i2, intent);
        }
    }

    /**
     * Locks the placement in the show manager, then fires the open event matching placementType. A
     * null id is still locked but gets no event.
     */
    private void reportOpened() {
        String str = this.placementId;
        int i = this.placementType;
        DorrezoLog2.d("callbackOpened pid = " + str);
        DorrezoShowManager.Singleton.setPlacementLocked(str, true);
        if (str != null) {
            if (i == 0) {
                DorrezoEventBridge.reportInteractiveOpen(str);
            } else if (i == 1) {
                DorrezoEventBridge.reportOfferWallOpen(str);
            } else if (i == 2) {
                DorrezoEventBridge.reportGSpaceOpen(str);
            }
            int i2 = PlayTimeTracker.INITIAL_STATE;
            DorrezoLog.debug("ʻʼʽʿ onActivityOpen: " + str + ", " + System.currentTimeMillis());
        }
    }

    /**
     * Unlocks the placement and reports code 302, 402 or 602 for types 0, 1 and 2. Example: type 1
     * with message "timeout" gives "OfferWall timeout show failed " with code 402, and a null
     * message is formatted as "null".
     */
    private void reportOpenFailed(String str) {
        String str2 = this.placementId;
        int i = this.placementType;
        DorrezoLog2.w("callbackOpenFailed error: " + str + ", pid: " + str2);
        DorrezoShowManager.Singleton.setPlacementLocked(str2, false);
        if (i == 0) {
            DorrezoEventBridge.reportInteractiveOpenFailed(str2, new DorrezoError(302, String.format("Interactive %1s show failed ", str)));
        } else if (i == 1) {
            DorrezoEventBridge.reportOfferWallOpenFailed(str2, new DorrezoError(402, String.format("OfferWall %1s show failed ", str)));
        } else if (i == 2) {
            DorrezoEventBridge.reportGSpaceOpenFailed(str2, new DorrezoError(602, String.format("GSpace %1s show failed ", str)));
        }
    }

    public boolean isFailedShown() {
        return this.failedShown;
    }

    /**
     * Needs a container, so it expects an init call before it. Afterwards createWebView does
     * nothing, because the container is null again.
     */
    public void release() {
        this.container.removeAllViews();
        if (this.webView != null) {
            // The listener and activity are cleared before load so the pooled view no longer calls
            // back into this page.
            this.webView.setErrorListener(null);
            this.webView.attachActivity(null);
            this.webView.load();
        }
        this.closeButton = null;
        this.container = null;
    }
}

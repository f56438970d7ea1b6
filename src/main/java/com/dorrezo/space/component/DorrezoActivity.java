/*
 * Activity that shows one placement's WebView (a PlacementView) full screen inside a FrameLayout.
 * onCreate reads the launch intent and decides whether the system back button may close the
 * screen. The first onStart builds its own page or borrows one from WebViewManager, adds a close
 * button that stays hidden at first, and loads content. onDestroy detaches the page and either
 * destroys or releases it. Page callbacks arrive through ViewListener and are posted to the main
 * thread as ActivityAction tasks. With from equal to 1, opening and open failure go to
 * OpenMetManager; every close is passed to DorrezoEventBridge together with the from value.
 */
package com.dorrezo.space.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import androidx.core.app.ActivityCompat;

import com.dorrezo.internal.AppInfo;
import com.dorrezo.internal.CloseIconView;
import com.dorrezo.internal.DeviceUtils2;
import com.dorrezo.internal.ForegroundAppDetector;
import com.dorrezo.internal.DorrezoEventBridge;
import com.dorrezo.internal.DorrezoLog;
import com.dorrezo.internal.DorrezoLog2;
import com.dorrezo.internal.OpenMetManager;
import com.dorrezo.internal.PlatformBridge;
import com.dorrezo.internal.PlayTimeCallback;
import com.dorrezo.internal.SdkContext;
import com.dorrezo.internal.StringBuilderUtil;
import com.dorrezo.internal.TextBuilder;
import com.dorrezo.internal.ViewListener;
import com.dorrezo.space.R;
import com.dorrezo.space.web.PlacementView;
import com.dorrezo.space.web.WebViewManager;

import app.runnables.StringUtils;

public class DorrezoActivity extends Activity implements PlayTimeCallback, ViewListener {
    private FrameLayout container = null;
    private CloseIconView floatingButton;
    private String placementId;
    private String url;
    private PlacementView webPage;
    /**
     * Gates the system back button; starts from the placement config and is forced true once the
     * failure view shows or the page reports it can go back.
     */
    private boolean backEnabled = false;
    /**
     * True when this activity creates and later destroys its own PlacementView; false when it
     * borrows one from WebViewManager by wvId and only releases it.
     */
    private boolean newWebView = false;
    /**
     * Value of the from extra; 1 turns on OpenMetManager notices, and every value is passed to
     * handleMetClosed.
     */
    private int fromSource = 0;
    /**
     * Inflated on first failure and reused afterwards.
     */
    private View loadFailedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            container = new FrameLayout(this);
            setContentView(container);

            PlatformBridge.getInstance().setActivity(this);

            Intent launchIntent = getIntent();
            placementId = launchIntent.getStringExtra("PlacementId");

            // Without a placement id or a loaded config, backEnabled keeps its false default, so
            // back stays blocked until a failure or the page enables it.
            if (!TextUtils.isEmpty(placementId) && SdkContext.Singleton.config != null) {
                AppInfo appInfo = (AppInfo) SdkContext.Singleton.config.getItems().get(placementId);
                // Back is allowed only when the placement has a config item and that item is
                // launchable.
                if (appInfo != null && appInfo.isLaunchable()) {
                    backEnabled = true;
                } else {
                    backEnabled = false;
                }
            }

            url = launchIntent.getStringExtra("Url");
            newWebView = launchIntent.getBooleanExtra("newWv", false);
            fromSource = launchIntent.getIntExtra("from", 0);

            if (fromSource == 1) {
                DorrezoLog2.d("onMetOpened");
                // Reports a successful open only for launches where from is 1.
                OpenMetManager.getInstance().notifyOpened();
            }
        } catch (Exception e) {
            DorrezoLog.warn(TextBuilder.concat("DorrezoActivity", " onCreate error: ").append(e.getMessage()).toString());

            // If the exception comes before the from extra is read, fromSource is still 0 and no
            // failure notice is sent.
            this.finish();
            String error = StringUtils.appendErrorMessage(e, StringBuilderUtil.createBuilder("Open Met Failed "));
            if (fromSource == 1) {
                DorrezoLog2.d("onMetOpenFailed: " + error);
                OpenMetManager.getInstance().notifyOpenFailed(error);
            }
        }

    }

    @Override
    public void onDone() {
        // Finishes first, then prepares the page; the close is reported here with false and again
        // from onDestroy with true.
        this.finish();
        if (this.webPage != null) {
            this.webPage.prepare();
        }

        DorrezoEventBridge.handleMetClosed(fromSource, false);
    }

    @Override
    public void onClose() {
        // Posted to the main thread through SdkContext rather than run inline.
        SdkContext.Singleton.runOnMainThread(new ActivityAction(this, 3));
    }

    @Override
    public void onError() {
        if (this.webPage != null && this.floatingButton != null) {
            // Skipped until both the page and the close button exist, which only a successful
            // onStart sets up.
            SdkContext.Singleton.runOnMainThread(new ActivityAction(this, 1));
        }

    }

    @Override
    public void onMessage(String message) {
        SdkContext.Singleton.runOnMainThread(new ActivityAction(this, 0));
    }

    private void onIconClicked(View v) {
        this.loadUrl(true);
    }

    private void addFloatingButton() {
        if (this.webPage != null) {
            this.floatingButton = new CloseIconView(this);
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            // The button is square, with a side of 36 converted through applyDimension and the
            // screen's display metrics.
            int dp = (int) TypedValue.applyDimension(1, 36.0F, metrics);
            LayoutParams params = new LayoutParams(dp, dp);
            params.gravity = 8388661;
            this.floatingButton.setVisibility(View.GONE);
            this.floatingButton.setListener(this);
            this.addContentView(this.floatingButton, params);
            // Hidden at first; after 5000 ms an ActivityAction runs on the button's own handler.
            this.floatingButton.postDelayed(new ActivityAction(this, 2), 5000L);
        }

    }

    @Override
    public void onCloseWithReason(String reason) {
        // Usage-stats access is a special permission that has no runtime dialog, so its settings
        // screen opens; any other reason is requested as a runtime permission name.
        if (TextUtils.equals(reason, "android.permission.PACKAGE_USAGE_STATS")) {
            ForegroundAppDetector.openUsageAccessSettings(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{reason}, 10000001);
        }

    }

    @Override
    public void onErrorMessage(String message) {
    }

    @Override
    public void onOpenUrl(String url) {
        if (this.webPage != null) {
            this.webPage.trackPlacement(url);
        }

    }

    private void loadUrl(boolean isClicked) {
        // An explicit url always wins and is loaded directly; otherwise the page reloads only
        // after a click, in an error state or on about:blank, so a first start with content keeps
        // it.
        if (this.url != null) {
            this.webPage.loadUrlDirect(this.url);
        } else if (isClicked || this.webPage.isErrorState() || TextUtils.equals(this.webPage.getWebView().getUrl(), "about:blank")) {
            this.webPage.getWebView().reload();
        }

    }

    // 静态入口，供回调类调用私有方法
    public static void callShowLoadFailedIfNeeded(DorrezoActivity activity) {
        activity.showLoadFailedIfNeeded();
    }

    public static void callOnIconClicked(DorrezoActivity activity, View view) {
        activity.onIconClicked(view);
    }

    public static void callHideLoadFailed(DorrezoActivity activity) {
        activity.hideLoadFailed();
    }

    public static void callUpdateButtonVisibility(DorrezoActivity activity) {
        activity.updateButtonVisibility();
    }

    public static void callShowButtonIfReady(DorrezoActivity activity) {
        activity.showButtonIfReady();
    }

    private void updateButtonVisibility() {
        if (this.floatingButton != null) {
            // Visibility follows the page's own back state and leaves the activity's backEnabled
            // unchanged.
            this.floatingButton.setVisibility(this.webPage.isBackEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    private void showLoadFailed() {
        // Showing the failure view also unlocks back, so the user can leave the failed screen.
        this.backEnabled = true;
        if (this.loadFailedView == null) {
            this.loadFailedView = LayoutInflater.from(this).inflate(R.layout.dorrezo_loading_failed_layout, this.container, false);
            this.loadFailedView.setOnClickListener(new ScarAdapterLoader(this, 1));
        }

        // Removed before it is added because addView throws for a view that already has a parent;
        // repeated failures therefore never stack copies.
        this.container.removeView(this.loadFailedView);
        this.container.addView(this.loadFailedView);
    }

    private void hideLoadFailed() {
        if (this.container != null && this.loadFailedView != null) {
            this.container.removeView(this.loadFailedView);
        }

    }

    private void createWebPage() {
        if (this.newWebView) {
            // Built on the application context rather than the activity.
            this.webPage = new PlacementView(this.getApplicationContext(), this.placementId);
        } else {
            String wvId = this.getIntent().getStringExtra("wvId");
            // May return null for an unknown wvId, in which case onStart finishes the activity.
            this.webPage = WebViewManager.getInstance().getTempWebView(wvId);
        }

        if (this.webPage != null) {
            // Marks the page uninitialized and binds it to this activity before anything is
            // loaded.
            this.webPage.setInitialized(false);
            this.webPage.attachActivity(this);
        }

    }

    private void showLoadFailedIfNeeded() {
        // Posted tasks can run after the activity is destroyed; this check keeps them from
        // touching a dead window.
        if (!DeviceUtils2.isActivityDestroyed(this)) {
            this.showLoadFailed();
        }

    }

    private void showButtonIfReady() {
        if (!DeviceUtils2.isActivityDestroyed(this)) {
            if (this.webPage.isBackEnabled()) {
                this.backEnabled = true;
                this.floatingButton.setVisibility(View.VISIBLE);
            } else {
                this.floatingButton.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is passed to the page; other results are ignored.
        if (requestCode == 10000002) {
            this.webPage.onActivityResult(resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        if (this.webPage != null) {
            // The page always sees the back event, but the activity closes only while backEnabled
            // is true.
            this.webPage.onBackPress();
        }

        if (this.backEnabled) {
            super.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        DorrezoLog.debug("DorrezoActivity onDestroy");

        if (this.container != null) {
            this.container.removeAllViews();
        }

        if (this.webPage != null) {
            // Listener and activity are cleared before reset so later page callbacks cannot reach
            // this destroyed activity.
            this.webPage.setErrorListener((ViewListener) null);
            this.webPage.attachActivity((Activity) null);
            this.webPage.reset();
            // An owned page is destroyed, while a borrowed one has only its WebView released.
            if (this.newWebView) {
                this.webPage.destroy();
            } else {
                this.webPage.getWebView().release();
            }
        }

        this.floatingButton = null;
        this.container = null;

        // Reported with true here, after the false report that onDone may already have made.
        DorrezoEventBridge.handleMetClosed(fromSource, true);

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.webPage != null) {
            // The page pauses before the activity does, and in onResume it resumes only after the
            // activity has resumed.
            this.webPage.onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webPage != null) {
            this.webPage.onResume();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Runs on the first start only; a later onStart after returning keeps the existing
            // page.
            if (this.container != null && this.webPage == null) {
                this.createWebPage();
                if (this.webPage != null) {
                    this.addFloatingButton();
                    this.webPage.setErrorListener(this);
                    this.loadUrl(false);
                    // A borrowed WebView may still be attached to an earlier parent, and adding it
                    // again without removal would throw.
                    if (this.webPage.getWebView().getParent() != null) {
                        ((ViewGroup) this.webPage.getWebView().getParent()).removeView(this.webPage.getWebView());
                    }

                    // The WebView fills the container in both directions.
                    this.container.addView(this.webPage.getWebView(), new LayoutParams(-1, -1));
                } else {
                    // With no page to show, the activity closes at once.
                    this.finish();
                }
            }
        } catch (Exception e) {
            // Any failure while building or loading the page finishes the activity without a
            // callback.
            this.finish();
        }
    }
}

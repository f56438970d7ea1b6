package com.callevex.book.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.callevex.book.sdk.manager.SdkViewManager;
import com.callevex.book.sdk.sdkview.WebPageView;
import com.callevex.book.sdk.utils.AppUtils2;

/**
 * A web page of the SDK (terms, privacy, offer details...) in its own screen, with the JS
 * bridges of the SDK views. immersive draws under the status bar, light gives it dark icons.
 */
public class BookTermsActivity extends BookActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_IMMERSIVE = "immersive";
    public static final String EXTRA_LIGHT = "light";
    public static final String EXTRA_NORMAL_MODE = "normalMode";

    public WebPageView pageView;

    public static void start(Context context, String url, boolean immersive, boolean light, boolean normalMode) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, BookTermsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IMMERSIVE, immersive);
        intent.putExtra(EXTRA_LIGHT, light);
        intent.putExtra(EXTRA_NORMAL_MODE, normalMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int flags = 0;
        if (intent.getBooleanExtra(EXTRA_IMMERSIVE, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (intent.getBooleanExtra(EXTRA_LIGHT, false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        pageView = (WebPageView) SdkViewManager.createSdkView(this, -1, null);
        root.addView(pageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setContentView(root);
        pageView.openUrl(intent.getStringExtra(EXTRA_URL));
    }

    /**
     * The page asks to close (confirm type "1"); type "2" also hands msg to the other SDK pages.
     */
    public void a(String code, String msg) {
        if ("2".equals(code) && !TextUtils.isEmpty(msg)) SdkViewManager.broadcastMessage(msg);
        finish();
    }

    /**
     * The page asks to open msg in this screen (confirm type "5").
     */
    public void b(String code, String msg) {
        if (!TextUtils.isEmpty(msg)) pageView.openUrl(msg);
    }

    /**
     * The page asks to open msg outside the app (confirm type "6").
     */
    public void c(String code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils2.startActivityInternal(this, view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageView.onRestart();
    }

    @Override
    protected void onPause() {
        pageView.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (pageView.webView != null && pageView.webView.canGoBack()) {
            pageView.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        pageView.onDestroy();
        super.onDestroy();
    }
}

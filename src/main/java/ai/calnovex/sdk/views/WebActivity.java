package ai.calnovex.sdk.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The CalnoVex offer page: shows the URL passed under "bundle-key-params" in a WebView, with a
 * progress indicator while a page loads. h_3 and i hold the ids of the survey on show, used when
 * the user reports a reason for leaving it.
 */
public class WebActivity extends Activity {
    public static final String EXTRA_PARAMS = "bundle-key-params";

    /** 1 once a page has finished loading, 0 before. */
    public static int stateCode;

    public WebView d;
    public ProgressBar progress;
    public String g;
    public String h_3;
    public String i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        d = new WebView(this);
        WebSettings settings = d.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        d.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                d(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                stateCode = 1;
                d(false);
            }
        });
        root.addView(d, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;
        root.addView(progress, params);
        setContentView(root);
        g = getIntent().getStringExtra(EXTRA_PARAMS);
        if (g == null) {
            finish();
            return;
        }
        d.loadUrl(g);
    }

    /** Shows or hides the loading indicator. */
    public void d(boolean loading) {
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (d != null && d.canGoBack()) {
            d.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (d != null) {
            d.destroy();
        }
        super.onDestroy();
    }
}

package com.dorrezo.space.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Full-screen page of a configured placement (offer wall, GSpace, interactive), opened with the
 * extra "PlacementId".
 */
public class DorrezoWebActivity extends Activity {
    private OverlayPageView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new OverlayPageView(this, false);
        page.initFromIntent(getIntent());
        if (page.getContainer() != null) {
            setContentView(page.getContainer());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        page.createWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.resumeWebView();
    }

    @Override
    protected void onPause() {
        page.pauseWebView();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        page.onWebPageDismissed();
        // Back leaves the page only once it may be closed (closable placement, page ready or failed).
        if (page.isFailedShown()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        page.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (page.getContainer() != null) {
            page.release();
        }
        super.onDestroy();
    }
}

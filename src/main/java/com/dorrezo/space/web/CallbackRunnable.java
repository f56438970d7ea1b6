/*
 * Defers one static call on a single payload, chosen by kind. Kind 0 retries a load through the
 * PlacementWebViewClient, 1 destroys a WebViewManager, and 2 sets up views from a map of
 * PlacementViews. Any other kind resets a PlacementView to blank. The payload must have the type
 * that its kind casts to.
 */
package com.dorrezo.space.web;

import java.util.Map;

public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final Object payload;

    public CallbackRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                PlacementView.runResetToBlank((PlacementView) payload);
                break;
            case 0:
                PlacementView.PlacementWebViewClient.runRetryLoad((PlacementView.PlacementWebViewClient) payload);
                break;
            case 1:
                WebViewManager.destroyOn((WebViewManager) payload);
                break;
            case 2:
                WebViewManager.initViews((Map<String, PlacementView>) payload);
                break;

        }
    }
}

package com.dorrezo.space.component;

import android.view.View;

/**
 * Click on the load-failed view: kind 0 reloads an OverlayPageView, kind 1 a DorrezoActivity.
 */
final class ScarAdapterLoader implements View.OnClickListener {
    private final Object target;
    private final int kind;

    ScarAdapterLoader(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            OverlayPageView.callOnCloseClicked((OverlayPageView) target, view);
        } else {
            DorrezoActivity.callOnIconClicked((DorrezoActivity) target, view);
        }
    }
}

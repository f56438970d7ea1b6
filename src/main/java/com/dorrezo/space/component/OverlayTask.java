package com.dorrezo.space.component;

/**
 * Main-thread updates of an OverlayPageView: 0 refreshes the close button, 1 removes the failed
 * view, 2 shows the close button once the page is ready, 3 shows the failed view.
 */
final class OverlayTask implements Runnable {
    private final OverlayPageView page;
    private final int kind;

    OverlayTask(OverlayPageView page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                OverlayPageView.callRefreshCloseButton(page);
                break;
            case 1:
                OverlayPageView.callRemoveFailedView(page);
                break;
            case 2:
                OverlayPageView.callUpdateCloseButton(page);
                break;
            default:
                OverlayPageView.callShowFailedViewIfAllowed(page);
                break;
        }
    }
}

package com.dorrezo.space.component;

/**
 * Main-thread updates of DorrezoActivity: 0 shows the load-failed view, 1 updates the close
 * button, 2 shows the close button once the page allows it, 3 hides the load-failed view.
 */
final class ActivityAction implements Runnable {
    private final DorrezoActivity activity;
    private final int kind;

    ActivityAction(DorrezoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                DorrezoActivity.callShowLoadFailedIfNeeded(activity);
                break;
            case 1:
                DorrezoActivity.callUpdateButtonVisibility(activity);
                break;
            case 2:
                DorrezoActivity.callShowButtonIfReady(activity);
                break;
            default:
                DorrezoActivity.callHideLoadFailed(activity);
                break;
        }
    }
}

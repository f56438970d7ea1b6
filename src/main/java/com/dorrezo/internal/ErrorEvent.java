package com.dorrezo.internal;

import com.dorrezo.space.model.DorrezoError;

/**
 * Passes a placement error to the listener on the main thread; code picks the listener method.
 */
public final class ErrorEvent implements Runnable {
    private final String pid;
    private final DorrezoError error;
    private final int code;

    public ErrorEvent(String pid, DorrezoError error, int code) {
        this.pid = pid;
        this.error = error;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                DorrezoEventBridge.forwardOfferWallOpenFailed(pid, error);
                break;
            case 1:
                DorrezoEventBridge.forwardIconShowFailed(pid, error);
                break;
            case 2:
                DorrezoEventBridge.forwardInteractiveOpenFailed(pid, error);
                break;
            case 3:
                DorrezoEventBridge.forwardIconLoadFailed(pid, error);
                break;
            default:
                DorrezoEventBridge.forwardGSpaceOpenFailed(pid, error);
                break;
        }
    }
}

package com.dorrezo.internal;

/**
 * Passes a placement event to the listener on the main thread; code picks the listener method.
 */
public final class PidEvent implements Runnable {
    private final String pid;
    private final int code;

    public PidEvent(String pid, int code) {
        this.pid = pid;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                DorrezoEventBridge.forwardIconClick(pid);
                break;
            case 1:
                DorrezoEventBridge.forwardGSpaceOpen(pid);
                break;
            case 2:
                DorrezoEventBridge.forwardInteractiveOpen(pid);
                break;
            case 3:
                DorrezoEventBridge.forwardOfferWallOpen(pid);
                break;
            case 4:
                DorrezoEventBridge.forwardGSpaceClose(pid);
                break;
            case 5:
                DorrezoEventBridge.forwardIconReady(pid);
                break;
            case 6:
                DorrezoEventBridge.forwardInteractiveClose(pid);
                break;
            default:
                DorrezoEventBridge.forwardOfferWallClose(pid);
                break;
        }
    }
}

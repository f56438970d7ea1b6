package com.dorrezo.internal;

/**
 * kind 0 passes a user interaction (pid, type) to the listener; kind 1 sends a tracking event
 * (event JSON, pid) to the server.
 */
public final class EventTask implements Runnable {
    private final String first;
    private final String second;
    private final int kind;

    public EventTask(String first, String second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            DorrezoEventBridge.forwardUserInteraction(first, second);
        } else {
            DorrezoApi.logEvent(first, second);
        }
    }
}

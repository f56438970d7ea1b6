package com.dorrezo.internal;

/**
 * Receives what a placement page asks of the screen that hosts it.
 */
public interface ViewListener {
    void onDone();

    void onClose();

    void onError();

    void onMessage(String message);

    void onCloseWithReason(String reason);

    void onErrorMessage(String message);

    void onOpenUrl(String url);
}

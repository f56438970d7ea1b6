package com.solvolix.manager;

import com.callevex.book.sdk.listener.BookNotificationCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the callback once the SDK's notification check is done.
 */
public final class NotificationResultCallback implements BookNotificationCallback {

    public final Function0<Unit> callback;

    public NotificationResultCallback(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void result() {
        callback.invoke();
    }
}

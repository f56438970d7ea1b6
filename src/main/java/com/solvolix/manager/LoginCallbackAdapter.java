/*
 * Adapts the SDK login listener to a Kotlin function taking a success flag, an error code and a
 * message.
 */
package com.solvolix.manager;

import com.callevex.book.sdk.listener.BookLoginListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class LoginCallbackAdapter implements BookLoginListener {

    public final Function3<Boolean, Integer, String, Unit> callback;

    public LoginCallbackAdapter(Function3<? super Boolean, ? super Integer, ? super String, Unit> callback) {
        // The unchecked cast drops the wildcards so invoke accepts concrete Boolean, Integer and
        // String.
        this.callback = (Function3<Boolean, Integer, String, Unit>) callback;
    }

    @Override
    public void onSuccess() {
        // Success is reported as true, code 0, null message.
        callback.invoke(true, 0, null);
    }

    @Override
    public void onError(int i, String s) {
        callback.invoke(false, i, s);
    }
}

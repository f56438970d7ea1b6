package com.solvolix.manager;

import com.callevex.book.sdk.listener.BookLoginListener;

import p9.q_2;

/**
 * Turns the SDK login listener into one callback of (success, code, message).
 */
public final class LoginCallbackAdapter implements BookLoginListener {

    public final q_2<Boolean, Integer, String, h9.d_2> callback;

    public LoginCallbackAdapter(q_2<? super Boolean, ? super Integer, ? super String, h9.d_2> callback) {
        this.callback = (q_2<Boolean, Integer, String, h9.d_2>) callback;
    }

    @Override
    public void onSuccess() {
        // Success is always reported as code 0 with a null message.
        callback.invoke(true, 0, null);
    }

    @Override
    public void onError(int i, String s) {
        callback.invoke(false, i, s);
    }
}

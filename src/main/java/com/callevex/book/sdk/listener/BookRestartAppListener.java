/*
 * Single hook that is called to restart the app.
 */
package com.callevex.book.sdk.listener;

public interface BookRestartAppListener extends BookListener {
    void onRestart();
}

/*
 * Callback with a single no-argument method, onDone.
 */
package com.dorrezo.internal;

public interface PlayTimeCallback {
    void onDone();
}

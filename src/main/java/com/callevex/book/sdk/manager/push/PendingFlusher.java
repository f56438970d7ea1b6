/*
 * Declares a single hook that replays a push held back earlier, for example until the user logs
 * in.
 */
package com.callevex.book.sdk.manager.push;

public interface PendingFlusher {
    void flushPending();
}

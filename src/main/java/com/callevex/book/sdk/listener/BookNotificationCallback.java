/*
 * Notification callback with a single parameterless result hook.
 */
package com.callevex.book.sdk.listener;

public interface BookNotificationCallback extends BookListener {
    void result();
}

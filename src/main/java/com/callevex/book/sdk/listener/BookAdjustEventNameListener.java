/*
 * Callback that turns an event name into the name to track instead.
 */
package com.callevex.book.sdk.listener;

public interface BookAdjustEventNameListener extends BookListener {

    String call(String name);
}

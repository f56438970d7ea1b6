/*
 * Turns an encoded payload into a deep link string for AdjustManager's request methods.
 */
package com.callevex.book.sdk.listener;

public interface BookCallLinkAdjListener extends BookListener {

    String loadDeepLink(String content);
}

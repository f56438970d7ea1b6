package com.callevex.book.sdk.utils.listener;

/**
 * Supplies a page URL, e.g. the terms or privacy page the login screen opens.
 */
public interface UrlProvider {
    String getUrl();
}

/*
 * Contract for the token lifecycle: status trigger, delayed scheduling, loading and result
 * reporting.
 */
package com.callevex.book.sdk.utils.google;

public interface GoogleTokenApi {
    void onStatusChanged(int status);
    void scheduleToken(long duration);
    void loadToken();
    void sendMessage(boolean success, String message);
    void startLoading();
}

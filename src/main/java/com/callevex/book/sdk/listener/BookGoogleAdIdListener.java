/*
 * Receives the Google advertising id once it has been obtained.
 */
package com.callevex.book.sdk.listener;

public interface BookGoogleAdIdListener extends BookListener {

    void onSuccess(String googleAdId);
}

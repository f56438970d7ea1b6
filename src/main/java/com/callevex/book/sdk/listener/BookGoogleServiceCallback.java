/*
 * Reports a Google services check as a dialog error code, success or failure.
 */
package com.callevex.book.sdk.listener;

public interface BookGoogleServiceCallback extends BookListener {
    void onShowGoogleDialog(int errorCode);

    void onSuccess();

    void onError(int code, String error);
}

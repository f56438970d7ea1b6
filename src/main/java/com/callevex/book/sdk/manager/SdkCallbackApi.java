package com.callevex.book.sdk.manager;

/**
 * Callback types the SDK hands results through.
 */
public interface SdkCallbackApi {

    /**
     * One result: whether it worked, and the payload or error message.
     */
    interface ResultCallback {
        void onResult(boolean success, String message);
    }
}

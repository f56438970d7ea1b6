/*
 * Callbacks for a view's ready, retry and hidden states and for turning a loading state on or off.
 */
package com.callevex.book.sdk.sdkview;

public interface ViewStateListener {

    void onReady();

    void setLoading(boolean loading);

    void onRetry();

    void onHidden();
}

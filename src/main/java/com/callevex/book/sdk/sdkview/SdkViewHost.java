/*
 * Lifecycle and script hooks a hosting screen calls on an SDK web page view.
 */
package com.callevex.book.sdk.sdkview;

public interface SdkViewHost {

    void runScript(String script);

    void onDestroy();

    void onStart();

    void onRestart();

    void onPause();

    String getLoadUrl();

}

/*
 * The public entry point for push handling. It registers the listener, turns launch intents into
 * push data and dispatches push maps, and it inherits the pending-push flush.
 */
package com.callevex.book.sdk.manager.push;

import android.app.Activity;
import android.content.Intent;

import com.callevex.book.sdk.listener.BookPushListener;

import java.util.Map;

public interface PushApi extends PendingFlusher{

    void setPushListener(BookPushListener pushListener);

    BookPushListener getPushListener();

    void handleIntent(Activity activity, Intent intent);

    void dispatch(Map<String, String> data, String title, String content, boolean fromIntent);
}

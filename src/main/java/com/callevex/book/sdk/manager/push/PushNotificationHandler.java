/*
 * Shows a system notification through PlayNotificationManager. It uses the titleNotification and
 * contentNotification values that PushApiImpl.dispatch writes into every push map, and any failure
 * is logged and swallowed.
 */
package com.callevex.book.sdk.manager.push;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.manager.PlayNotificationManager;

import java.util.Map;

public class PushNotificationHandler implements PushProcessor {

    public static final String KEY_TITLE_NOTIFICATION = "titleNotification";
    public static final String KEY_CONTENT_NOTIFICATION = "contentNotification";

    @Override
    public void handle(Map<String, String> data) {
        try {
            PlayNotificationManager.SingletonHolder
                    .get()
                    .showNotification(
                            BookSDk.getInstance().loadContext(),
                            data.get(KEY_TITLE_NOTIFICATION),
                            data.get(KEY_CONTENT_NOTIFICATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

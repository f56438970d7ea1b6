/*
 * Reports an analytics event named by the push's clcickEventName value. Pushes opened from an
 * intent use the plain name; all others get _through appended.
 */
package com.callevex.book.sdk.manager.push;

import android.text.TextUtils;

import com.callevex.book.sdk.manager.event.EventManager;

import java.util.Map;

public class PushEventHandler implements PushProcessor {

    public static final String KEY_EVENT_NAME = "clcickEventName";

    @Override
    public void handle(Map<String, String> data) {
        try {
            if (data == null || data.isEmpty()) {
                return;
            }
            String eventName = data.get(KEY_EVENT_NAME);
            String fromIntent = data.get(PushApiImpl.KEY_FROM_INTENT);
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            // Example: the name open is reported as open when from_intent is true, and as
            // open_through when the flag is false or missing.
            if (TextUtils.equals("true", fromIntent)) {
                EventManager.event(eventName);
            } else {
                EventManager.event(eventName + "_through");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for Firebase Cloud Messaging's RemoteMessage (stand-in build), built from the push's Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public final Bundle bundle;
    public Notification notification;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public synchronized Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String) || key.startsWith("google.") || key.startsWith("gcm.")
                        || key.equals("from") || key.equals("message_type") || key.equals("collapse_key")) continue;
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (notification == null && NotificationParams.isNotification(bundle))
            notification = new Notification(new NotificationParams(bundle));
        return notification;
    }

    public static class Notification {
        /** title */
        public final String a;
        /** body */
        public final String b;

        public Notification(NotificationParams params) {
            a = params.getString("gcm.n.title");
            b = params.getString("gcm.n.body");
        }

        public String getTitle() {
            return a;
        }

        public String getBody() {
            return b;
        }
    }
}

// Stand-in for Firebase Cloud Messaging's NotificationParams (stand-in build): reads the notification keys of a
// push Bundle, under the "gcm.n." prefix or the older "gcm.notification." one.
package com.google.firebase.messaging;

import android.os.Bundle;

public class NotificationParams {
    private final Bundle bundle;

    public NotificationParams(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public static boolean isNotification(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.notification.e"))
                || bundle.getString("gcm.n.title") != null || bundle.getString("gcm.notification.title") != null
                || bundle.getString("gcm.n.body") != null || bundle.getString("gcm.notification.body") != null;
    }

    public String getString(String key) {
        String value = bundle.getString(key);
        if (value == null && key.startsWith("gcm.n.")) value = bundle.getString("gcm.notification." + key.substring(6));
        return value;
    }
}

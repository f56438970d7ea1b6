/*
 * Handles Firebase Cloud Messaging callbacks for the SDK. Each received message logs its sender
 * and data entries. Only messages with a non-empty data map go on to PushApiImpl's dispatcher,
 * together with a title and body when a notification is present. When the message has no
 * notification object but its bundle qualifies as one, a notification is built from the bundle
 * first. The token and intent overrides only call the superclass.
 */
package com.callevex.book.sdk.receiver;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.NotificationParams;
import com.google.firebase.messaging.RemoteMessage;
import com.callevex.book.sdk.manager.push.PushApiImpl;
import com.callevex.book.sdk.utils.SdkLogger;

import java.util.Map;

/**
 * Firebase push MessagingService 消息
 */
public class BookFirebaseMessagingService extends FirebaseMessagingService implements ReceiverMarker {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage == null) {
            return;
        }

        Bundle t = remoteMessage.bundle;
        // Reads the sender straight from the message's bundle, which must be non-null here.
        String from = t.getString("from");
        SdkLogger.debug("push:From: " + from);

        if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty()) {
            Map<String, String> map = remoteMessage.getData();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                SdkLogger.debug("push:Message data payload:" + "key-" + entry.getKey() + ",value-" + entry.getValue());
            }

            String title = null, body = null;
            // The notification built here is stored on the message itself, so later reads of
            // remoteMessage.notification see the same object.
            if (remoteMessage.notification == null && NotificationParams.isNotification(t)) {
                remoteMessage.notification = new RemoteMessage.Notification(new NotificationParams(t));
            }

            if (remoteMessage.notification != null) {
                title = remoteMessage.notification.a;
                body = remoteMessage.notification.b;
            }

            // title and body stay null when neither the message nor its bundle yields a
            // notification.
            PushApiImpl.PushApiHolder.getInstance().dispatch(map, title, body, false);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }
}

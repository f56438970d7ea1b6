// Stand-in for an obfuscated internal of Firebase Cloud Messaging (stand-in build): a logs a delivered message intent (outside SDK not served; called members only).
package com.google.firebase.messaging;

import android.content.Intent;
import android.util.Log;

public class j_2 {
    public static void a(Intent intent) {
        Log.d("FirebaseMessaging", "message delivered: " + intent);
    }
}

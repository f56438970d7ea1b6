// Stand-in for an obfuscated internal of Firebase Cloud Messaging (stand-in build): the service connection; a_2 is a bound intent with its completion (outside SDK not served; called members only).
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public class h0_2 {
    public static class a_2 {
        public final Intent a;
        public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

        public a_2(Intent intent) {
            a = intent;
        }
    }
}

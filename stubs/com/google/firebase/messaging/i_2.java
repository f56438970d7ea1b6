// Stand-in for an obfuscated internal of Firebase Cloud Messaging (stand-in build): a hands a message intent to the app's messaging service and completes with its result code (outside SDK not served; called members only).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class i_2 {
    public static Task<Object> a(Context context, Intent intent) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        try {
            context.startService(intent);
            source.setResult(-1);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}

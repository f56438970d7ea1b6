// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (stand-in build): the registration token is made on
// this device once and kept in the app's preferences, as no messaging server is reached.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            FirebaseApp.getInstance();
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The token, read at once. */
    public String a() {
        return readToken();
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(readToken());
        return source.getTask();
    }

    private String readToken() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + context.getPackageName();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}

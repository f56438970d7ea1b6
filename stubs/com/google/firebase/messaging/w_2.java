// Stand-in for an obfuscated internal of Firebase Cloud Messaging (stand-in build): a shared-preferences backed queue (a the preferences, b the key, c the separator, d the queued items) (outside SDK not served; called members only).
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public class w_2 {
    public final SharedPreferences a;
    public final String b;
    public final String c;
    public final ArrayDeque<String> d = new ArrayDeque<>();

    public w_2(SharedPreferences preferences, String key, String separator) {
        a = preferences;
        b = key;
        c = separator;
    }
}

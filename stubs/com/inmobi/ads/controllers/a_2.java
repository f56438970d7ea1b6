// Stand-in for an obfuscated internal of the InMobi SDK (an ad unit controller; e holds its web-controller hook) (outside SDK not served; called members only).
package com.inmobi.ads.controllers;

import android.content.Context;

import com.inmobi.media.n9_2;
import com.inmobi.media.ta_2;
import com.inmobi.media.w6_2;

import org.json.JSONObject;

public class a_2 {
    public static void a(a_2 t, JSONObject receivedTime) {
    }

    public static void a(a_2 t, ta_2 configResponse) {
    }

    public static void a(Context context, a_2 t) {
    }

    public static void b(a_2 t, n9_2 data) {
    }

    public static void c(a_2 t) {
    }

    public static void c(a_2 t, n9_2 data) {
    }

    public static void d(a_2 t) {
    }

    public static void d(a_2 t, n9_2 data) {
    }

    public static class e {
        public static void a(w6_2 webController, a_2 controller) {
        }
    }
}

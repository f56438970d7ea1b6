// Stand-in for the Facebook SDK's cloudbridge request runner (obfuscated) (outside SDK not served; called members only).
package com.facebook.appevents.cloudbridge;

import com.facebook.GraphRequest;

public final class c_2 {
    public static void a(GraphRequest request) {
        request.c();
    }
}

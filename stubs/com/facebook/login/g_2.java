// Stand-in for the Facebook SDK's LoginLogger (obfuscated): b is its app events logger (outside SDK not served; called members only).
package com.facebook.login;

import android.os.Bundle;
import android.util.Log;

public class g_2 {
    public final Logger b = new Logger();

    public static class Logger {
        public void a(Bundle parameters, String eventName) {
            Log.i("LoginLogger", eventName + " " + parameters);
        }
    }
}

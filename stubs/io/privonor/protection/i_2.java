// Stand-in for an obfuscated internal of the Privonor protection library (not served): its API client. b_2 is a request callback (a success, b failure), c_2 one that takes the JSON reply, a a listener holding a callback; c reports an error event to the log (outside SDK not served; called members only).
package io.privonor.protection;

import android.util.Log;

import org.json.JSONObject;

public final class i_2 {
    public interface b_2 {
        void a();

        void b(Exception e);
    }

    public interface c_2 extends b_2 {
        void c(JSONObject json);
    }

    public static class a {
        public final b_2 val$a;

        public a(b_2 callback) {
            val$a = callback;
        }
    }

    public static void c(String event, Object source, Exception e) {
        Log.e("PrivonorProtection", event + " (" + source + ")", e);
    }
}

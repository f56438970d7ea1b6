// Stand-in for the Privonor offerwall SDK's entry point (not served): init succeeds for a non-empty app token
// (a test sets failNextInit to make it fail), and the offerwall opens PrivonorActivity, which reports opened and closed.
package io.privonor.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Privonor {
    public static volatile boolean failNextInit;
    private static volatile boolean initialized;
    static volatile PrivonorOfferwallListener offerwallListener;
    static volatile Options options;

    public static class Options {
        PrivonorParams params;
        String userId;

        public Options setParams(PrivonorParams params) {
            this.params = params;
            return this;
        }

        public Options setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Context context, String appToken, Options opts, PrivonorInitialisationListener listener) {
        boolean fail = failNextInit || appToken == null || appToken.isEmpty();
        failNextInit = false;
        options = opts;
        initialized = !fail;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (fail) listener.onInitialisationError(new PrivonorException("initialisation failed"));
            else listener.onInitialisationFinished();
        });
    }

    public static void setOfferwallListener(PrivonorOfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean canShowOfferwall(Context context) throws PrivonorException {
        if (!initialized) throw new PrivonorNotInitializedException();
        return true;
    }

    public static Intent getOfferwallIntent(Context context) throws PrivonorException {
        if (!initialized) throw new PrivonorNotInitializedException();
        return new Intent(context, PrivonorActivity.class);
    }
}

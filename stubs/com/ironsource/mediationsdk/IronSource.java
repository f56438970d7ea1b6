// Stand-in for the IronSource mediation SDK's offerwall API (not served): init makes the offerwall available
// (unless a test set failNextLoad), showOfferwall runs the listener's opened and closed callbacks in order.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    public static volatile boolean failNextLoad;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OfferwallListener listener;
    private static String userId;
    private static volatile boolean available;

    public static void setOfferwallListener(OfferwallListener l) {
        listener = l;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... units) {
        boolean ok = !failNextLoad && appKey != null && !appKey.isEmpty();
        failNextLoad = false;
        available = ok;
        MAIN.post(() -> {
            if (listener != null) listener.onOfferwallAvailable(ok);
        });
    }

    public static boolean isOfferwallAvailable() {
        return available;
    }

    public static void showOfferwall() {
        OfferwallListener l = listener;
        MAIN.post(() -> {
            if (l == null) return;
            if (!available) {
                l.onOfferwallShowFailed(new IronSourceError(509, "Offerwall not available"));
                return;
            }
            l.onOfferwallOpened();
            l.onOfferwallClosed();
        });
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}

// Stand-in for the Tapjoy SDK entry point (com.tapjoy:tapjoy-android-sdk, not served): connects at once and hands out placements
// whose content loads and shows locally. A test sets failNextRequest to make the next placement request fail (no fill path).
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    public static volatile boolean failNextRequest;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean connected;
    private static Activity activity;
    private static String userId;

    public static String getVersion() {
        return "stub";
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        connected = sdkKey != null && !sdkKey.isEmpty();
        MAIN.post(() -> {
            if (connected) listener.onConnectSuccess();
            else listener.onConnectFailure();
        });
    }

    public static void setUserID(String id, TJSetUserIDListener listener) {
        userId = id;
        MAIN.post(() -> {
            if (id != null && !id.isEmpty()) listener.onSetUserIDSuccess();
            else listener.onSetUserIDFailure("empty user id");
        });
    }

    public static void setActivity(Activity a) {
        activity = a;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        MAIN.post(() -> {
            if (connected) listener.onGetCurrencyBalanceResponse("coins", 0);
            else listener.onGetCurrencyBalanceResponseFailure("not connected");
        });
    }
}

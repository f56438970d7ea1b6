// Stand-in for the Adjust SDK (com.adjust.sdk, not served at the versions needed): no attribution server, so a
// started SDK reports an organic attribution, gives the device a random adid and reports each tracked event as sent.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Adjust {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static String adid;

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        if (adid == null) adid = UUID.randomUUID().toString().replace("-", "");
        attribution = AdjustAttribution.organic(adid);
        AdjustAttribution current = attribution;
        MAIN.post(() -> {
            if (adjustConfig.onAttributionChangedListener != null)
                adjustConfig.onAttributionChangedListener.onAttributionChanged(current);
        });
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
        AdjustConfig c = config;
        if (c == null || event == null) return;
        MAIN.post(() -> {
            if (c.onEventTrackingSucceededListener != null) {
                AdjustEventSuccess success = new AdjustEventSuccess();
                success.eventToken = event.eventToken;
                success.adid = adid;
                c.onEventTrackingSucceededListener.onFinishedEventTrackingSucceeded(success);
            }
        });
    }

    public static synchronized void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static synchronized String getAdid() {
        return adid;
    }

    public static synchronized AdjustAttribution getAttribution() {
        return attribution;
    }
}

// Stand-in for the Facebook SDK's FetchedAppSettingsManager: no settings server is reached, so no app has fetched settings; f also names the pending callbacks (outside SDK not served; called members only).
package com.facebook.internal;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class FetchedAppSettingsManager {
    public interface a_2 {
        void onError();
    }

    public static final ConcurrentLinkedQueue<a_2> f = new ConcurrentLinkedQueue<>();

    public static FetchedAppSettings f(String applicationId, boolean forceRequery) {
        return null;
    }

    /** Loads the settings; with no server, every pending callback gets onError. */
    public static void c() {
        a_2 callback;
        while ((callback = f.poll()) != null) callback.onError();
    }
}

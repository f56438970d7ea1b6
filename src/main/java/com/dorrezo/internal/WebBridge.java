package com.dorrezo.internal;

/**
 * Reacts to the whole app moving to the foreground or background (ActivityTracker): on return
 * the offer tasks' usage is reported, on leaving the time is kept for pages (getLastPauseTime).
 */
public final class WebBridge {
    private static final WebBridge INSTANCE = new WebBridge();

    public static WebBridge getInstance() {
        return INSTANCE;
    }

    public void onAppResume() {
        OfferTaskManager.startReporting(SdkContext.Singleton.getApplication());
    }

    public void onAppPause() {
        DorrezoPreferences.getInstance().putValue("last_session_time", String.valueOf(System.currentTimeMillis()));
    }
}

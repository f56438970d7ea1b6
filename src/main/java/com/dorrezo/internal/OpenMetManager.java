package com.dorrezo.internal;

import android.content.Intent;
import android.text.TextUtils;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.utils.PluginUtils;

/**
 * Opens a "dorrezo:" intent's page (met_url) in DorrezoActivity and reports its open, close or
 * failure to the callback given with it.
 */
public final class OpenMetManager {
    private Dorrezo.OnOpenMetStatusCallback callback;

    public static final class OpenMetHolder {
        private static final OpenMetManager INSTANCE = new OpenMetManager();

        public static OpenMetManager getInstance() {
            return INSTANCE;
        }
    }

    public static OpenMetManager getInstance() {
        return OpenMetHolder.getInstance();
    }

    /** False when the intent is not a dorrezo link or carries no page url. */
    public boolean openMet(Intent intent, Dorrezo.OnOpenMetStatusCallback callback) {
        if (!PluginUtils.isIntent(intent)) {
            return false;
        }
        String url = PluginUtils.getUrl(intent);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        this.callback = callback;
        IntentLauncher.startDorrezoActivity(1, "", url);
        return true;
    }

    public void notifyOpened() {
        if (callback != null) callback.onMetOpened();
    }

    public void notifyClosed() {
        if (callback != null) callback.onMetClosed();
    }

    public void notifyOpenFailed(String error) {
        if (callback != null) callback.onMetOpenFailed(error);
    }
}

/*
 * Declares configuration accessors: context, handler, network policy, preferences, cache settings,
 * app id, four integer limits, plus a refresh call.
 */
package database;

import android.content.Context;
import android.os.Handler;
import config.NetworkPolicy;
import config.PreferenceStore;
import cache.CacheSettings;

public interface AppConfig {
    void refresh();
    Context getContext();
    NetworkPolicy getPolicy();
    PreferenceStore getPreferences();
    CacheSettings getSettings();
    String getAppId();
    Handler getHandler();
    int getMaxSize();
    int getPriority();
    int getRetryCount();
    int getBatchSize();
}

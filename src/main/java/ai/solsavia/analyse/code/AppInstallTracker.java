/*
 * Reads the package's first-install and last-update times once, when the shared instance is built,
 * and turns them into one-time analytics events. reportInstallAndUpdate compares those times with
 * values kept in shared preferences under "first_install_time" and "last_update_time". It sends
 * "#app_install" or "#app_update" only when the stored value shows the event is new, then stores
 * the current value so later calls stay silent.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.ContextUtils;
import ai.solsavia.common.util.SPUtil;
import ai.solsavia.common.util.log.DevLog;

import android.content.pm.PackageInfo;

import app.runnables.StringUtils;

import org.json.JSONObject;

public class AppInstallTracker {
    public static final String LOG_TAG = StringUtils.formatClassName(AppInstallTracker.class, ": ");

    public long firstInstallTime = 0;
    public long lastUpdateTime = 0;
    public boolean hasUpdated = false;

    public AppInstallTracker() {
        try {
            PackageInfo packageInfo = AppLaunchInfo.getPackageInfo2();

            firstInstallTime = packageInfo.firstInstallTime;
            lastUpdateTime = packageInfo.lastUpdateTime;
            // Equal times mean no update since install; if the package lookup throws, both times
            // stay 0 and hasUpdated stays false.
            hasUpdated = !(lastUpdateTime == firstInstallTime);
            DevLog.logD(LOG_TAG + "First Install Time: " + packageInfo.firstInstallTime);
            DevLog.logD(LOG_TAG + "Last Update Time: " + packageInfo.lastUpdateTime);
        } catch (Exception ignored) {
            DevLog.logW(LOG_TAG + "Exception occurred in getting app version");
        }
    }
    
    public void reportInstallAndUpdate() {
        try {
            long oldFirstInstallTime = SPUtil.getLong(ContextUtils.getApplication(), "first_install_time");
            // A stored value of 0 is read as no install recorded yet, so the install event is sent
            // and the real install time is then stored.
            if (oldFirstInstallTime == 0) {
                AnalyticsManager.Holder.INSTANCE.track("#app_install", null);
                SPUtil.putLong(ContextUtils.getApplication(), "first_install_time", firstInstallTime);
            }

            long oldLastUpdateTime = SPUtil.getLong(ContextUtils.getApplication(), "last_update_time");
            // Example: stored 1000 and current 2000 sends the update event and stores 2000; a
            // later call finds 2000 > 2000 false and sends nothing.
            if (hasUpdated && lastUpdateTime > oldLastUpdateTime) {
                JSONObject upEventProperties = new JSONObject();
                upEventProperties.put("#last_update_time", lastUpdateTime);
                AnalyticsManager.Holder.INSTANCE.track("#app_update", upEventProperties);
                SPUtil.putLong(ContextUtils.getApplication(), "last_update_time", lastUpdateTime);
            }
        } catch (Exception e) {}
    }

    /**
     * The holder class defers building the tracker, and so reading the package times, until
     * INSTANCE is first used.
     */
    public static final class InstanceHolder {
        public static final AppInstallTracker INSTANCE = new AppInstallTracker();
    }
}

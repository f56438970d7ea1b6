/*
 * A plain holder of settings whose only logic checks whether an auto-track event type's bit is set
 * in enabledEventMask.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.EmAnalytics;

public class AutoTrackConfig {
    public String projectToken;
    public String endpointUrl;
    public int flushIntervalSeconds;
    public int maxBatchSize;
    public int autoTrackLevel;
    public int sessionTimeout;
    public int retryCount;
    public long enabledEventMask; // 启用自动埋点事件的位掩码

    public boolean isEventEnabled(EmAnalytics.AutoTrackEventType event) {
        if (event == null || event.value() <= 0) return false;
        // A zero or negative mask disables every event.
        if (this.enabledEventMask <= 0) return false;
        // All of the event's bits must be set: mask 6 enables value 2 but not value 8.
        return (this.enabledEventMask & event.value()) == event.value();
    }
}

package ai.solsavia.analyse.code;

import ai.solsavia.common.util.ContextUtils;
import ai.solsavia.common.util.SPUtil;

/**
 * Upload batching: events are sent once flushBulkSize are queued, and at the latest every
 * flushBulkInterval ms. The last values from the init config are kept in preferences.
 */
public class AnalyticsSettings {
    public static final class Holder {
        public static final AnalyticsSettings INSTANCE = new AnalyticsSettings();
    }

    public int flushBulkSize;
    public int flushBulkInterval;

    public AnalyticsSettings() {
        int size = SPUtil.getInt(ContextUtils.getApplication(), "flush_bulk_size");
        int interval = SPUtil.getInt(ContextUtils.getApplication(), "flush_bulk_interval");
        flushBulkSize = size <= 0 ? 5 : size;
        flushBulkInterval = interval < 1000 ? 5000 : interval;
    }
}

package tasks;

import android.content.Context;

import com.dorrezo.internal.OfferTaskManager;

/**
 * Reports the time an offer task's app was used, off the main thread.
 */
public final class UsageReportTask implements Runnable {
    private final String appId;
    private final long foregroundTime;
    private final Context context;

    public UsageReportTask(String appId, long foregroundTime, Context context) {
        this.appId = appId;
        this.foregroundTime = foregroundTime;
        this.context = context;
    }

    @Override
    public void run() {
        OfferTaskManager.reportUsage(foregroundTime, context, appId);
    }
}

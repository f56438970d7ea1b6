package com.dorrezo.internal;

import android.content.Context;

/**
 * Background job with a context: kind 1 reports the usage of the saved offer tasks.
 */
public final class AdIdFetchTask implements Runnable {
    private final Context context;
    private final int kind;

    public AdIdFetchTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            OfferTaskManager.reportTaskUsage(context);
        }
    }
}

package com.callevex.book.sdk.time;

import android.content.Context;
import android.content.Intent;

/**
 * The play-time work BookSdkService drives: its lifecycle, the commands it receives, and the
 * watches it starts.
 */
public interface TimeController {
    void initTiming(Context context);

    void resumeTiming(Context context);

    void releaseTiming(Context context);

    void destroyTiming(Context context);

    void handleStartIntent(Intent intent, Context context);

    void handleReportIntent(Intent intent, Context context);

    void startTiming();

    void finishTiming(long startTime);

    void startTimingWithTid(Context context, String tid);
}

package com.dorrezo.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's executors: a small background pool for network and disk work, and the main looper.
 */
public class TaskExecutor {
    private final ScheduledExecutorService pool = Executors.newScheduledThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public void post(Runnable runnable) {
        pool.execute(runnable);
    }

    public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return pool.schedule(runnable, delay, unit);
    }

    public void postOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}

/*
 * Sends tasks to the shared ScheduledExecutorService held by the TaskExecutor singleton, and sends
 * main-thread work through its static mainHandler. Every method calls TaskExecutor.getInstance()
 * first.
 */
package ai.solsavia.common.util;

import ai.solsavia.analyse.code.TaskExecutor;

import android.os.Looper;

import androidx.annotation.Keep;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@Keep
public class ExecutorUtils {

    public static ScheduledFuture<?> schedule(Runnable command,
                                                 long delay, TimeUnit unit) {
        return TaskExecutor.getInstance().executor.schedule(command, delay, unit);
    }

    public static <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay,
                                                  TimeUnit unit) {
        return (ScheduledFuture<V>) TaskExecutor.getInstance().executor.schedule(callable, delay, unit);
    }

    public static void execute(Runnable task) {
        TaskExecutor.getInstance().executor.execute(task);
    }

    public static ScheduledExecutorService getPool() {
        return TaskExecutor.getInstance().executor;
    }

    public static void runOnUiThread(Runnable task) {
        // The result is unused. The call comes before mainHandler is read, so any setup it
        // performs has happened first.
        TaskExecutor.getInstance();
        // On the main thread the task runs synchronously before this method returns. Otherwise it
        // is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            TaskExecutor.mainHandler.post(task);
        }
    }

    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Fixed rate measures each period from the start of a run, while fixed delay measures from
        // the end of the previous run. For both, an exception thrown by a run stops all later
        // runs.
        return TaskExecutor.getInstance().executor.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    public static ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return TaskExecutor.getInstance().executor.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

}

/*
 * Supplies a shared scheduled thread pool through a singleton held by a SoftReference, together
 * with a Handler bound to the main Looper. getInstance creates a new TaskExecutor whenever the
 * reference is unset or has been cleared. Its pool starts with five core threads, and tasks the
 * pool rejects are logged and then dropped through a DiscardPolicy.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public final ScheduledThreadPoolExecutor executor;
    public static SoftReference<TaskExecutor> instanceRef;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ThreadPoolExecutor.DiscardPolicy rejectPolicy;

    /**
     * Once the garbage collector clears the soft reference, the next call builds a fresh executor
     * with its own new pool.
     */
    public static TaskExecutor getInstance() {
        if (instanceRef == null || instanceRef.get() == null) {
            instanceRef = new SoftReference<TaskExecutor>(new TaskExecutor());
        }
        TaskExecutor instance = instanceRef.get();
        return instance;

    }

    private void handleRejected(Runnable runnable, ThreadPoolExecutor executor) {
        DevLog.logW("Executor Rejected");
        rejectPolicy.rejectedExecution(runnable, executor);
    }

    public TaskExecutor() {
        this.rejectPolicy = new ThreadPoolExecutor.DiscardPolicy();
        int core = 5;
        this.executor = new ScheduledThreadPoolExecutor(core);
        this.executor.setKeepAliveTime(30L, TimeUnit.SECONDS);
        this.executor.setMaximumPoolSize(100);
        // Rejected tasks go through ExecutorHandler to handleRejected, so they are logged and
        // discarded instead of raising RejectedExecutionException.
        this.executor.setRejectedExecutionHandler(new TaskExecutor.ExecutorHandler());
    }

    private class ExecutorHandler implements RejectedExecutionHandler {

        public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor th) {
            TaskExecutor.this.handleRejected(runnable, th);
        }
    }
}

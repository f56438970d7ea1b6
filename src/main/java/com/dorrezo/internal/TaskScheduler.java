/*
 * Runs SDK background work on one single-thread scheduled executor, whose thread is named
 * sdk-ScheduleTask and which is rebuilt on demand, reached through a holder-class singleton.
 * addTask schedules either a one-shot or a fixed-rate task and, when given a non-empty ID,
 * remembers the returned future in a map; removeTask only drops that map entry. shutdown stops the
 * executor and empties the map, and the next addTask builds a fresh executor, so callers may keep
 * adding tasks after a shutdown. Scheduling errors go to ErrorUtils rather than being thrown.
 */
package com.dorrezo.internal;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Internal single-thread task scheduler backed by a {@link ScheduledExecutorService}.
 * Supports one-shot delayed tasks and fixed-rate repeating tasks.
 * Tasks can optionally be tagged with an ID for later removal.
 *
 * <p>Use {@link #getInstance()} to obtain the singleton instance.
 */
public class TaskScheduler {

    /**
     * Null after shutdown(); addTask recreates it when it finds it null or shut down.
     */
    protected ScheduledExecutorService executor;
    private final ThreadFactory threadFactory = new ScheduleThreadFactory();
    /**
     * Maps task ID to ScheduledFuture; a second addTask with the same ID overwrites the stored
     * future, while the earlier task keeps running untracked.
     */
    private final ConcurrentHashMap tasks = new ConcurrentHashMap();

    /**
     * The holder class defers creating the instance, and so the executor thread, until getInstance
     * is first called; JVM class initialization makes that creation happen exactly once.
     */
    public static class SingletonHolder {
        private static final TaskScheduler instance = new TaskScheduler();

        public static TaskScheduler getInstance() {
            return instance;
        }
    }

    /**
     * Returns the singleton instance of the TaskScheduler.
     *
     * @return the TaskScheduler instance
     */
    public static TaskScheduler getInstance() {
        return SingletonHolder.getInstance();
    }

    private TaskScheduler() {
        createExecutor();
    }

    /**
     * Removes a previously registered task by its ID.
     * The task itself is not cancelled; only the reference is removed from the map.
     *
     * @param taskId the task ID to remove
     */
    public void removeTask(String taskId) {
        DorrezoLog.debug("\u02bb\u02bc\u02bd\u02c9 removeTask: " + taskId);
        tasks.remove(taskId);
    }

    /**
     * Adds a task to the scheduler.
     *
     * <p>If the executor has been shut down or not yet created, a new one is
     * created automatically. Tasks are stored in a map keyed by their task ID
     * for later removal.
     *
     * @param task      the Runnable to execute
     * @param isLoop    true for fixed-rate repeating execution, false for one-shot
     * @param delay     initial delay in milliseconds; a task only repeats when this is greater than 0
     * @param interval  period in milliseconds between runs of a repeating task
     * @param taskId    optional task ID for later removal; if null/empty the task
     *                  is not tracked in the map
     */
    public void addTask(Runnable task, boolean isLoop, long delay, long interval, String taskId) {
        DorrezoLog.debug("\u02bb\u02bc\u02bd\u02c9 addTask, repeat: " + isLoop + ", delay: " + delay + ", period: " + interval + ", taskId: " + taskId);
        try {
            ExecutorService service = executor;
            if (service == null || service.isShutdown()) {
                executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
                // Futures from the dead executor no longer refer to live work, so the map is
                // cleared along with the executor swap.
                tasks.clear();
            }
            ScheduledFuture future;
            // Repeats only when isLoop is true and the delay is positive; for example isLoop=true
            // with delay=0 falls through to a single immediate run, and interval is then ignored.
            if (isLoop && delay > 0) {
                future = executor.scheduleAtFixedRate(task, delay, interval, TimeUnit.MILLISECONDS);
            } else {
                future = executor.schedule(task, delay, TimeUnit.MILLISECONDS);
            }

            if (!TextUtils.isEmpty(taskId) && future != null) {
                tasks.put(taskId, future);
            }
        } catch (Throwable e) {
            // Any failure, including a rejected schedule, is reported and swallowed, so callers
            // never see an exception from addTask.
            ErrorUtils.appendErrorMessage(e, TextBuilder.concat("\u02bb\u02bc\u02bd\u02c9", " addTask error: "));
        }
    }

    private void createExecutor() {
        executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
        tasks.clear();
    }

    /**
     * Shuts down the executor and clears all registered tasks.
     */
    public void shutdown() {
        try {
            ExecutorService service = executor;
            if (service != null) {
                service.shutdown();
                // Nulling the field makes the next addTask build a new executor; with the JDK
                // defaults, pending one-shot delayed tasks still run after shutdown() while
                // periodic ones stop.
                executor = null;
            }
            tasks.clear();
        } catch (Throwable e) {
            ErrorUtils.appendErrorMessage(e, TextBuilder.concat("\u02bb\u02bc\u02bd\u02c9", " shutdown error: "));
        }
    }

    /**
     * Thread factory that creates threads named "sdk-ScheduleTask".
     */
    public static class ScheduleThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "sdk-ScheduleTask");
        }
    }

}

/*
 * Creates the shared executors once, when the class is first loaded: an IO pool with one thread
 * per processor, a single disk thread, a scheduled pool, and the event logger executor.
 */
package app.report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the shared executors.
 */
public final class ExecutorHolder {

    /**
     * Executor for running IO related tasks.
     */
    public static final ExecutorService ioExecutor;

    /**
     * Single-threaded executor for disk IO.
     */
    public static final ExecutorService diskExecutor;

    public static final EventLoggerExecutor eventLogger;

    static {
        // The processor count is read once, so the pool sizes are fixed for the life of the
        // process.
        final int numOfCores = Runtime.getRuntime().availableProcessors();

        ioExecutor =  Executors.newFixedThreadPool(numOfCores, new NamedThreadFactory("io"));

        // A single thread runs disk tasks one at a time, in submission order.
        diskExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("diskIO"));

        Executors.newScheduledThreadPool(numOfCores, new NamedThreadFactory("scheduled"));

        eventLogger = new EventLoggerExecutor();
    }
}

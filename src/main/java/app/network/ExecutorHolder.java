/*
 * Builds shared executors once, in a static initializer that runs on first use of the class. It
 * creates a fixed io pool sized to the processor count, a single diskIO thread and the sentinel
 * executor.
 */
package app.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final ExecutorService ioExecutor;
    public static final ExecutorService diskExecutor;
    public static final app.report.EventLoggerExecutor sentinel;

    static {
        // On an 8-core device this allows up to 8 io threads, named io-th-1 to io-th-8 as they are
        // created.
        int threads = Runtime.getRuntime().availableProcessors();
        ioExecutor = Executors.newFixedThreadPool(threads, new NamedThreadFactory("io"));
        diskExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("diskIO"));
        Executors.newScheduledThreadPool(threads, new NamedThreadFactory("scheduled"));
        sentinel = new app.report.EventLoggerExecutor();
    }
}

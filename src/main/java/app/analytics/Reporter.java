package app.analytics;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds reports waiting to be sent; sendPending sends them in order.
 */
public class Reporter {
    public final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

    public static void sendPending(Reporter reporter) {
        Runnable report;
        while ((report = reporter.pending.poll()) != null) {
            report.run();
        }
    }
}

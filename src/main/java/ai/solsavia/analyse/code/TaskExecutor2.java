package ai.solsavia.analyse.code;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker thread, so queued event saves and property updates keep their order.
 */
public class TaskExecutor2 {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ExecutorService get() {
        return executor;
    }
}

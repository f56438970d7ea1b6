// Stand-in for Unity Ads' SCAR internal (runs a task on a background thread) (outside SDK not served; called members only).
package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Dispatcher {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void dispatch(Runnable task) {
        EXECUTOR.execute(task);
    }
}

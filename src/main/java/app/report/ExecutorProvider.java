package app.report;

import java.util.concurrent.ExecutorService;

public final class ExecutorProvider {

    public volatile static ExecutorProvider instance;
    public final ExecutorHolder executorHolder = new ExecutorHolder();

    public static ExecutorProvider getInstance() {
        if (instance == null) {
            instance = new ExecutorProvider();
        }
        return instance;
    }

    /**
     * Ordinal 0 maps to the io pool, 2 to the event logger, and every other ordinal to the disk
     * thread. Reordering the enum constants changes this routing.
     */
    public final ExecutorService getExecutor(io.privonor.core.net.a_2 type) {
        int ordinal = type.ordinal();
        if (ordinal != 0) {
            if (ordinal != 2) {
                return ExecutorHolder.diskExecutor;
            }
            return ExecutorHolder.eventLogger;
        }
        return ExecutorHolder.ioExecutor;
    }
}

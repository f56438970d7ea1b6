/*
 * Lazily created singleton that maps an ExecutorType to one of the ExecutorHolder executors by the
 * type's ordinal.
 */
package app.network;

import io.privonor.core.net.ExecutorType;

import java.util.concurrent.ExecutorService;

public final class ExecutorProvider {
    public static volatile ExecutorProvider instance;
    /**
     * Creating this instance triggers ExecutorHolder's static initializer if it has not run yet.
     */
    public final ExecutorHolder executors = new ExecutorHolder();

    public static ExecutorProvider getInstance() {
        if (instance == null) {
            instance = new ExecutorProvider();
        }

        return instance;
    }

    public final ExecutorService executorFor(ExecutorType type) {
        // Ordinal 0 gives ioExecutor, 2 gives sentinel, and 1 or any higher ordinal gives
        // diskExecutor.
        switch (type.ordinal()) {
            case 0:
                return ExecutorHolder.ioExecutor;
            case 2:
                return ExecutorHolder.sentinel;
            default:
                return ExecutorHolder.diskExecutor;
        }
    }
}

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
    public final ExecutorService getExecutor(io.privonor.core.net.ExecutorType type) {
        int ordinal = type.ordinal();
        if (ordinal != 0) {
            if (ordinal != 2) {
                return ExecutorHolder.diskExecutor;
            }
            return ExecutorHolder.eventLogger;
        }
        return ExecutorHolder.ioExecutor;
    }

    /**
     * Runs the task on the calling thread, which should be the one for runOn, then hands the
     * result, or the exception the task threw, to the callback on the deliverOn executor. A
     * cancelled task delivers nothing.
     */
    public final <T> void runTask(NetworkTask<T> task, io.privonor.core.net.ExecutorType runOn,
                                  io.privonor.core.net.ExecutorType deliverOn, TypeReference<T> type,
                                  ResultCallback<T> callback) {
        try {
            final T result = task.run();
            if (!task.cancelled && result != null) {
                getExecutor(deliverOn).execute(() -> callback.onSuccess(result));
            }
        } catch (Exception e) {
            getExecutor(deliverOn).execute(() -> callback.onError(e));
        }
    }
}

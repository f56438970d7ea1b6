package app.runnables;

import com.dorrezo.internal.DorrezoEventBridge;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.model.DorrezoError;

/**
 * Delivers a failed task completion to Dorrezo's PubTaskNotifyCallback on the main thread
 * (kind 11).
 */
public final class CompleteTasksErrorRunnable implements Runnable {
    private final Dorrezo.PubTaskNotifyCallback callback;
    private final String taskId;
    private final DorrezoError error;
    private final int kind;

    public CompleteTasksErrorRunnable(Dorrezo.PubTaskNotifyCallback callback, String taskId, DorrezoError error, int kind) {
        this.callback = callback;
        this.taskId = taskId;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            DorrezoEventBridge.forwardPubTaskNotifyError(callback, taskId, error);
        }
    }
}

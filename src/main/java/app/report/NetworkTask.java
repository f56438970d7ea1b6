package app.report;

/**
 * A unit of network work; the work receives its task so it can see whether it was cancelled.
 */
public final class NetworkTask<T> {
    public interface Work<T> {
        T run(NetworkTask<T> task) throws Exception;
    }

    public final Work<T> work;
    public volatile boolean cancelled;

    public NetworkTask(Work<T> work) {
        this.work = work;
    }

    public T run() throws Exception {
        return work.run(this);
    }
}

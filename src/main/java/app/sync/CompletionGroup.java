package app.sync;

/**
 * Counts outstanding operations; whoever brings pendingCount to zero runs onComplete (a
 * Runnable). Callers synchronise on the group.
 */
public final class CompletionGroup {
    public int pendingCount;
    public Object onComplete;

    public CompletionGroup(int pendingCount, Runnable onComplete) {
        this.pendingCount = pendingCount;
        this.onComplete = onComplete;
    }
}

package app.analytics;

/**
 * Work scheduled to run later; each SchedulerTask runs its action once.
 */
public final class Scheduler {
    public static final class SchedulerTask {
        public final Runnable action;
        public boolean done;

        public SchedulerTask(Runnable action) {
            this.action = action;
        }

        public void execute() {
            if (!done) {
                done = true;
                action.run();
            }
        }
    }
}

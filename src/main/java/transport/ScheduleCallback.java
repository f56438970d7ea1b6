package transport;

/** Told when scheduling an upload finished; the exception is null on success. */
public interface ScheduleCallback {
    void onSchedule(Exception exception);
}

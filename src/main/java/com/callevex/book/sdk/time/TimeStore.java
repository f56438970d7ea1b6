package com.callevex.book.sdk.time;

/**
 * The hooks through which the play-time service reaches the server.
 */
public interface TimeStore {

    /**
     * The offer app of a task was seen opened for the first time.
     */
    interface TimeChangeListener {
        void onTimeChanged(String offer_id, String tid, String name, String package_name);
    }

    /**
     * Reports the finished steps of a task and answers how the report went (blocking).
     */
    interface TimeTaskFactory {
        TimeStatus createTimeTask(long current, TimeRecord timeRecord);
    }
}

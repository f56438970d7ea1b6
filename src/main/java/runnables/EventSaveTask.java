package runnables;

import ai.solsavia.analyse.code.EventReporter;

import org.json.JSONObject;

/**
 * Saves one event off the caller's thread.
 */
public final class EventSaveTask implements Runnable {
    public final EventReporter reporter;
    public final JSONObject properties;
    public final String eventName;
    public final int type;

    public EventSaveTask(EventReporter reporter, JSONObject properties, String eventName, int type) {
        this.reporter = reporter;
        this.properties = properties;
        this.eventName = eventName;
        this.type = type;
    }

    @Override
    public void run() {
        reporter.saveEvent(properties, eventName);
    }
}

/*
 * Logs through a Client while attaching a scope's data to every event. Each method snapshots the
 * scope with toMap, then either builds an Event itself, normalizing the category, setting the
 * message and adding the data before enqueueing it when the client enables that level, or hands
 * error and capture calls straight to client.logEvent without a level check of its own.
 * newEventBuilder derives a child logger whose scope joins this one with extra entries.
 */
package app.report;

import androidx.annotation.NonNull;

import app.runnables.StringUtils;

import io.privonor.core.net.LogLevel2;

import java.util.HashMap;
import java.util.Locale;

public final class SentryLogger implements Logger2 {

    @NonNull
    public final Client client;

    @NonNull
    public final Scope2 scope;

    /**
     * The Logger2 argument must be a Client or the cast throws ClassCastException; the scope is
     * wrapped in a new Scope2 rather than stored directly.
     */
    public SentryLogger(@NonNull Logger2 logger2, Scope2 scope) {
        this.client = (Client) logger2;
        Scope2 copyScope2 = new Scope2(scope);
        this.scope = copyScope2;
    }


    @Override
    public void reportFatal() {
        HashMap data = scope.toMap();
        client.sendFatalEvent(data);
    }

    @Override
    public void logDebugDetail(@NonNull String category, @NonNull String message) {
        HashMap data = scope.toMap();
        LogLevel2 level = LogLevel2.DEBUG;
        Client client = this.client;
        // Debug messages starting with JSONObject are never sent, while a null message passes this
        // check.
        if (client.isLevelEnabled(level) && (message == null || !message.startsWith("JSONObject"))) {
            // Categories are trimmed, lower-cased, and each whitespace character becomes a dot: "
            // Disk Full " gives disk.full and "a  b" gives a..b.
            Event event = new LeveledEvent(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 0);
            event.message = message;
            event.addData(data);
            client.enqueue(event);
        }
    }

    @Override
    public @NonNull
    SentryLogger newEventBuilder(Scope2 scope) {
        // The new scope receives this logger's entries first and the given scope's entries second.
        Scope2 scope2 = new Scope2();
        scope2.putAll(this.scope);
        scope2.putAll(scope);
        return new SentryLogger(client, scope2);
    }

    @Override
    public final void logInfoDetail(@NonNull String category, @NonNull String message) {
        HashMap data = scope.toMap();
        LogLevel2 level = LogLevel2.INFO;
        Client client = this.client;
        if (client.isLevelEnabled(level)) {
            Event event = new LeveledEvent(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 2);
            event.message = message;
            event.addData(data);
            client.enqueue(event);
        }

    }

    @Override
    public void logInfo(String message) {
        HashMap data = scope.toMap();
        Client client = this.client;
        // Unlike the other methods, this one is gated on the client's enabledLevels text being
        // non-empty, not on isLevelEnabled, and takes its category from the client's tag.
        if (!JsonUtils.isNullOrEmpty(client.enabledLevels)) {
            Event event = new LeveledEvent(client.tag.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 2);
            event.message = message;
            event.addData(data);
            client.enqueue(event);
        }

    }


    public void captureEvent(String category, String message, Throwable throwable, LogLevel2 level) {
        HashMap data = scope.toMap();
        client.logEvent(category, message, throwable, level, data);
    }

    @Override
    public void logErrorWithThrowable(String category, String message, Throwable throwable) {
        HashMap data = scope.toMap();
        LogLevel2 level = LogLevel2.ERROR;
        client.logEvent(category, message, throwable, level, data);
    }

    @Override
    public void logDebug(String category, String message, Exception exception) {
        HashMap data = scope.toMap();
        LogLevel2 level = LogLevel2.DEBUG;
        Client client = this.client;
        if (client.isLevelEnabled(level) && (message == null || !message.startsWith("JSONObject"))) {
            Event event = new LeveledEvent(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 0);
            // The message becomes the given message, the separator " - " and the exception's
            // toString text.
            event.message = StringUtils.concatTwo(message, " - ").append(exception.toString()).toString();
            event.addData(data);
            client.enqueue(event);
        }

    }

    @Override
    public void logWarning(String category, Throwable throwable) {
        HashMap data = scope.toMap();
        LogLevel2 level = LogLevel2.WARN;
        Client client = this.client;
        if (client.isLevelEnabled(level)) {
            Event event = new Event(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), level);
            // Warnings use a plain Event carrying the WARN level rather than a LeveledEvent, and
            // the message is only the throwable's toString.
            event.message = throwable.toString();
            event.addData(data);
            client.enqueue(event);
        }

    }

    @Override
    public void logWarningWithMessage(String category, String message, Throwable throwable) {
        HashMap data = scope.toMap();
        LogLevel2 level = LogLevel2.WARN;
        Client client = this.client;
        if (client.isLevelEnabled(level)) {
            Event event = new Event(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), level);
            event.message = StringUtils.concatTwo(message, " - ").append(throwable.toString()).toString();
            event.addData(data);
            client.enqueue(event);
        }

    }


    @Override
    public void logWarnEvent(@NonNull String category, @NonNull String message) {
        HashMap<String, Object> data = scope.toMap();
        LogLevel2 level = LogLevel2.WARN;
        Client client = this.client;
        if (client.isLevelEnabled(level)) {
            Event event = new Event(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), level);
            event.message = message;
            event.addData(data);
            client.enqueue(event);
        }
    }

    @Override
    public final void logError(@NonNull String category, @NonNull String message) {
        HashMap data = scope.toMap();
        LogLevel2 level = LogLevel2.ERROR;
        // Errors are not level-checked here; any filtering is left to Client.logEvent.
        client.logEvent(category, message, (Throwable) null, level, data);
    }

    @Override
    public final @NonNull
    Client getLogger() {
        return client;
    }
}

package app.report;

import androidx.annotation.NonNull;

import app.runnables.StringUtils;

import io.privonor.core.net.t_2;

import java.util.HashMap;
import java.util.Locale;

public final class SentryLogger implements Logger2 {

    @NonNull
    public final Client client;

    @NonNull
    public final Scope2 scope;

    /**
     * The scope is copied, so later changes to the caller's scope do not reach this logger.
     */
    public SentryLogger(@NonNull Logger2 logger2, Scope2 scope) {
        this.client = (Client) logger2;
        Scope2 copyScope2 = new Scope2(scope);
        this.scope = copyScope2;
    }


    @Override
    public void flush() {
        HashMap data = scope.getData();
        client.flushWith(data);
    }

    @Override
    public void debug(@NonNull String category, @NonNull String message) {
        HashMap data = scope.getData();
        t_2 level = t_2.DEBUG;
        Client client = this.client;
        // Messages starting with "JSONObject" are dropped at debug level.
        if (client.isEnabled(level) && (message == null || !message.startsWith("JSONObject"))) {
            // Category is trimmed, lowercased in the root locale and each whitespace character
            // becomes a dot: " My Tag" gives "my.tag".
            Event event = new LeveledEvent(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 0);
            event.message = message;
            event.addData(data);
            client.send(event);
        }
    }

    @Override
    public @NonNull
    SentryLogger withScope(Scope2 scope) {
        // A fresh scope merges this logger's scope first, then the given one, so the given scope's
        // entries win where merge overwrites.
        Scope2 scope2 = new Scope2();
        scope2.merge(this.scope);
        scope2.merge(scope);
        return new SentryLogger(client, scope2);
    }

    @Override
    public final void infoWithTag(@NonNull String category, @NonNull String message) {
        HashMap data = scope.getData();
        t_2 level = t_2.INFO;
        Client client = this.client;
        if (client.isEnabled(level)) {
            Event event = new LeveledEvent(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 2);
            event.message = message;
            event.addData(data);
            client.send(event);
        }

    }

    @Override
    public void info(String message) {
        HashMap data = scope.getData();
        Client client = this.client;
        // Unlike the other levels, this path checks only that the client has a non-empty dsn and
        // uses the client name as category.
        if (!JsonUtils.isNullOrEmpty(client.dsn)) {
            Event event = new LeveledEvent(client.name.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 2);
            event.message = message;
            event.addData(data);
            client.send(event);
        }

    }


    /**
     * Throwable handling and level filtering are left to the client.
     */
    public void captureEvent(String category, String message, Throwable throwable, t_2 level) {
        HashMap data = scope.getData();
        client.captureEvent(category, message, throwable, level, data);
    }

    @Override
    public void error(String category, String message, Throwable throwable) {
        HashMap data = scope.getData();
        t_2 level = t_2.ERROR;
        client.captureEvent(category, message, throwable, level, data);
    }

    @Override
    public void debugWithException(String category, String message, Exception exception) {
        HashMap data = scope.getData();
        t_2 level = t_2.DEBUG;
        Client client = this.client;
        if (client.isEnabled(level) && (message == null || !message.startsWith("JSONObject"))) {
            Event event = new LeveledEvent(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 0);
            // Message and exception text are joined with " - "; exception must be non-null or this
            // throws.
            event.message = StringUtils.withSeparator(message, " - ").append(exception.toString()).toString();
            event.addData(data);
            client.send(event);
        }

    }

    @Override
    public void warnWithThrowable(String category, Throwable throwable) {
        HashMap data = scope.getData();
        t_2 level = t_2.WARN;
        Client client = this.client;
        if (client.isEnabled(level)) {
            Event event = new Event(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), level);
            // throwable must be non-null; its toString becomes the whole message.
            event.message = throwable.toString();
            event.addData(data);
            client.send(event);
        }

    }

    @Override
    public void warnWithDetail(String category, String message, Throwable throwable) {
        HashMap data = scope.getData();
        t_2 level = t_2.WARN;
        Client client = this.client;
        if (client.isEnabled(level)) {
            Event event = new Event(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), level);
            event.message = StringUtils.withSeparator(message, " - ").append(throwable.toString()).toString();
            event.addData(data);
            client.send(event);
        }

    }


    @Override
    public void warn(@NonNull String category, @NonNull String message) {
        HashMap<String, Object> data = scope.getData();
        t_2 level = t_2.WARN;
        Client client = this.client;
        if (client.isEnabled(level)) {
            Event event = new Event(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), level);
            event.message = message;
            event.addData(data);
            client.send(event);
        }
    }

    @Override
    public final void captureError(@NonNull String category, @NonNull String message) {
        HashMap data = scope.getData();
        t_2 level = t_2.ERROR;
        // Same as error() but without a throwable.
        client.captureEvent(category, message, (Throwable) null, level, data);
    }

    @Override
    public final @NonNull
    Client getClient() {
        return client;
    }
}

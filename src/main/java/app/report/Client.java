/*
 * Logger that keeps the last ten events in memory and forwards errors and fatals as payloads. Each
 * level method first checks the enabledLevels string. Warn, info and debug calls only queue an
 * event. Error and fatal calls also wrap the whole queue in a Payload and pass it to
 * JsonUtils.sendPayload. Tags are trimmed, lowercased and have each whitespace character turned
 * into a dot, so " My Tag" becomes "my.tag".
 */
package app.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.runnables.StringUtils;
import io.privonor.core.net.LogLevel2;
import io.privonor.sdk.t0_2;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class Client implements Logger2 {
  @NonNull
  public final ConcurrentLinkedQueue<Event> queue = new ConcurrentLinkedQueue<>();

  /**
   * The t0_2 context from the constructor, passed into every Payload.
   */
  public final Context2 delegate;

  @NonNull
  public final String tag;

  /**
   * A null or empty value disables every method that checks it; otherwise levels are matched by
   * substring in isLevelEnabled.
   */
  public final String enabledLevels;

  public Client(@NonNull t0_2 context, String loggingLevels) {
    tag = "Privonor";
    delegate = context;
    this.enabledLevels = loggingLevels;
  }

  @Override
  @NonNull
  public final Client getLogger() {
    return this;
  }

  public final void enqueue(@NonNull Event event) {
    // When the queue already holds ten events, the oldest is dropped first, so it holds at most
    // ten.
    if (queue.size() >= 0xa) {
      queue.poll();
    }
    queue.add(event);
  }

  public final void sendFatalEvent(HashMap<String, Object> map) {
    // Only a non-empty enabledLevels is checked here; FATAL need not be listed.
    if (JsonUtils.isNullOrEmpty(enabledLevels)) {
      return;
    }
    Event event =
        new Event(
            tag.toLowerCase(Locale.ROOT)
                .replaceAll("\\s", "."),
            LogLevel2.FATAL);
    String message = "Method DatabaseContentProvider.insert is not implemented";
    event.message = message;
    event.addData(map);
    enqueue(event);

    // Built after enqueue, so the payload's queue already contains this fatal event.
    Payload payload =
        new Payload(delegate, LogLevel2.FATAL, queue, new FormattedMessage(message), null);

    // The map is merged into the payload tags only when both are non-null, as it is with
    // reportFatal's null map.
    if (map != null && payload.tags != null) {
      payload.tags.putAll(map);
    }

    JsonUtils.sendPayload(payload);
  }


  @Override
  public final void logError(@NonNull String tag, @NonNull String message) {
    logEvent(tag, message, null, LogLevel2.ERROR,null);
  }

  @Override
  public final void reportFatal() {
    sendFatalEvent(null);
  }

  @Override
  public final void logErrorWithThrowable(
      final String tag, final String message, final Throwable throwable) {
    logEvent(tag, message, throwable, LogLevel2.ERROR, null);
  }

  @Override
  public final void logDebug(String tag, String message, Exception exception) {
    if (!isLevelEnabled(LogLevel2.DEBUG)) {
      return;
    }
    // Messages starting with "JSONObject" are dropped. The exception must be non-null, since its
    // toString() is appended.
    if (message != null && message.startsWith("JSONObject")) {
      return;
    }
    Event event =
        new LeveledEvent(tag.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 0);
    event.message = StringUtils.concatTwo(message, " - ").append(exception.toString()).toString();
    enqueue(event);
  }

  @Override
  public final void logInfo(String message) {
    // Checks only for a non-empty enabledLevels, not for INFO. It uses this logger's own tag and
    // the same level code 2 as logInfoDetail.
    if (JsonUtils.isNullOrEmpty(enabledLevels)) {
      return;
    }
    Event event =
        new LeveledEvent(
            tag.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."),
            2);
    event.message = message;
    enqueue(event);
  }

  @Override
  public final void logInfoDetail(@NonNull String tag, @NonNull String message) {
    if (!isLevelEnabled(LogLevel2.INFO)) {
      return;
    }
    Event event =
        new LeveledEvent(
            tag.trim().toLowerCase(Locale.ROOT)
                .replaceAll("\\s", "."),
            2);
    event.message = message;
    enqueue(event);
  }

  @Override
  public final void logDebugDetail(@NonNull String tag, @NonNull String message) {
    if (!isLevelEnabled(LogLevel2.DEBUG)) {
      return;
    }
    if (message != null && message.startsWith("JSONObject")) {
      return;
    }
    Event event =
        new LeveledEvent(
            tag.trim().toLowerCase(Locale.ROOT)
                .replaceAll("\\s", "."),
            0);
    event.message = message;
    enqueue(event);
  }

  @Override
  public final void logWarning(String tag, Throwable throwable) {
    if (!isLevelEnabled(LogLevel2.WARN)) {
      return;
    }
    Event event =
        new Event(tag.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), LogLevel2.WARN);
    // The throwable must be non-null.
    event.message = throwable.toString();
    enqueue(event);
  }

  @Override
  public final void logWarnEvent(@NonNull String tag, @NonNull String message) {
    if (!isLevelEnabled(LogLevel2.WARN)) {
      return;
    }
    Event event =
        new Event(
            tag.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."),
            LogLevel2.WARN);
    event.message = message;
    enqueue(event);
  }

  @Override
  public final void logWarningWithMessage(String tag, String message, Throwable throwable) {
    if (!isLevelEnabled(LogLevel2.WARN)) {
      return;
    }
    Event event =
        new Event(tag.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), LogLevel2.WARN);
    event.message = StringUtils.concatTwo(message, " - ").append(throwable.toString()).toString();
    enqueue(event);
  }

  @Override
  @NonNull
  public final SentryLogger newEventBuilder(Scope2 scope) {
    return new SentryLogger(this,scope);
  }

  public final boolean isLevelEnabled(io.privonor.core.net.LogLevel2 level) {
    // Matches when enabledLevels contains the level's toString() text. For example, "WARN,ERROR"
    // enables a level whose text is "WARN".
    return !JsonUtils.isNullOrEmpty(enabledLevels) && enabledLevels.contains(level.toString());
  }

    public final void logEvent(
      String tag, String message, Throwable throwable, @NonNull io.privonor.core.net.LogLevel2 level,@Nullable HashMap<String, Object> data) {
    if (JsonUtils.isNullOrEmpty(enabledLevels)) {
      return;
    }
    // The message must be non-null, because StringBuilder throws on null.
    StringBuilder sb = new StringBuilder(message);
    if (throwable != null) {
      sb.append(" - ").append(throwable.toString());
    }
    Event event =
        new LeveledEvent(tag.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 1);
    event.message = sb.toString();
    event.addData(data);
    enqueue(event);
    Payload payload =
        new Payload(delegate, level, queue, new FormattedMessage(message), throwable);
    if (data != null && payload.tags != null) {
      payload.tags.putAll(data);
    }

    JsonUtils.sendPayload(payload);
  }
}

/*
 * Logging contract implemented by Client. It covers error, warning, info and debug calls, fatal
 * reporting, and building a SentryLogger from a Scope2.
 */
package app.report;

import androidx.annotation.NonNull;

public interface Logger2 {
  @NonNull
  Client getLogger();

  void logError(@NonNull String tag, @NonNull String message);


  void logErrorWithThrowable(String tag, String message, Throwable throwable);

  void logInfo(String message);

  /**
   * Client sends a fatal event with no extra data.
   */
  void reportFatal();

  void logDebug(String tag, String message, Exception exception);

  void logInfoDetail(@NonNull String tag, @NonNull String message);

  void logDebugDetail(@NonNull String tag, @NonNull String message);

  void logWarning(String tag, Throwable throwable);

  void logWarnEvent(@NonNull String tag, @NonNull String message);


  void logWarningWithMessage(String tag, String message, Throwable throwable);

  @NonNull
  SentryLogger newEventBuilder(Scope2 scope);

}

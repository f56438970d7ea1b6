/*
 * Reports signal collection results. reportFailure records an unsupported-API error and counts one
 * operation of a CompletionGroup as finished. SignalsCallbackRunner then delivers the collected
 * signals, an empty string, or the error to a SignalsListener.
 */
package app.signals;

import app.results.SignalsResult;
import app.sync.CompletionGroup;

import org.json.JSONObject;

public abstract class SignalsUtil {

    public static void reportFailure(
            String apiName, CompletionGroup completionSignal, SignalsResult result) {
          result.errorMessage = String.format("Operation Not supported: %s." , apiName);
          // Counts this operation as done and runs the completion callback once none are pending.
          synchronized (completionSignal) {
              // For example, pendingCount 2 becomes 1 and nothing runs; the next call makes it 0
              // and runs onComplete. Further calls go below zero and run it again.
              if (--completionSignal.pendingCount <= 0) {
                  Object onComplete = completionSignal.onComplete;
                  if (onComplete != null) {
                      ((Runnable) onComplete).run();
                  }
              }
          }
    }

    /*
     * Reports the collected signals, or the collection failure, to the listener.
     */
    public final class SignalsCallbackRunner implements Runnable {
        public final SignalsListener listener;
        public final SignalsResult result;

        public SignalsCallbackRunner(SignalsListener listener, SignalsResult result) {
            this.listener = listener;
            this.result = result;
        }

        @Override
        public final void run() {
            // Signals take precedence, so a non-empty map is delivered even when errorMessage is
            // set. An empty map with no error delivers "".
            if (result.signals.size() > 0) {
                listener.onSignalsCollected(new JSONObject(result.signals).toString());
            }else if (result.errorMessage == null) {
                listener.onSignalsCollected("");
            }else {
                listener.onSignalsCollectionFailed(result.errorMessage);
            }
        }
    }
}

/*
 * Logs the outcome of an asynchronous network request: a debug line on success, an error with the
 * exception on failure.
 */
package app.report;

import android.util.Log;

public final class LogRequestCallback implements Callback {
    @Override
    public final void onSuccess(Response response) {
        Log.d("PrivonorSentry", "Network request completed successfully");
    }

    @Override
    public final void onError(Exception exception) {
        Log.e("PrivonorSentry", "Network Request onError", exception);
    }
}

package handlers;

import com.callevex.book.sdk.http.TypedCallback;

/**
 * Hands a request error to a TypedCallback on the thread that runs it.
 */
public class ErrorRunnable implements Runnable {
    public final TypedCallback callback;
    public final int code;
    public final String message;
    public final Exception error;

    public ErrorRunnable(TypedCallback callback, int code, String message, Exception error) {
        this.callback = callback;
        this.code = code;
        this.message = message;
        this.error = error;
    }

    @Override
    public void run() {
        TypedCallback.deliverError(callback, code, message, error);
    }
}

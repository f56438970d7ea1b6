/*
 * Callback that receives either a typed payload or an error code, message and cause.
 */
package app.cache;

public interface ResultListener<T> {
    void onResult(Payload<T> payload);
    void onError(int code, String message, Throwable cause);
}

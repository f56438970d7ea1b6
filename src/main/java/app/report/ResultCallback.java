/*
 * Generic receiver for either a result of type T or an exception.
 */
package app.report;

public interface ResultCallback<T> {
    void onSuccess(T obj);

    void onError(Exception e);

}

package app.report;

/**
 * Receives a Response, or the exception that was raised while scheduling the request.
 */
public interface Callback {

    void onError(Exception e);

    void onSuccess(Response result);
}

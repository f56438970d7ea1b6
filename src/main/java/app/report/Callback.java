package app.report;

/**
 * Receives a Response, or the exception that was raised while scheduling or running the request.
 */
public interface Callback extends ResultCallback<Response> {

    void onError(Exception e);

    void onSuccess(Response result);
}

package callbacks;

import com.facebook.FacebookException;

/**
 * The outcome of a Facebook dialog: success with its result, cancel, or an error.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}

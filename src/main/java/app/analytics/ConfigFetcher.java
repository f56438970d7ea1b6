package app.analytics;

/**
 * Fetches the app's remote settings; Callback hears when the fetch has completed.
 */
public final class ConfigFetcher {
    public interface Callback {
        void onCompleted();
    }
}

package app.analytics;

/**
 * Callback type of the app-events helpers; implemented by the shared dispatcher n_2.
 */
public final class e0_2 {
    public interface a_2 {
    }
}

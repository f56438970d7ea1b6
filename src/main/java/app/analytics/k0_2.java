package app.analytics;

/**
 * Argument checks.
 */
public final class k0_2 {
    /** Throws when value is null. */
    public static void e(Object value) {
        if (value == null) {
            throw new NullPointerException("Argument can't be null");
        }
    }
}

/*
 * Immutable load settings: an enabled flag, an integer limit and an auto-refresh flag, set once in
 * the constructor.
 */
package query.result;

public final class LoadOptions {
    public final boolean enabled;
    public final int limit;
    public final boolean autoRefresh;

    public LoadOptions(boolean state, int count, boolean refresh) {
        enabled = state;
        limit = count;
        autoRefresh = refresh;
    }
}

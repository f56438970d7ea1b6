// Stand-in for Unity Ads' SCAR internal (the load listener of the query-id ad loaders) (outside SDK not served; called members only).
package adapter;

public interface LoadListener {
    /** Called on the main Looper when the ad has loaded. */
    default void onAdLoaded() {
    }
}

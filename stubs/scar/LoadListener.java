// Stand-in for Unity Ads' SCAR internal (the load listener of gma.ScarAd) (outside SDK not served; called members only).
package scar;

public interface LoadListener {
    /** Called on the main Looper when the ad has loaded. */
    default void onAdLoaded() {
    }
}

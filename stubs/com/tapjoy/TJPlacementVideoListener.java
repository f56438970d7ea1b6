// Stand-in for Tapjoy's TJPlacementVideoListener callback interface (SDK not served).
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);
    void onVideoError(TJPlacement placement, String error);
    void onVideoComplete(TJPlacement placement);
}

// Stand-in for Tapjoy's TJConnectListener callback interface (SDK not served).
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();
    void onConnectFailure();
}

// Stand-in for Tapjoy's TJSetUserIDListener callback interface (SDK not served).
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();
    void onSetUserIDFailure(String error);
}

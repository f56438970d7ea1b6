// Stand-in for Adjust's OnDeeplinkResponseListener (SDK not served).
package com.adjust.sdk;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(android.net.Uri deeplink);
}

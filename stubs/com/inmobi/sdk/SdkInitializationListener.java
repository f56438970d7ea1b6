// Stand-in for InMobi's SdkInitializationListener (outside SDK not served; called members only).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}

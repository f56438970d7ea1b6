// Stand-in for InMobi's InMobiSdk: c reports the init result (an error message, or null when it succeeded) to the listener (outside SDK not served; called members only).
package com.inmobi.sdk;

public class InMobiSdk {
    public static void c(SdkInitializationListener listener, String errorMessage) {
        listener.onInitializationComplete(errorMessage == null ? null : new Error(errorMessage));
    }
}

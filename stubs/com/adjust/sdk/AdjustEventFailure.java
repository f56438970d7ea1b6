// Stand-in for Adjust's AdjustEventFailure (SDK not served).
package com.adjust.sdk;

public class AdjustEventFailure {
    public String eventToken;
    public String message;
}

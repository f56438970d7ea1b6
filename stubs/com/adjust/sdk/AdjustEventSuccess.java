// Stand-in for Adjust's AdjustEventSuccess (SDK not served).
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String eventToken;
    public String adid;
}

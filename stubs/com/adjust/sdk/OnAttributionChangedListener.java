// Stand-in for Adjust's OnAttributionChangedListener (SDK not served).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}

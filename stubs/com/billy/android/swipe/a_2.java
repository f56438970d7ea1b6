// Stand-in for an obfuscated internal of SmartSwipe (not served): its small helpers, dp to px and clamping.
package com.billy.android.swipe;

import android.content.Context;

public final class a_2 {
    /** dp to pixels, rounded. */
    public static int a(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Clamps value into [min, max]. */
    public static float b(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}

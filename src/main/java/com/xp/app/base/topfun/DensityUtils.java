/*
 * Converts density-independent pixel values into physical pixels, using the display metrics from
 * the application context held by AppContextHolder.
 */
package com.xp.app.base.topfun;

import android.util.TypedValue;

import base.AppContextHolder;

public final class DensityUtils {
    public static final float dpToPx(float f) {
        AppContextHolder.Companion companion = AppContextHolder.Companion;
        // Unit code 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is f multiplied by the display
        // density.
        return TypedValue.applyDimension(1, f, companion.getContext().getResources().getDisplayMetrics());
    }

    public static final int dpToPxInt(float f) {
        AppContextHolder.Companion companion = AppContextHolder.Companion;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
        // example, 1.5 dp at density 3 gives 4.5, which becomes 5.
        return (int) (TypedValue.applyDimension(1, f, companion.getContext().getResources().getDisplayMetrics()) + 0.5f);
    }
}

package com.callevex.book.sdk.utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    /**
     * dp to whole pixels, rounded half up.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (toPx(context, dp) + 0.5f);
    }

    public static float toPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

/*
 * Static helpers for a clamped percentage, system UI visibility flags and minutes:seconds duration
 * text.
 */
package app.util;

import android.os.Build;
import android.view.ViewGroup;

public final class AppUtils2 {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Whole percent, truncated and clamped to 0..100: (1, 3) gives 33 and (5, 4) gives 100. A
     * non-positive total gives 0.
     */
    public static int percent(long j, long j2) {
        int i = j2 > 0 ? (int) ((j * 1.0d) / j2 * 100.0d) : 0;
        return Math.min(Math.max(0, i), 100);
    }

    /**
     * true clears all visibility flags, and false sets a flag value chosen by API level; a null
     * group is ignored.
     */
    public static void setImmersive(ViewGroup viewGroup, boolean z) {
        if (viewGroup == null) {
            return;
        }
        if (z) {
            viewGroup.setSystemUiVisibility(0);
        } else if (sdkVersion >= 19) {
            viewGroup.setSystemUiVisibility(3846);
        } else if (sdkVersion >= 16) {
            viewGroup.setSystemUiVisibility(5);
        } else {
            viewGroup.setSystemUiVisibility(1);
        }
    }

    /**
     * Minutes are not wrapped at an hour: 125000 ms gives "02:05" and 3900000 ms gives "65:00".
     */
    public static String formatDuration(long j) {
        StringBuilder sb = new StringBuilder();
        long j2 = j / 60000;
        long j3 = (j % 3600000) % 60000;
        long j4 = j3 / 1000;
        if (j2 >= 10) {
            sb.append(j2);
        } else if (j2 > 0) {
            sb.append(0);
            sb.append(j2);
        } else {
            sb.append("00");
        }
        sb.append(":");
        if (j4 >= 10) {
            sb.append(j4);
        } else if (j4 > 0) {
            sb.append(0);
            sb.append(j4);
        } else {
            sb.append("00");
        }
        return sb.toString();
    }
}

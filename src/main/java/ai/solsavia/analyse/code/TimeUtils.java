/*
 * Turns millisecond durations into Float seconds, rounding to whole milliseconds first.
 */
package ai.solsavia.analyse.code;

import java.util.Locale;

public class TimeUtils {
    public static final Locale CHINA_LOCALE = Locale.CHINA;

    /**
     * Rounds before dividing, e.g. 1234.6 ms becomes 1235 and then 1.235 seconds.
     */
    public static Float toSeconds(float ms) {
        ms = Math.round(ms);
        return ms / 1000;
    }

    public static Float elapsedSeconds(long startMs, long endMs) {
        Float duration = Float.valueOf(0);
        // An end before the start gives 0 instead of a negative duration.
        if(endMs-startMs<0){
            return duration;
        }
        try {
            duration = toSeconds(endMs-startMs);
        } catch (Exception e) {
        }
        return duration;
    }
}

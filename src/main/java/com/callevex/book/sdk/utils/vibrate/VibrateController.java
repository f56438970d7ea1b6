/*
 * Vibration operations that each take a Context. The repeat argument follows Android Vibrator: an
 * index into the pattern, or -1 for no repeat.
 */
package com.callevex.book.sdk.utils.vibrate;

import android.content.Context;

public interface VibrateController {
    void initVibrator(Context context);
    /** 基本震动 */
    void vibrate(Context context, long duration);

    /** 支持强度（仅 Android 8.0+ 有效） */
    void vibrateEffect(Context context, long duration, int amplitude);

    /** 基本震动模式 */
    void vibratePattern(Context context, long[] pattern, int repeat);

    /** 带振幅的震动模式（仅 Android 8.0+ 有效） */
    void vibratePatternWithAmplitudes(Context context, long[] pattern, int[] amplitudes, int repeat);

    /** 取消当前振动 */
    void cancelVibration(Context context);
}

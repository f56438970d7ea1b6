/*
 * Singleton wrapper around the system Vibrator. Every public action first calls initVibrator and
 * does nothing when no vibrator is cached. On API 26 and above it builds a VibrationEffect; below
 * that it uses the older duration or pattern calls. Exceptions thrown inside the actions are
 * printed, not passed on.
 */
package com.callevex.book.sdk.utils.vibrate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;


public class VibrateControllerImpl implements VibrateController {
    /**
     * Set from the first Context passed in and then reused. It is null when the device reports no
     * vibrator.
     */
    public Vibrator vibrator;

    public static VibrateController getInstance() {
        return VibrateControllerImpl.VibratorHolder.getInstance();
    }

    /** 初始化振动器 */
    @Override
    public void initVibrator(Context context) {
        // The early return keeps the first service obtained. When the device has no vibrator the
        // field stays null, so each later call asks the system again.
        if (vibrator != null) return;
        // If getSystemService returns null, hasVibrator throws. The action methods catch that
        // exception, but a direct call to initVibrator does not.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (!vibrator.hasVibrator()) {
            // 设备不支持振动
            vibrator = null;
        }
    }

    @Override
    public void vibrate(Context context, long duration) {
        vibrateEffect(context, duration, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    @Override
    public void vibrateEffect(Context context, long duration, int amplitude) {
        try {
            initVibrator(context);
            if (vibrator == null) return;
            // API 26 is Android 8.0, the first level with VibrationEffect.
            if (Build.VERSION.SDK_INT >= 26) {
                // A zero or negative duration, or an amplitude outside 1 to 255 that is not
                // DEFAULT_AMPLITUDE, makes createOneShot throw; the exception is caught below and
                // printed.
                VibrationEffect effect = VibrationEffect.createOneShot(duration, amplitude);
                vibrator.vibrate(effect);
            } else {
                // 老版本直接使用时间触发
                vibrator.vibrate(duration);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void vibratePattern(Context context, long[] pattern, int repeat) {
        try {
            initVibrator(context);
            if (vibrator == null) return;
            if (Build.VERSION.SDK_INT >= 26) {
                VibrationEffect effect = VibrationEffect.createWaveform(pattern, repeat);
                vibrator.vibrate(effect);
            } else {
                // 老版本直接按模式触发
                vibrator.vibrate(pattern, repeat);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void vibratePatternWithAmplitudes(Context context, long[] pattern, int[] amplitudes, int repeat) {
        try {
            initVibrator(context);
            if (vibrator == null) return;
            if (Build.VERSION.SDK_INT >= 26) {
                // The amplitudes array must be the same length as the pattern, or createWaveform
                // throws and nothing vibrates.
                VibrationEffect effect = VibrationEffect.createWaveform(pattern, amplitudes, repeat);
                vibrator.vibrate(effect);
            } else {
                // 老版本忽略振幅
                vibrator.vibrate(pattern, repeat);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** 取消振动 */
    @Override
    @SuppressLint("MissingPermission")
    public void cancelVibration(Context context) {
        try {
            initVibrator(context);
            if (vibrator == null) return;
            // This stops any running one-shot or repeating pattern started through the same cached
            // vibrator.
            vibrator.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static class VibratorHolder{
        /**
         * The holder is loaded on the first getInstance call, so the instance is created lazily
         * and only once.
         */
        public static final VibrateController INSTANCE = new VibrateControllerImpl();
        public static VibrateController getInstance() {
            return INSTANCE;
        }
    }
}

/*
 * Detects shakes from the accelerometer and passes them to registered ShakeListener objects. start
 * sets the threshold and minimum interval, looks up the sensor once and registers this singleton
 * with the sensor manager. onSensorChanged reports a shake when any axis exceeds the threshold, at
 * most once per interval. removeListener unregisters from the sensor manager once no listeners
 * remain. The threshold and interval are static, so they are shared by all callers and keep
 * start's values until a later start replaces them.
 */
package com.dorrezo.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SensorRegistry implements SensorEventListener {
    /**
     * Synchronized because listeners can be added or removed from other threads while sensor
     * callbacks copy the set.
     */
    private final Set listeners = Collections.synchronizedSet(new HashSet());
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * elapsedRealtime of the last reported shake; it starts at 0, so the first qualifying event
     * passes the interval check.
     */
    private long lastShakeTime;
    private boolean registered = false;
    /**
     * Acceleration in m/s² that a single axis must exceed; gravity alone gives about 9.8, so the
     * default of 13 needs added motion.
     */
    private static int shakeThreshold = 13;
    /**
     * Minimum gap in milliseconds between two reported shakes.
     */
    private static int minIntervalMillis = 1000;
    private static final String logTag = "\u02BC\u02BE\u02C9";

    public static SensorRegistry getInstance() {
        return Holder.getInstance();
    }

    private SensorRegistry() {
    }

    public void onSensorChanged(SensorEvent event) {

        long now = SystemClock.elapsedRealtime();

        // The interval counts from the last shake. Any event within minIntervalMillis of it is
        // dropped.
        if (now - this.lastShakeTime < (long) minIntervalMillis) {
            return;
        }

        try {
            // Type 1 is Sensor.TYPE_ACCELEROMETER.
            if (event.sensor.getType() == 1) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // With a threshold of 13, values (2, 14.5, 9.8) trigger because |y| exceeds 13,
                // while (12, 12, 12) do not because no single axis does.
                if (Math.abs(x) > (float) shakeThreshold || Math.abs(y) > (float) shakeThreshold || Math.abs(z) > (float) shakeThreshold) {
                    this.lastShakeTime = now;
                    // Iterating a copy taken under the set's lock, so listeners may be added or
                    // removed during the callbacks.
                    Set<ShakeListener> snapshot;
                    synchronized (this.listeners) {
                        snapshot = new HashSet<ShakeListener>((Set<ShakeListener>) this.listeners);
                    }
                    for (ShakeListener listener : snapshot) {
                        listener.onShake();
                    }
                }

            }
        } catch (Throwable e) {
            // Listener exceptions are caught here too, so a failing listener stops the remaining
            // listeners for this event but not later events.
            DorrezoLog.error(logTag + " onSensorChanged exception: " + e.getMessage());

        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Adding a listener does not register with the sensor; start must also be called.
     */
    public void addListener(ShakeListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }

    }

    public void removeListener(ShakeListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }

        // Checked even for a null argument; an empty set unregisters from the sensor and clears
        // registered, so the next start registers again.
        if (this.listeners.isEmpty()) {
            if (this.sensorManager != null && this.accelerometer != null) {
                try {
                    this.sensorManager.unregisterListener(this, this.accelerometer);
                } catch (Throwable e) {
                    DorrezoLog.error(logTag + " unregister exception: " + e.getMessage());

                }
            }

            this.registered = false;
        }

    }

    /**
     * Non-positive arguments keep the current threshold or interval.
     */
    public void start(Context context, int thresoldParam, int minMSParam) {
        if (thresoldParam > 0) {
            shakeThreshold = thresoldParam;
        }

        if (minMSParam > 0) {
            minIntervalMillis = minMSParam;

        }

        // The sensor lookup happens only while no accelerometer has been found.
        if (this.accelerometer == null) {
            try {
                this.sensorManager = (SensorManager) context.getApplicationContext().getSystemService("sensor");
                this.accelerometer = this.sensorManager.getDefaultSensor(1);
            } catch (Throwable e) {
                ErrorUtils.appendErrorMessage(e, new StringBuilder().append(logTag).append(" register exception: "));
            }
        }


        if (!this.registered) {
            // Delay 3 is SensorManager.SENSOR_DELAY_NORMAL; the registered flag keeps repeated
            // start calls from registering twice.
            this.sensorManager.registerListener(this, this.accelerometer, 3);
            this.registered = true;

        }

    }

    public interface ShakeListener {
        void onShake();
    }


    public static class Holder {
        private static final SensorRegistry INSTANCE = new SensorRegistry();

        public static SensorRegistry getInstance() {
            return SensorRegistry.Holder.INSTANCE;
        }
    }
}

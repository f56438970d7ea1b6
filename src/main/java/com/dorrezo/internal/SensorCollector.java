/*
 * Samples motion and magnetic sensors for a short window and reports, for each sensor, its
 * identity and two readings as JSON. init must run first: it creates the listener list, marks
 * accelerometer, gyroscope and magnetic field as wanted, queues SensorRegistrationTask and
 * schedules SensorRefreshTask ten seconds later. The registration task attaches one SensorListener
 * to each matching sensor. The refresh task calls getSensors, which unregisters every listener,
 * turns each into JSON and caches the array.
 */
package com.dorrezo.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class SensorCollector {
    public static final int INITIAL_STATE = 0;
    private SensorManager sensorManager;
    /**
     * A CopyOnWriteArrayList, so getSensors iterates a snapshot and no
     * ConcurrentModificationException occurs while the registration task adds listeners on the
     * executor thread.
     */
    private List sensorListeners;
    /**
     * Returned as is once non-empty, so listeners are unregistered and serialised only until data
     * has been produced.
     */
    private JSONArray sensorsCache;

    /**
     * Indexed by sensor type constant; 6 is only an initial size, and the BitSet grows as bits are
     * set.
     */
    private final BitSet wantedTypes = new BitSet(6);

    /**
     * Counts every sensor on the device, not only the wanted ones, and stays 0 until the
     * registration task has run.
     */
    private int sensorCount = INITIAL_STATE;

    public static class SensorCollectorHolder {
        private static final SensorCollector INSTANCE = new SensorCollector();

        public static SensorCollector getInstance() {
            return SensorCollectorHolder.INSTANCE;
        }
    }

    private SensorCollector() {
    }

    public static SensorCollector getInstance() {
        return SensorCollectorHolder.getInstance();
    }

    public int getSensorCount() {
        return sensorCount;
    }

    public class SensorRegistrationTask implements Runnable {
        public SensorRegistrationTask() {
        }

        @Override
        public void run() {
            try {
                if (sensorManager != null) {
                    List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
                    sensorCount = sensors.size();

                    for (Sensor sensor : sensors) {
                        // Types whose bit is clear, including those beyond the BitSet's length,
                        // read false, so only the three types set in init get a listener.
                        if (wantedTypes.get(sensor.getType())) {
                            SensorListener sensorListener = new SensorListener(sensor);
                            sensorListeners.add(sensorListener);
                            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
                        }
                    }
                }
            } catch (Throwable e) {
                ErrorUtils.appendErrorMessage(e, new StringBuilder().append("\u02bb\u02be\u02c9 RegisterSensorListener error: "));
            }
        }
    }

    /**
     * Before init, sensorListeners is null; the resulting exception is caught and an empty array
     * is cached. Because only a non-empty cache short-circuits, later calls try again. After a
     * call returns data, the listeners are unregistered and no further samples arrive.
     */
    public JSONArray getSensors() {
        if (sensorsCache != null && sensorsCache.length() > 0) {
            return sensorsCache;
        }

        List list = new ArrayList();

        try {
            if (!sensorListeners.isEmpty()) {
                // Stop listening and collect the recorded samples of each sensor
                for (SensorListener sensorListener : (List<SensorListener>) sensorListeners) {
                    sensorManager.unregisterListener(sensorListener);
                    JSONObject json = sensorListener.toJson();
                    list.add(json);
                }
            }
        } catch (Throwable e) {
            ErrorUtils.appendErrorMessage(e, TextBuilder.concat("\u02bb\u02be\u02c9", " getSensors error: "));
        }

        sensorsCache = new JSONArray(list);

        return sensorsCache;
    }

    public class SensorListener implements SensorEventListener {
        private int sensorType;
        private String sensorName;
        private String sensorVendor;
        /**
         * Either slot stays null if too few events arrive before getSensors, and toJson then omits
         * that slot's key.
         */
        private float[][] samples;
        /**
         * Starts at 0, so the third event passes the 50 ms gate whenever its timestamp is at least
         * 50,000,000 ns.
         */
        private long lastTimestamp;
        /**
         * Distance between the two stored readings; a new reading must exceed it to replace the
         * second slot.
         */
        private double maxDistance;

        private SensorListener(Sensor sensor) {
            try {
                this.sensorType = sensor.getType();
                this.sensorName = sensor.getName();
                this.sensorVendor = sensor.getVendor();
                this.samples = new float[2][];
            } catch (Throwable e) {
                ErrorUtils.appendErrorMessage(e, new StringBuilder().append("\u02bb\u02be\u02c9 SensorListener error: "));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                if (event != null && event.values != null && event.sensor != null && event.sensor.getName() != null && event.sensor.getVendor() != null) {
                    int eventSensorType = event.sensor.getType();
                    String eventSensorName = event.sensor.getName();
                    String eventSensorVendor = event.sensor.getVendor();
                    long currentTimestamp = event.timestamp;
                    float[] currentSample = event.values;

                    // Ignores events whose type, name or vendor differ from the sensor this
                    // listener was built for.
                    if (this.sensorType == eventSensorType
                            && this.sensorName.equals(eventSensorName)
                            && this.sensorVendor.equals(eventSensorVendor)) {

                        // samples[0] is the first reading, samples[1] the reading farthest from it
                        if (this.samples[0] == null) {
                            // Copied so that later changes to the event's values array cannot
                            // alter the stored reading.
                            this.samples[0] = Arrays.copyOf(currentSample, currentSample.length);
                        } else if (this.samples[1] == null) {
                            this.samples[1] = Arrays.copyOf(currentSample, currentSample.length);
                            this.maxDistance = euclideanDistance(this.samples[0], this.samples[1]);
                        } else {
                            long duration = currentTimestamp - this.lastTimestamp;
                            // at most one comparison every 50 ms
                            if (50000000L <= duration) {
                                this.lastTimestamp = currentTimestamp;

                                // A reading equal to the stored farthest one is skipped. Example:
                                // first (0, 0, 9.8) and second (0, 1, 9.8) give maxDistance 1; a
                                // later (3, 4, 9.8) lies 5 from the first and replaces the second.
                                if (!Arrays.equals(this.samples[1], currentSample)) {
                                    double distance = euclideanDistance(this.samples[0], currentSample);
                                    if (distance > this.maxDistance) {
                                        this.samples[1] = Arrays.copyOf(currentSample, currentSample.length);
                                        this.maxDistance = distance;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                ErrorUtils.appendErrorMessage(e, new StringBuilder().append("\u02bb\u02be\u02c9 onSensorChanged error: "));
            }
        }

        /**
         * Always writes type, name and vendor under sT, sN and sV; the first and farthest readings
         * go under sVS and sVE when present.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("sT", this.sensorType);
                json.put("sN", this.sensorName);
                json.put("sV", this.sensorVendor);
                if (this.samples[0] != null) {
                    json.put("sVS", new JSONArray(toFloatList(this.samples[0])));
                }
                if (this.samples[1] != null) {
                    json.put("sVE", new JSONArray(toFloatList(this.samples[1])));
                }
            } catch (Throwable e) {
                ErrorUtils.appendErrorMessage(e, new StringBuilder().append("\u02bb\u02be\u02c9 getData error: "));
            }
            return json;
        }
    }

    public class SensorRefreshTask implements Runnable {
        public SensorRefreshTask() {
        }

        @Override
        public void run() {
            getSensors();
        }
    }

    /**
     * Boxes each float so the JSONArray receives Float elements.
     */
    private List toFloatList(float[] array) {
        List floatList = new ArrayList(array.length);

        for (float value : array) {
            floatList.add(value);
        }

        return floatList;
    }

    /**
     * Uses only the shared length, so extra components are ignored: (0, 0) against (3, 4, 7) gives
     * 5.
     */
    public static double euclideanDistance(float[] vector1, float[] vector2) {
        double sum = 0.0D;
        int minLength = Math.min(vector1.length, vector2.length);

        for (int i = 0; i < minLength; ++i) {
            sum += StrictMath.pow(vector1[i] - vector2[i], 2.0D);
        }

        return Math.sqrt(sum);
    }

    /**
     * Sampling runs from registration until the refresh ten seconds later stops it. Any exception
     * is logged, and the fields set before it stay set.
     */
    public void init() {
        try {
            Context context = SdkContext.Singleton.getApplication();
            sensorListeners = new CopyOnWriteArrayList();
            wantedTypes.set(Sensor.TYPE_ACCELEROMETER);
            wantedTypes.set(Sensor.TYPE_GYROSCOPE);
            wantedTypes.set(Sensor.TYPE_MAGNETIC_FIELD);

            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

            TaskExecutor executor = SdkContext.Singleton.getHelper();
            executor.execute(new SensorRegistrationTask());
            executor.schedule(new SensorRefreshTask(), 10L, TimeUnit.SECONDS);
        } catch (Throwable e) {
            ErrorUtils.appendErrorMessage(e, TextBuilder.concat("\u02bb\u02be\u02c9", " init error: "));
        }
    }
}

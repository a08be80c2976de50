/*
 * Turns accelerometer readings into a delayed shake callback. After register, each reading is
 * tested only when no shake is pending and at least 1000 ms have passed since the last one. A
 * reading counts as a shake when any axis exceeds 19 in absolute value. The detector then marks
 * itself shaking and posts a ShakeResetTask to the main looper, which calls the listener one
 * second later and clears the flag.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

public class ShakeDetector implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Compared against each axis on its own, in the accelerometer's m/s² units, so gravity alone
     * (about 9.8) never triggers it.
     */
    private static final int SHAKE_THRESHOLD = 19;
    private static final int SHAKE_INTERVAL_MS = 1000;
    /**
     * Package-private so that ShakeResetTask can clear it. While it is true, no reading is tested.
     */
    boolean shaking = false;
    private long lastShakeTime = 0;
    private Activity activity;
    /**
     * Optional. If it is null, a shake still updates the state but nobody is notified.
     */
    ShakeListener listener;

    public ShakeDetector(Activity activity) {
        this.activity = activity;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Does nothing on a device without an accelerometer. FASTEST requests the highest rate the
     * device supports.
     */
    public void register() {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    /**
     * Removes this listener from all sensors. A reset task already posted still runs.
     */
    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings in the second after a shake are not tested.
        if (!shaking && System.currentTimeMillis() - lastShakeTime >= SHAKE_INTERVAL_MS) {
            float[] values = event.values;
            // Example: a reading of (3, 20.5, 9.8) passes because 20.5 > 19, while (12, 12, 12)
            // does not, since only single axes are tested, not their combined magnitude.
            float xGBound = Math.abs(values[0]);
            float yGBound = Math.abs(values[1]);
            float zGBound = Math.abs(values[2]);
            if (xGBound > SHAKE_THRESHOLD || yGBound > SHAKE_THRESHOLD || zGBound > SHAKE_THRESHOLD) {
                lastShakeTime = System.currentTimeMillis();
                shaking = true;
                // The listener fires on the main thread one second after detection, not at the
                // moment of the shake.
                new Handler(Looper.getMainLooper()).postDelayed(new ShakeResetTask(this), 1000);
            }
        }
    }
}

/*
 * Detects a shake from accelerometer readings and calls a callback with the triggering axis values
 * scaled by 100, followed by a 500 ms vibration. The constructor registers the sensor listener at
 * once, but readings are ignored until setEnabled(true). Once a shake has fired, every later
 * reading is ignored for the life of the object. stop unregisters the listener and clears the
 * callback.
 */
package com.yd.saas.s2s.sdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public class ShakeUtils implements SensorEventListener {
    private long lastShakeTime = 0L;
    /**
     * Base threshold. The constructor multiplies it by a positive sensitivity, with a floor of
     * 100: 0.5 gives 200, 0.1 gives 40 and is raised to 100, and zero or a negative value keeps
     * 400.
     */
    private double shakeThreshold = 400.0D;
    private Context context;
    private ShakeUtils.ShakeSuccess callback;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Set when a shake fires and never reset.
     */
    private boolean shakeFired = false;
    private boolean enabled = false;

    public ShakeUtils(Context context, ShakeSuccess callback, double shakeSensitivity) {
        this.callback = callback;
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        if (shakeSensitivity > 0.0D) {
            shakeThreshold *= shakeSensitivity;
            if (shakeThreshold < 100.0D) {
                shakeThreshold = 100.0D;
            }
        }

    }

    public static ShakeUtils create(Context context, double shakeSensitivity, ShakeUtils.ShakeSuccess callback) {
        // Wraps the given callback so a null callback is tolerated.
        return new ShakeUtils(context, (xValue, yValue, zValue) -> {
            if (callback != null) {
                callback.onShake(xValue, yValue, zValue);
            }

        }, shakeSensitivity);
    }

    public void stop() {
        this.callback = null;
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
            this.sensorManager = null;
        }

        if (this.accelerometer != null) {
            this.accelerometer = null;
        }

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!this.shakeFired) {
            Sensor sensor = event.sensor;
            if (this.enabled && sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float[] values = event.values;
                float x = values[0];
                float y = values[1];
                float z = values[2];
                long currentTime = System.currentTimeMillis();
                long timeDiff = currentTime - this.lastShakeTime;
                // Samples that arrive within 100 ms of the last accepted one are skipped;
                // lastShakeTime is updated on every accepted sample, not only on shakes.
                if (timeDiff > 100L) {
                    this.lastShakeTime = currentTime;
                    // Speed is the change in the summed axes per millisecond, times 10000.
                    // Example: the sum going from 9.8 to 14.8 over 125 ms gives 5/125*10000 = 400,
                    // which does not pass the default 400 because the test is strictly greater.
                    // The first accepted sample measures from a lastShakeTime of 0, so its speed
                    // is near zero.
                    float speed = Math.abs(x + y + z - this.lastX - this.lastY - this.lastZ) / (float) timeDiff * 10000.0F;
                    if ((double) speed > shakeThreshold && this.enabled) {
                        this.shakeFired = true;
                        // Each axis is scaled by 100 and rounded, e.g. 9.81 becomes 981.
                        this.callback.onShake(Math.round(x * 100.0F), Math.round(y * 100.0F), Math.round(z * 100.0F));

                        try {
                            Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(500L);
                        } catch (Throwable ignored) {
                        }
                    }

                    // The previous values are updated after every accepted sample, whether or not
                    // it fired.
                    this.lastX = x;
                    this.lastY = y;
                    this.lastZ = z;
                }

            }
        }
    }

    public interface ShakeSuccess {
        void onShake(int x, int y, int z);
    }

}

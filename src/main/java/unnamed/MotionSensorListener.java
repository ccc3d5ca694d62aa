/*
 * Tracks the device's motion, heading and altitude from accelerometer, pressure and
 * rotation-vector events and keeps the results in public fields. onSensorChanged picks a handler
 * by sensor type, ignores any type whose Sensor field is null, and swallows any Throwable. The
 * accelerometer path keeps a running gravity estimate and averages the remaining acceleration over
 * 30 samples taken at least 100 ms apart. unregisterAll detaches the listener from all three
 * sensors, and only acts while registered is true.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public final class MotionSensorListener implements SensorEventListener {
    public float heading;
    /**
     * Acceleration of the latest sample with the gravity estimate subtracted, on each axis.
     */
    public double residualX;
    public double residualY;
    public double residualZ;
    public Handler handler;
    public long lastSampleTime;
    /**
     * Replaced only when a batch of 30 counted samples completes, so between batches it holds the
     * previous batch's mean.
     */
    public double averageMagnitude;
    /**
     * Running total of the current batch, cleared after each average.
     */
    public volatile double magnitudeSum;
    public long sampleCount;
    public boolean registered;
    public SensorManager sensorManager;
    public Sensor pressureSensor;
    public Sensor rotationSensor;
    public Sensor accelerometer;
    /**
     * Needs at least three elements before the first accelerometer event; otherwise the exception
     * is swallowed by onSensorChanged and no value is updated.
     */
    public double[] gravity;
    public double altitude;

    // Low-pass filters gravity out of the acceleration and averages the remaining magnitude.
    public final void onAccelerometer(float[] values) {
        // Each axis keeps 80 percent of the old estimate and takes 20 percent of the reading: an
        // estimate of 9.0 and a reading of 10.0 give 9.2.
        gravity[0] = gravity[0] * 0.800000011920929 + values[0] * 0.19999999F;
        gravity[1] = gravity[1] * 0.800000011920929 + values[1] * 0.19999999F;
        gravity[2] = gravity[2] * 0.800000011920929 + 0.19999999F * values[2];
        residualX = values[0] - gravity[0];
        residualY = values[1] - gravity[1];
        residualZ = values[2] - gravity[2];
        long now = System.currentTimeMillis();
        // Events arriving less than 100 ms after the last counted one still update gravity and the
        // residuals but add nothing to the average.
        if (now - lastSampleTime >= 100L) {
            double magnitude = Math.sqrt(residualX * residualX + residualY * residualY + residualZ * residualZ);
            sampleCount++;
            lastSampleTime = now;
            magnitudeSum += magnitude;
            // With samples at least 100 ms apart, a batch of 30 spans at least 2.9 s from first to
            // last.
            if (sampleCount >= 30L) {
                averageMagnitude = magnitudeSum / sampleCount;
                magnitudeSum = 0.0;
                sampleCount = 0L;
            }
        }
    }

    public final void unregisterAll() {
        if (sensorManager == null || !registered) {
            return;
        }
        // registered is cleared before anything is unregistered, so a second call returns early;
        // each sensor has its own try so one failure does not skip the rest.
        registered = false;

        try {
            if (pressureSensor != null) {
                sensorManager.unregisterListener(this, pressureSensor);
            }
        } catch (Throwable ignored) {
        }

        try {
            if (rotationSensor != null) {
                sensorManager.unregisterListener(this, rotationSensor);
            }
        } catch (Throwable ignored) {
        }

        try {
            if (accelerometer != null) {
                sensorManager.unregisterListener(this, accelerometer);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Any Throwable in the handlers, such as a null sensor on the event, is caught so it never
        // escapes this callback.
        if (event == null) {
            return;
        }
        try {
            int type = event.sensor.getType();
            if (type != Sensor.TYPE_ACCELEROMETER) {
                if (type != Sensor.TYPE_PRESSURE) {
                    if (type == Sensor.TYPE_ROTATION_VECTOR && rotationSensor != null) {
                        // The framework may reuse SensorEvent objects, so values are copied before
                        // use.
                        float[] values = event.values.clone();
                        float[] rotMat = new float[9];
                        SensorManager.getRotationMatrixFromVector(rotMat, values);
                        float[] orientation = new float[3];
                        SensorManager.getOrientation(rotMat, orientation);

                        float azimuthDegrees = (float) Math.toDegrees(orientation[0]);
                        heading = azimuthDegrees;
                        // Azimuth is in the range -180 to 180 degrees, so this maps it to (0,
                        // 360]: -90.4 becomes 269.6 and then 269, and 0 becomes 360.
                        if (heading <= 0.0f) {
                            heading += 360.0f;
                        }
                        heading = (float) Math.floor(heading);
                    }
                } else if (pressureSensor != null) {
                    float pressureHpa = event.values.clone()[0];
                    // Uses the standard sea-level pressure of 1013.25 hPa and truncates toward
                    // zero to two decimals: 123.456 m becomes 123.45.
                    altitude = (float) ((long) (100.0 * SensorManager.getAltitude(1013.25f, pressureHpa)) / 100.0);
                }
            } else if (accelerometer != null) {
                onAccelerometer(event.values.clone());
            }
        } catch (Throwable ignored) {
        }
    }
}

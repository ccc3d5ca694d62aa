/*
 * Turns Android sensor readings into heading, pitch and roll reports for the listener held by a
 * SensorLocationManager. interpolateAt is the entry point. When the manager's mode is non-zero it
 * feeds updateHeading, which derives angles from accelerometer plus magnetometer data or from the
 * TYPE_ORIENTATION sensor and reports heading at most every 100 ms. In mode 2 it also calls
 * processSensorEvent, which packs samples into six-slot buffers for the manager's smoothers and
 * reports the latest orientation at most every 37 ms. orientationValues is shared: updateHeading
 * writes it and processSensorEvent reads it.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

public final class OrientationSensorListener extends CellUtils {
    /**
     * Reused accelerometer sample: slots 0-2 hold acceleration in g and slots 3-5 the constant
     * 1000.
     */
    public final float[] accelBuffer;
    public final float[] angles;
    public final SensorLocationManager config;
    /**
     * Shared by calibrated and uncalibrated gyroscope samples, so each sample overwrites the
     * previous one before reaching the gyro smoother.
     */
    public final float[] gyroBuffer;
    /**
     * Holds magnetic-field samples, both calibrated and uncalibrated, for the magnetic smoother.
     */
    public final float[] linearBuffer;
    /**
     * Slot 0 and slot 1 take the angles derived from getOrientation's pitch and roll, and slot 2
     * the value reported as heading, all in degrees.
     */
    public final float[] orientationValues;
    public final float[] rotation;
    /**
     * Replaced by reference with each accelerometer event's values array, not copied.
     */
    public float[] gravity;
    public float[] geomagnetic;

    public OrientationSensorListener(SensorLocationManager config) {
        this.config = config;
        this.orientationValues = new float[]{0.0f, 0.0f, 0.0f};
        this.lastOrientationTime = 0L;
        this.gravity = new float[3];
        this.geomagnetic = new float[3];
        this.angles = new float[3];
        this.rotation = new float[3];
        this.accelBuffer = new float[6];
        this.gyroBuffer = new float[6];
        this.linearBuffer = new float[6];
        this.lastUpdateMillis = System.currentTimeMillis();
    }

    /**
     * Uptime of the last processSensorEvent report. 0 means no report yet, which makes the first
     * sample report immediately.
     */
    public long lastOrientationTime;
    /**
     * Wall-clock time of the last report, used to compute the elapsed interval passed to the
     * listener.
     */
    public long lastUpdateMillis;

    @Override
    public final void interpolateAt(long timestamp, float[] values, int sensorType) {
        // Any exception from a handler or listener is swallowed, so one bad sample never reaches
        // the sensor callback's caller.
        try {
            AppComponents.sensors.getClass();
            long now = SystemClock.elapsedRealtime();
            if (this.config.mode != 0) {
                updateHeading(now, values, sensorType);
            }

            if (this.config.mode == 2) {
                processSensorEvent(sensorType, timestamp, values, now);
            }

            // Temperature and pressure go to the listener whatever the mode, with -1 in the second
            // argument.
            if (sensorType == Sensor.TYPE_TEMPERATURE || sensorType == Sensor.TYPE_AMBIENT_TEMPERATURE) {
                com.loc.p listener = this.config.listener;
                if (listener != null) {
                    listener.onSetTemperature(now, -1, values[0]);
                }
            }

            if (sensorType == Sensor.TYPE_PRESSURE) {
                com.loc.p listener = this.config.listener;
                if (listener != null) {
                    listener.onSetPressure(now, -1, values[0]);
                }
            }
        } catch (Exception ex) {
        }
    }

    public final void processSensorEvent(int sensorType, long timestamp, float[] values, long now) {
        SensorLocationManager manager = this.config;
        SensorSmoother magSmoother = manager.magneticSmoother;
        SensorSmoother gyroSmoother = manager.gyroSmoother;
        boolean valid = true;
        float[] target = null;

        // An uncalibrated gyroscope event needs six values. Non-gyroscope events whose first three
        // values are all zero are dropped before any buffer or timestamp changes.
        if (sensorType == Sensor.TYPE_GYROSCOPE_UNCALIBRATED && values.length < 6) {
            valid = false;
        } else if (sensorType != Sensor.TYPE_GYROSCOPE && sensorType != Sensor.TYPE_GYROSCOPE_UNCALIBRATED &&
                   values[0] == 0.0f && values[1] == 0.0f && values[2] == 0.0f) {
            valid = false;
        }

        if (!valid) {
            return;
        }

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            float[] accel = this.accelBuffer;
            // Converts m/s² into multiples of standard gravity: 9.80665 gives 1.0.
            accel[0] = values[0] / SensorManager.GRAVITY_EARTH;
            accel[1] = values[1] / SensorManager.GRAVITY_EARTH;
            accel[2] = values[2] / SensorManager.GRAVITY_EARTH;
            accel[3] = 1000.0f;
            accel[4] = 1000.0f;
            accel[5] = 1000.0f;
            manager.accelSmoother.onSample(timestamp, accel);
        } else if (sensorType == Sensor.TYPE_GYROSCOPE) {
            target = target == null ? this.gyroBuffer : target;
            target[0] = values[0];
            target[1] = values[1];
            target[2] = values[2];
            target[3] = 1000.0f;
            target[4] = 1000.0f;
            target[5] = 1000.0f;
            gyroSmoother.onSample(timestamp, target);
        } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
            target = target == null ? this.linearBuffer : target;
            target[0] = values[0];
            target[1] = values[1];
            target[2] = values[2];
            target[3] = 1000.0f;
            target[4] = 1000.0f;
            target[5] = 1000.0f;
            magSmoother.onSample(timestamp, target);
        } else if (sensorType == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {
            target = target == null ? this.gyroBuffer : target;
            // Uncalibrated events carry a bias estimate in values 3-5. The corrected value goes in
            // slots 0-2 and the raw one in 3-5: raw 0.30 with bias 0.05 stores 0.25 and 0.30.
            target[0] = values[0] - values[3];
            target[1] = values[1] - values[4];
            target[2] = values[2] - values[5];
            target[3] = values[0];
            target[4] = values[1];
            target[5] = values[2];
            gyroSmoother.onSample(timestamp, target);
        } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) {
            target = target == null ? this.linearBuffer : target;
            target[0] = values[0] - values[3];
            target[1] = values[1] - values[4];
            target[2] = values[2] - values[5];
            target[3] = values[0];
            target[4] = values[1];
            target[5] = values[2];
            magSmoother.onSample(timestamp, target);
        }

        // Report orientation at most once every 37 ms.
        long last = this.lastOrientationTime;
        // Throttle example: last report at 1000 ms skips a sample at 1030 and reports one at 1040.
        // The interval in elapsed uses wall-clock time instead.
        if (last == 0L || now - last >= 37L) {
            this.lastOrientationTime = now;
            int elapsed = (int) (System.currentTimeMillis() - this.lastUpdateMillis);
            this.lastUpdateMillis = System.currentTimeMillis();
            com.loc.p listener = manager.listener;
            if (listener != null) {
                float[] oriv = this.orientationValues;
                listener.onSetOrientation(now, elapsed, oriv[0], oriv[1], oriv[2]);
            }
        }
    }

    public final void updateHeading(long timestamp, float[] values, int sensorType) {
        SensorLocationManager manager = this.config;
        // Without the sensorSupported flag, angles are computed from accelerometer plus
        // magnetometer data. With it, only TYPE_ORIENTATION events are used.
        if (!manager.sensorSupported) {
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                this.gravity = values;
            } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
                this.geomagnetic = values;
            } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) {
                // The bias-corrected field is written into the existing geomagnetic array rather
                // than replacing it.
                float[] geoma = this.geomagnetic;
                if (geoma != null && geoma.length >= 3 && values != null) {
                    geoma[0] = values[0] - values[3];
                    geoma[1] = values[1] - values[4];
                    geoma[2] = values[2] - values[5];
                }
            }

            long last = manager.lastFixTime;
            // Shares lastFixTime with the orientation-sensor branch, so heading reports are at
            // least 100 ms apart in either case.
            if (last == 0L || timestamp - last >= 100L) {
                try {
                    ProxyInterface instance = AppComponents.proxyProvider.get();
                    float[] grav = this.gravity;
                    float[] geom = this.geomagnetic;
                    ((ForwardingRenderHost) instance).getClass();
                    // The heading is normalized into [0, 360]: -30 becomes 330, and anything above
                    // 360 is clamped to 360.
                    this.angles[0] = (float) Math.toDegrees(ProxyRecordHolder.instance.computeDistance(grav, geom));
                    float[] angleArray = this.angles;
                    if (angleArray[0] < 0.0f) {
                        angleArray[0] += 360.0f;
                    } else if (angleArray[0] > 360.0f) {
                        angleArray[0] = 360.0f;
                    }

                    float[] rotMatrix = new float[9];
                    // getRotationMatrix fails when the readings give no usable matrix. rotation
                    // then keeps its previous values.
                    if (SensorManager.getRotationMatrix(rotMatrix, null, grav, geom)) {
                        SensorManager.getOrientation(rotMatrix, this.rotation);
                    }
                    float[] rot = this.rotation;
                    float val1 = rot[1];
                    float[] grav2 = this.gravity;
                    // When gravity z is positive, pitch is mirrored about ±π. For example, 0.5 rad
                    // becomes π - 0.5 ≈ 2.64.
                    if (val1 > 0.0f) {
                        if (grav2[2] > 0.0f) {
                            rot[1] = (float) (3.141592653589793 - (double) val1);
                        }
                    } else if (grav2[2] > 0.0f) {
                        rot[1] = (float) (-3.141592653589793 - (double) val1);
                    }

                    float val = rot[1];
                    // Mirrors again and converts to degrees: 2.64 rad gives π - 2.64 ≈ 0.5 rad,
                    // about 28.6°. The result is clamped to [-180, 180].
                    this.angles[1] = (float) Math.toDegrees(val > 0.0f ? 3.141592653589793 - val : -3.141592653589793 - val);
                    float[] angleArr2 = this.angles;
                    float val2 = angleArr2[1];
                    if (val2 < -180.0f) {
                        angleArr2[1] = -180.0f;
                    } else if (val2 > 180.0f) {
                        angleArr2[1] = 180.0f;
                    }

                    angleArr2 = this.angles;
                    angleArr2[2] = -((float) Math.toDegrees(this.rotation[2]));
                    float val3 = angleArr2[2];
                    // Roll is negated, then folded back from beyond ±90: 120 becomes 60 and -120
                    // becomes -60. The clamp that follows keeps it within [-90, 90].
                    if (val3 > 90.0f) {
                        angleArr2[2] = 180.0f - val3;
                    } else if (val3 < -90.0f) {
                        angleArr2[2] = -180.0f - val3;
                    }

                    float val4 = angleArr2[2];
                    if (val4 < -90.0f) {
                        angleArr2[2] = -90.0f;
                    } else if (val4 > 90.0f) {
                        angleArr2[2] = 90.0f;
                    }
                } catch (Exception ignored) {
                }

                // These steps run even if the angle computation threw, in which case the previous
                // angles are reported again.
                float headingVal = 100.0f;
                this.orientationValues[0] = angles[1];
                this.orientationValues[1] = angles[2];
                this.orientationValues[2] = angles[0];
                com.loc.p listener = this.config.listener;
                if (listener != null) {
                    listener.onSetHeading(timestamp, (int) headingVal, this.orientationValues[2]);
                }
                // Recorded after the listener call, so the next fix is measured from this report.
                this.config.lastFixTime = timestamp;
            }
        } else if (sensorType == Sensor.TYPE_ORIENTATION) {
            long last = manager.lastFixTime;
            if (last == 0L || timestamp - last >= 100L) {
                float heading = values[0];
                com.loc.p listener = this.config.listener;
                if (listener != null) {
                    listener.onSetHeading(timestamp, 100, heading);
                }

                this.config.lastFixTime = timestamp;
                this.orientationValues[0] = values[1];
                this.orientationValues[1] = values[2];
                this.orientationValues[2] = heading;
            }
        }
    }
}

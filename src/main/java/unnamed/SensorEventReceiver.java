/*
 * Sensor callback whose work depends on kind. Kind 0 stores light and pressure readings in
 * EnvironmentReadings, each stamped with elapsed realtime. Any other kind appends rotation samples
 * to a RotationRecorder's list under that recorder's write lock.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SensorEventReceiver extends CellUtils {
    public final int kind;
    public final Object target;

    public SensorEventReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSensorValues(long timestamp, float[] values, int sensorType) {
        switch (kind) {
            case 0: {
                // 5 and 6 are Android's light and pressure sensor types; other types are ignored
                // for kind 0.
                if (sensorType != 5) {
                    if (sensorType == 6) {
                        EnvironmentReadings readings = (EnvironmentReadings) target;
                        float firstValue = values[0];
                        // Pressure is capped, so a reading of 12000 is stored as 10000.
                        readings.pressure = firstValue > 10000.0f ? 10000.0f : firstValue;
                        AppComponents.clock.getClass();
                        readings.pressureTime = SystemClock.elapsedRealtime();
                    }
                } else {
                    EnvironmentReadings readings = (EnvironmentReadings) target;
                    readings.light = values[0];
                    AppComponents.clock.getClass();
                    readings.lightTime = SystemClock.elapsedRealtime();
                }
            }
            break;
            default: {
                RotationRecorder recorder = (RotationRecorder) target;
                ArrayList samples = recorder.samples;
                ReentrantReadWriteLock rwLock = (ReentrantReadWriteLock) recorder.lock;
                // 15 is Android's game rotation vector type; arrays with fewer than four
                // components are ignored.
                if (sensorType == 15 && values.length >= 4) {
                    // Adding is done under the write lock because the ArrayList itself is not
                    // thread-safe.
                    rwLock.writeLock().lock();
                    try {
                        RotationSample quaternionSample = new RotationSample();
                        // The timestamp is scaled by 0.000001, so 2,500,000,000 becomes 2500.
                        quaternionSample.timestampMillis = (long) (timestamp * 0.000001);
                        // The values are cloned so that later writes to the caller's array do not
                        // change the stored sample.
                        quaternionSample.values = values.clone();
                        // The list holds at most 100 samples; further samples are built but
                        // dropped.
                        if (samples.size() < 100) {
                            samples.add(quaternionSample);
                        }
                    } finally {
                        rwLock.writeLock().unlock();
                    }
                }
            }
        }
    }
}

/*
 * Lazily created, process-wide singleton. Once it is enabled and marked pending, resumeSensors
 * registers its one listener for sensor types 5 and 6 when offline mode is on and those sensors
 * exist, then clears the scheduler's callbacks if a scheduler is set. isRecent checks a timestamp
 * against a 1.5-second window of elapsedRealtime.
 */
package unnamed;

import android.os.SystemClock;

public final class FpsSensorFeatureManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built manager.
     */
    public static volatile FpsSensorFeatureManager instance;
    public volatile boolean enabled;
    public boolean pending;
    public float lastFps;
    public float lastSpeed;
    public long lastFpsTime;
    public long lastSpeedTime;
    public SensorEventReceiver sensorListener;
    public LooperThread trackingSession;
    public DispatchHelper scheduler;

    public static FpsSensorFeatureManager getInstance() {
        if (instance == null) {
            synchronized (FpsSensorFeatureManager.class) {
                if (instance == null) {
                    FpsSensorFeatureManager manager = new FpsSensorFeatureManager();
                    // The listener is attached before the instance is published, so other threads
                    // never see a manager without one.
                    manager.sensorListener = new SensorEventReceiver(manager, 0);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public static boolean isSensorAvailable(int type) {
        ((SensorServiceImpl) AppComponents.services.sensors()).getClass();
        return SensorRegistry.INSTANCE.getSensor(type) != null;
    }

    public static boolean isRecent(long timestamp) {
        // A zero or negative timestamp counts as unset. For example, a timestamp 1200 ms old is
        // recent, and one 1600 ms old is not.
        return timestamp > 0L && Math.abs(SystemClock.elapsedRealtime() - timestamp) <= 1500L;
    }

    public final void resumeSensors() {
        if (!enabled || !pending) {
            return;
        }
        // Cleared before registering, so a failure inside the try is logged but is not retried on
        // a later call.
        pending = false;
        try {
            if (LocationConfig.offlineMode) {
                if (isSensorAvailable(5)) {
                    ((SensorServiceImpl) AppComponents.services.sensors()).registerListener(sensorListener, 5);
                }
                if (isSensorAvailable(6)) {
                    ((SensorServiceImpl) AppComponents.services.sensors()).registerListener(sensorListener, 6);
                }
            }
            if (scheduler != null) {
                scheduler.removeAllCallbacks();
                return;
            }
        } catch (Exception e) {
            Logger2.logThrowable("FpsSensorFeatureManager", e);
        }
    }
}

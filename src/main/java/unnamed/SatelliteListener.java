/*
 * Event sink for satellite status. It registers with GnssStatusHub while it has listeners and
 * unregisters when none remain. Satellite callbacks are passed to its listeners as notifications:
 * start 1, stop 2, first fix 3, satellite update 4.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class SatelliteListener extends CellEventSink implements SatelliteCallback {
    public long lastSatelliteTime;
    public List satellites;

    @Override
    public final Subscription createEntry(Object obj, ControllerHost controllerHost) {
        // Each subscriber is wrapped in a ListenerDispatcher of kind 3 bound to its controller
        // host.
        SatelliteCallback delegate = (SatelliteCallback) obj;
        return new ListenerDispatcher(delegate, controllerHost, 3);
    }

    @Override
    public final void onChanged() {
        int count = listenerCount();
        // active takes the result of register, so a failed registration leaves it false and the
        // next change retries.
        if (count > 0 && !active) {
            active = GnssStatusHub.instance.register(this, AppComponents.callbackLooper);
            return;
        }
        // Counted again after the first branch so the unregister check uses a current value.
        count = listenerCount();
        if (count == 0 && active) {
            active = false;
            GnssStatusHub.instance.unregister(this);
        }
    }

    @Override
    public final void onFirstFix(int status) {
        notifyChanged(null, 3, status, 0);
    }

    @Override
    public final void onSatelliteChanged(int count, float signal, List satellites) {
        this.satellites = satellites;
        AppComponents.clock.getClass();
        // Uses elapsedRealtime so the timestamp is unaffected by wall-clock changes.
        lastSatelliteTime = SystemClock.elapsedRealtime();
        // The signal is scaled by 100 and truncated to an int. For example, 12.345f becomes 1234.
        notifyChanged(satellites, 4, count, (int) (signal * 100.0f));
    }

    @Override
    public final void onStarted() {
        notifyPrimary(1, null);
    }

    @Override
    public final void onStopped() {
        notifyPrimary(2, null);
    }
}

/*
 * Bridges GNSS status callbacks to registered listeners. Registration with the GNSS manager
 * follows the listener count: updateRegistration registers when listeners exist and unregisters
 * once none remain. Status changes go out as event 2 and satellite updates as event 1. Satellite
 * updates are throttled by a minimum interval read from config.
 */
package unnamed;

import android.os.SystemClock;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import java.util.List;

public final class GnssCallbackHandler extends CellEventSink implements GnssStatusListener {
    public Object[] callbackArgs;
    public long lastDispatchTime;
    public long minInterval;

    @Override
    public final Subscription createObserver(Object listener, ControllerHost controllerHost) {
        GnssStatusListener statusListener = (GnssStatusListener) listener;
        return new ListenerDispatcher(statusListener, controllerHost, 0);
    }

    @Override
    public final void updateRegistration() {
        // registered takes the return value of the register call, so a failed registration leaves
        // it false and the next call tries again.
        if (listenerCount() > 0 && !this.registered) {
            this.minInterval = LocationSettings.instance.readConfig(500, "maxrgminter");
            this.registered = GnssManagerWrapper.instance.registerGnssStatusCallback(this, AppComponents.mainHost);
            return;
        }
        if (listenerCount() != 0 || !this.registered) {
            return;
        }
        this.registered = false;
        GnssManagerWrapper.instance.unregisterGnssStatusCallback(this);
    }

    @Override
    public final void onStatusChanged(int status) {
        dispatch(2, Integer.valueOf(status));
    }

    @Override
    public final void onSatellitesUpdated(List list, AmapGnssClock amapGnssClock) {
        AppComponents.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long interval = this.minInterval;
        // lastDispatchTime changes only when an update is sent, and a zero value lets the first
        // update through. Example with minInterval 500: after a dispatch at 1000 ms, an update at
        // 1300 is dropped and one at 1600 goes out. An interval of zero or less turns throttling
        // off.
        if (interval > 0) {
            long lastTime = this.lastDispatchTime;
            if (lastTime > 0 && elapsedRealtime - lastTime < interval) {
                return;
            }
        }
        Object[] args = this.callbackArgs;
        args[0] = list;
        args[1] = amapGnssClock;
        this.lastDispatchTime = elapsedRealtime;
        dispatch(1, new Object[]{list, amapGnssClock});
    }
}

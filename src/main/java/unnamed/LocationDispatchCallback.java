/*
 * Routes events to a NamedLocationListener by type: 1 carries a location, 2 a status string with
 * arg1, 3 and 4 a provider name for enable and disable. Other types are ignored. Locations pass a
 * mock filter, then a rate filter unless the listener's minimum time is at most 1000 and its
 * minimum distance at most 1.0. The rate filter's state is lastUpdateTime and lastLocation.
 */
package unnamed;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

public final class LocationDispatchCallback extends Subscription {
    /**
     * elapsedRealtime of the last location passed by the rate filter; it stays zero until then, so
     * the first check measures from boot.
     */
    public long lastUpdateTime;
    public AmapLocation lastLocation;

    public LocationDispatchCallback(Object obj, ControllerHost dispatchHelper) {
        super(obj, dispatchHelper);
    }

    @Override // unnamed.Subscription
    public final void dispatchEvent(Object event, int eventType, int arg1, int arg2) {
        long currentTime;
        if (eventType == 1) {
            if (event != null) {
                AmapLocation newLocation = (AmapLocation) event;
                // With isFilterMock true, a location whose s is positive is dropped; a null event
                // is dropped whatever the setting.
                if (!((NamedLocationListener) this.listener).isFilterMock() || newLocation.s <= 0) {
                    // When minTime is at most 1000 and minDistance at most 1.0, every location
                    // goes straight through and the filter state is not updated.
                    if (!(((NamedLocationListener) this.listener).getMinTime() <= 1000 && ((NamedLocationListener) this.listener).getMinDistance() <= 1.0d)) {
                        AppComponents.clock.getClass();
                        currentTime = SystemClock.elapsedRealtime() - this.lastUpdateTime;
                        // Delivers when h against the previous location exceeds minDistance or
                        // more than minTime ms have passed; e.g. minTime 5000, 3000 ms since the
                        // last and h below minDistance drops the location and keeps the old state.
                        if (newLocation.h(this.lastLocation) > ((NamedLocationListener) this.listener).getMinDistance() || currentTime > ((NamedLocationListener) this.listener).getMinTime()) {
                            AppComponents.clock.getClass();
                            this.lastUpdateTime = SystemClock.elapsedRealtime();
                            this.lastLocation = newLocation;
                            ((NamedLocationListener) this.listener).onLocationChanged(newLocation);
                            return;
                        }
                        return;
                    }
                    ((NamedLocationListener) this.listener).onLocationChanged(newLocation);
                    return;
                }
                return;
            }
            return;
        }
        if (eventType == 2) {
            ((NamedLocationListener) this.listener).onStatusChanged((String) event, arg1);
        } else if (eventType == 3) {
            ((NamedLocationListener) this.listener).onProviderEnabled((String) event);
        } else if (eventType == 4) {
            ((NamedLocationListener) this.listener).onProviderDisabled((String) event);
        }
    }
}

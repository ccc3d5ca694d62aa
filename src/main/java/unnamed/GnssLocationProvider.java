/*
 * Merges the location listeners of one provider into a single relay registration. On each update
 * it takes the smallest minimum time and distance over all listeners and ORs their mock-filter
 * flags, pushes these onto the relay, and re-adds the relay to LocationSettings when needed; when
 * the last listener goes it removes the relay. The gps provider uses the gps-specific add and
 * remove calls and may own reset and retry watchdogs, built from config at construction, which are
 * registered while active and dropped on teardown. Each update first logs a request summary and
 * always ends with a flush.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class GnssLocationProvider extends ModelState2 {
    public final String providerName;
    /**
     * Smallest interval requested by any listener; Long.MAX_VALUE means no request is in effect.
     */
    public long minTime;
    public double minDistance;
    /**
     * Dim flag read from ConfigProxy at the last successful registration.
     */
    public boolean locationDim;
    public final LocationRelay2 relay;
    public String tag;
    /**
     * Reused by logRequestInfo, which clears it before building each message.
     */
    public final StringBuffer logBuffer;
    public GnssResetWatchdog resetWatchdog;
    public GnssRetryWatchdog retryWatchdog;

    public GnssLocationProvider(String providerName) {
        this.minTime = Long.MAX_VALUE;
        this.minDistance = Double.MAX_VALUE;
        this.tag = "locmgr";
        this.logBuffer = new StringBuffer();
        this.relay = new LocationRelay2(this);
        this.providerName = providerName;
        // The tag becomes the provider name followed by the default, so gps gives gpslocmgr.
        tag = providerName.concat("locmgr");
        // Only the gps provider gets watchdogs; any other name leaves both watchdog fields null.
        if(!"gps".equals(providerName)) {
            return;
        }
        // Any exception while reading config is swallowed, so a watchdog not yet created stays
        // null.
        try {
            ConfigStore2 config = ConfigSource.store;
            if(config.getBoolean("gnssReset", false)) {
                this.resetWatchdog = new GnssResetWatchdog(this);
            }
            // A retry watchdog is built only when the configured interval is positive.
            long retryInterval = config.getLong(0, "gllt");
            if(retryInterval > 0) {
                this.retryWatchdog = new GnssRetryWatchdog(this, retryInterval);
            }
        }
        catch(Exception unused) {
        }
    }

    @Override
    public final Subscription createSubscription(Object arg, ControllerHost controllerHost) {
        // Each registration is wrapped in a dispatch callback bound to the given host; arg must be
        // a NamedLocationListener or the cast fails.
        return new LocationDispatchCallback(((NamedLocationListener)arg), controllerHost);
    }

    /**
     * Synchronized on this provider, so the aggregate values, the active flag and the watchdog
     * registration are changed by one update at a time.
     */
    @Override
    public final synchronized void update() {
        this.logRequestInfo();
        boolean isFilter = false;
        if(this.listenerCount() > 0) {
            // Re-register when inactive or when the location was dimmed
            boolean needSetting = !this.active || this.locationDim;
            Iterator listenersIterator = this.listeners().iterator();
            // Example: listeners asking for 1000 ms and 5 m and for 2000 ms and 0 m give time 1000
            // and distance 0, the tightest of both requests.
            long time = Long.MAX_VALUE;
            double distance = Double.MAX_VALUE;
            while(listenersIterator.hasNext()) {
                NamedLocationListener locationListener = (NamedLocationListener)listenersIterator.next();
                time = Math.min(time, locationListener.getMinTime());
                distance = Math.min(distance, locationListener.getMinDistance());
                isFilter |= locationListener.isFilterMock();
            }
            // A changed aggregate forces re-registration even when the relay is already active.
            if(this.minTime != time || this.minDistance != distance) {
                this.minTime = time;
                this.minDistance = distance;
                needSetting = true;
            }
            // Relay settings are pushed on every update that has listeners, but the relay is only
            // removed and added again when needSetting is true.
            this.relay.setFilterMock(isFilter);
            this.relay.setMinDistance(this.minDistance);
            this.relay.setMinTime(this.minTime);
            if(needSetting) {
                LocationRelay2 relayLocal;
                // When already active the old registration is removed first; active is then set
                // from the result of the add call.
                if(this.active) {
                    relayLocal = this.relay;
                    if("gps".equals(this.providerName)) {
                        LocationSettings.instance.removeGpsRelay(relayLocal);
                    }
                    else {
                        LocationSettings.instance.removeRelay(relayLocal);
                    }
                }
                if("gps".equals(this.providerName)) {
                    relayLocal = this.relay;
                    this.active = LocationSettings.instance.addGpsRelay(relayLocal, AppComponents.controllerHost);
                }
                else {
                    relayLocal = this.relay;
                    this.active = LocationSettings.instance.addRelay(relayLocal, AppComponents.controllerHost);
                }
                GnssResetWatchdog resetWatchdogLocal;
                if(this.resetWatchdog != null) {
                    // The reset watchdog is registered only while active and not yet registered;
                    // its reset is enabled only when GPS is reported unsupported.
                    if(this.active && !(resetWatchdogLocal = this.resetWatchdog).registered) {
                        ((GnssLocationManager)AppComponents.gnssServices.getManager()).getClass();
                        resetWatchdogLocal.resetEnabled = !LocationSettings.instance.isGpsSupported();
                        ConfigHolder2 registry = AppComponents.gnssServices.getRegistry();
                        ControllerHost controllerHost = AppComponents.controllerHost;
                        ((GnssWatchdogRegistry)registry).register(resetWatchdogLocal, controllerHost);
                        resetWatchdogLocal.registered = true;
                    }
                }
                if(this.retryWatchdog != null) {
                    if(this.active) {
                        GnssRetryWatchdog retryWatchdogLocal = this.retryWatchdog;
                        if(retryWatchdogLocal == null) {
                            CopyOnWriteArraySet listeners = LocationState.listeners;
                        }
                        else {
                            LocationState.listeners.add(retryWatchdogLocal);
                        }
                    }
                }
                // After a failed add the aggregates are reset to their maximums, so the next
                // update sees a change and tries to register again.
                if(this.active) {
                    this.locationDim = ConfigProxy.INSTANCE.isLocationDim();
                }
                else {
                    this.minTime = Long.MAX_VALUE;
                    this.minDistance = Double.MAX_VALUE;
                }
            }
        }
        else if(this.listenerCount() == 0 && this.active) {
            this.active = false;
            this.minTime = Long.MAX_VALUE;
            this.minDistance = Double.MAX_VALUE;
            LocationRelay2 relayLocal1 = this.relay;
            if("gps".equals(this.providerName)) {
                LocationSettings.instance.removeGpsRelay(relayLocal1);
            }
            else {
                LocationSettings.instance.removeRelay(relayLocal1);
            }
            GnssResetWatchdog resetWatchdogLocal1 = this.resetWatchdog;
            if(resetWatchdogLocal1 != null) {
                if(resetWatchdogLocal1.registered) {
                    resetWatchdogLocal1.resetEnabled = false;
                    ConfigHolder2 registry = AppComponents.gnssServices.getRegistry();
                    ((GnssWatchdogRegistry)registry).unregister(resetWatchdogLocal1);
                    resetWatchdogLocal1.registered = false;
                }
            }
            GnssRetryWatchdog retryWatchdogLocal1 = this.retryWatchdog;
            if(retryWatchdogLocal1 != null) {
                LocationState.listeners.remove(retryWatchdogLocal1);
            }
        }
        // Flush runs on every update, including when nothing changed.
        LocationSettings.instance.flush();
    }

    /**
     * Restarts GPS only when this provider is active, is named gps and GPS is reported supported.
     */
    public final void restartGpsIfSupported() {
        if(this.active) {
            ((GnssLocationManager)AppComponents.gnssServices.getManager()).getClass();
            if(LocationSettings.instance.isGpsSupported() && "gps".equals(this.providerName)) {
                LocationSettings.instance.restartGps();
            }
        }
    }

    /**
     * Logs one line holding the name, minTime, minDistance, active flag and listener count, then
     * inside brackets each listener's name, toString, time, distance and mock flag, each ended by
     * an asterisk; any exception is ignored so logging cannot break update.
     */
    public final void logRequestInfo() {
        try {
            this.logBuffer.setLength(0);
            this.logBuffer.append(this.providerName + " req info ").append(this.minTime).append(",").append(this.minDistance).append(",").append(this.active).append(",").append(this.listenerCount()).append("[");
            for(Object listener: this.listeners()) {
                if(((NamedLocationListener)listener) != null) {
                    this.logBuffer.append(((NamedLocationListener)listener).getName()).append(",").append(((NamedLocationListener)listener).toString()).append(",").append(((NamedLocationListener)listener).getMinTime()).append(",").append(((NamedLocationListener)listener).getMinDistance()).append(",").append(((NamedLocationListener)listener).isFilterMock()).append("*");
                }
            }
            this.logBuffer.append("]");
            Logger2.write(this.tag, this.logBuffer.toString());
        }
        catch(Exception unused) {
        }
    }
}

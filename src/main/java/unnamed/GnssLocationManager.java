/*
 * Central registry for GNSS listeners. It owns one provider per data kind: GPS and passive
 * locations, satellite status, sensor data, angle info and MKT data. Each register or unregister
 * call is forwarded to the matching provider, together with the ControllerHost owner where one is
 * given, and clearAll clears all six in turn. The satellite status cache is also read directly:
 * getSatellites and countSatellitesAbove compare its updateTime with SystemClock.elapsedRealtime
 * and treat the data as stale after 5000 ms and 1500 ms.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class GnssLocationManager implements ServiceProvider {

    public final SatelliteStatusProvider satelliteCache;
    public final SensorDataProvider sensorProvider;
    public final GnssCallbackHandler intervalProvider;
    public final MktDataProvider mixedProvider;
    public final GnssLocationProvider gpsProvider = new GnssLocationProvider("gps");
    public final GnssLocationProvider passiveProvider = new GnssLocationProvider("passive");

    public GnssLocationManager() {
        SatelliteStatusProvider statusProvider = new SatelliteStatusProvider();
        // updateTime starts at 0. Unless the device booted moments ago, the freshness checks below
        // therefore treat the cache as stale until it is first updated.
        statusProvider.updateTime = 0L;
        satelliteCache = statusProvider;
        sensorProvider = new SensorDataProvider();
        GnssCallbackHandler callbackHandler = new GnssCallbackHandler();
        // The callback handler's two-slot buffer and 500 ms interval are set here, after
        // construction, not passed to its constructor.
        callbackHandler.buffer = new Object[2];
        callbackHandler.intervalMs = 500L;
        intervalProvider = callbackHandler;
        mixedProvider = new MktDataProvider();
    }

    @Override
    public final boolean registerSensorListener(SensorListener sensorListener, ControllerHost owner) {
        return sensorProvider.register(sensorListener, owner);
    }

    @Override
    public final boolean unregisterSensorListener(SensorListener sensorListener) {
        return sensorProvider.unregister(sensorListener);
    }

    @Override
    public final boolean registerSatelliteListener(SatelliteListener notifierListener, ControllerHost owner) {
        return satelliteCache.register(notifierListener, owner);
    }

    @Override
    public final boolean unregisterSatelliteListener(SatelliteListener notifierListener) {
        return satelliteCache.unregister(notifierListener);
    }

    @Override
    public final boolean registerAngleInfoListener(AngleInfoListener angleInfoListener, ControllerHost owner) {
        return intervalProvider.register(angleInfoListener, owner);
    }

    @Override
    public final boolean unregisterAngleInfoListener(AngleInfoListener angleInfoListener) {
        return intervalProvider.unregister(angleInfoListener);
    }

    @Override
    public final boolean unregisterMktListener(MktDataProvider mktListener) {
        return mixedProvider.unregister(mktListener);
    }

    @Override
    public final boolean registerMktListener(MktDataProvider mktListener, ControllerHost owner) {
        return mixedProvider.register(mktListener, owner);
    }

    @Override
    public final boolean removeGpsLocation(NamedLocationListener locationListener) {
        return gpsProvider.unregister(locationListener);
    }

    @Override
    public final boolean requestGpsLocation(NamedLocationListener locationListener, ControllerHost owner) {
        // A listener with an empty name is still registered; the missing name is only logged. A
        // null listener skips the check and goes straight to register.
        if (locationListener != null && StringUtils.isEmpty(locationListener.getName())) {
            Logger2.log("gnsslocmgr", "request gps but not set name");
        }
        return gpsProvider.register(locationListener, owner);
    }

    @Override
    public final boolean removePassiveLocation(NamedLocationListener locationListener) {
        return passiveProvider.unregister(locationListener);
    }

    @Override
    public final boolean requestPassiveLocation(NamedLocationListener locationListener, ControllerHost owner) {
        // Same name check as requestGpsLocation, applied to the passive provider.
        if (locationListener != null && StringUtils.isEmpty(locationListener.getName())) {
            Logger2.log("gnsslocmgr", "request passive but not set name");
        }
        return passiveProvider.register(locationListener, owner);
    }

    @Override
    public final void requestGpsUpdate() {
        gpsProvider.requestUpdate();
    }

    @Override
    public final void clearAll() {
        // The providers are cleared one after another in a fixed order. Nothing is re-registered
        // here.
        gpsProvider.clear();
        passiveProvider.clear();
        satelliteCache.clear();
        sensorProvider.clear();
        intervalProvider.clear();
        mixedProvider.clear();
    }

    @Override
    public final boolean isGnssEnabled() {
        // The enabled state comes from the shared LocationSettings instance, not from any of the
        // providers held here.
        return LocationSettings.instance.isEnabled();
    }

    public final List getSatellites() {
        SatelliteStatusProvider satCache = satelliteCache;
        // Calling getClass on the clock only forces a null check; the time itself is read from
        // SystemClock.
        AppComponents.clock.getClass();
        long delta = SystemClock.elapsedRealtime() - satCache.updateTime;
        // Data older than 5000 ms gives null, not a stale list. Example: updated at 10000 and now
        // 16000 gives a delta of 6000, so null. With no abs here, an updateTime ahead of the clock
        // passes.
        if (delta > 5000) {
            return null;
        }
        return satCache.satellites;
    }

    /**
     * Counts satellites whose cnr is strictly above minCnr. Stale or missing data returns 0, not
     * an error.
     */
    public final int countSatellitesAbove(int minCnr) {
        SatelliteStatusProvider satCache = satelliteCache;
        AppComponents.clock.getClass();
        // abs treats an updateTime more than 1500 ms away in either direction as stale.
        long delta = Math.abs(SystemClock.elapsedRealtime() - satCache.updateTime);
        int count = 0;
        if (delta > 1500) {
            return 0;
        }

        List satellites = satCache.satellites;
        if (satellites == null) {
            return 0;
        }

        // Example: cnr values 20, 30 and 35 with minCnr 30 count only 35, giving 1.
        for (SensorEntry entry : (List<SensorEntry>) satellites) {
            if (entry.cnr > minCnr) {
                count++;
            }
        }

        return count;
    }
}

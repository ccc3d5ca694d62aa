/*
 * Starts the locator registered under id "9" only when the SDK key equals one of the
 * comma-separated cities in the "hms" JSON config. The constructor attaches a GPS listener to that
 * locator and reads the timeout and the city list from the config. start() adds this gate's
 * listener to LocationState. On a city match it starts locating and sets matched, so later calls
 * return at once.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import org.json.JSONObject;

public final class CityLocationGate {
    public boolean matched;
    public final GnssLocationProvider2 owner;
    public final TaskAdapter listener;
    public final LocationSource2 provider;
    public long timeoutMillis;
    public String[] cities;
    public boolean started;
    public AmapLocation lastLocation;

    public CityLocationGate(GnssLocationProvider2 owner) {
        this.owner = owner;
        timeoutMillis = 10000L;
        GpsLocationListener2 gpsListener = new GpsLocationListener2(this, 1);
        this.listener = new TaskAdapter(this, 2);
        this.provider = LocatorRegistry.INSTANCE.findLocator("9");
        if (this.provider != null) {
            this.provider.listener = gpsListener;
            JSONObject obj = ConfigSource.INSTANCE.getJsonConfig("hms", new JSONObject());
            // Falls back to 10 seconds when the config has no timeout. An empty "city" value
            // splits into one empty entry, which start() skips.
            this.timeoutMillis = obj.optLong("timeout", 10000L);
            this.cities = obj.optString("city", "").split(",");
        }
    }

    public final void start() {
        if (matched) {
            return;
        }
        started = true;
        LocationState.listeners.add(listener);
        String[] cities = this.cities;
        if (cities != null) {
            for (String city : cities) {
                if (!StringUtils.isEmpty(city) && city.equals(Logger2.getSdkKey())) {
                    // With no locator, a matching city returns without setting matched, so a later
                    // start() checks the cities again.
                    if (provider != null) {
                        provider.startLocating();
                        matched = true;
                    }
                    return;
                }
            }
        }
    }
}

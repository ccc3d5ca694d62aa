/*
 * Manages location state through two singletons, each created on first use with double-checked
 * locking on its own lock object. toDecimalDegrees converts a degrees-and-minutes coordinate to
 * decimal degrees, made negative for south or west. isZoneEnabled looks up a zone by id in the
 * dispatcher's entries. startClient builds the client payload once, and only when the manager is
 * enabled and has no payload yet.
 */
package unnamed;

import java.util.ArrayList;

public final class LocationManager2 {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile LocationManager2 instance = null;
    public static volatile LocationManager2 secondaryInstance = null;
    public static boolean started = false;
    public static final Object LOCK = new Object();
    public static final Object SECONDARY_LOCK = new Object();
    public boolean enabled;
    public Object payload;
    public Object dispatcher;

    public static double toDecimalDegrees(String s, double d) {
        // For 3130.5 the integer division gives 31 degrees and 30.5 minutes, so the result is
        // 31.508333, or -31.508333 with S or W.
        double degrees = (int) d / 100;
        double degreesToDecimal = d - (100.0 * degrees);

        if ("S".equals(s) || "W".equals(s)) {
            return -(degrees + (degreesToDecimal / 60.0));
        }
        return degrees + (degreesToDecimal / 60.0);
    }

    public static LocationManager2 getInstance() {
        // The unlocked check skips locking once the instance exists, and the locked recheck stops
        // two threads from both creating one.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    LocationManager2 manager = new LocationManager2();
                    manager.enabled = true;
                    manager.dispatcher = new ConfigTask(manager);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public static LocationManager2 getSecondaryInstance() {
        if (secondaryInstance == null) {
            synchronized (SECONDARY_LOCK) {
                if (secondaryInstance == null) {
                    LocationManager2 secondary = new LocationManager2();
                    LocationInfo location = new LocationInfo();
                    // This instance gets a payload and keeps enabled false, so startClient on it
                    // does nothing.
                    location.name = "";
                    location.description = "";
                    secondary.payload = location;
                    secondaryInstance = secondary;
                }
            }
        }
        return secondaryInstance;
    }

    public final boolean isZoneEnabled(long j) {
        // Casts dispatcher to DispatchHelper; the first entry with a matching id decides, and no
        // match returns false.
        ArrayList zones = ((DispatchHelper) this.dispatcher).entries;
        for (Object zoneObj : zones) {
            ZoneEntry zone = (ZoneEntry) zoneObj;
            if (FileUtils.idEquals(zone.id, j)) {
                return zone.enabled;
            }
        }
        return false;
    }

    public final synchronized void startClient() {
        // Runs at most once, because the payload set below blocks later calls.
        if (this.enabled && this.payload == null) {
            PackedValue packedValue = new PackedValue();
            packedValue.first = new ServiceState();
            PackedValue flags = new PackedValue(14);
            ((FlagHolder) flags.second).enabled = false;
            ((Toggle) flags.third).enabled = false;
            packedValue.second = flags;
            this.payload = packedValue;
            packedValue.init();

            PackedValue client = (PackedValue) this.payload;
            client.getClass();
            ScanFilter.current = new FrequencyConfig(client, 21);
            LogWriter.record(100230);
        }
    }
}

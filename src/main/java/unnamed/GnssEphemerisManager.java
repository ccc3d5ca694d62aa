/*
 * Lazily created process-wide instance holding ephemeris request state: run and start flags, a
 * server address, pending and active request lists, a read-write lock, a LocationRequest handler
 * bound to this instance, and callback and listener slots.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class GnssEphemerisManager {
    public static volatile GnssEphemerisManager instance;
    public static final Object LOCK = new Object();
    public String serverUrl;
    /**
     * Double-checked locking: the volatile field lets threads that skip the synchronized block
     * still see a fully constructed instance.
     */
    public static GnssEphemerisManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new GnssEphemerisManager();
                }
            }
        }
        return instance;
    }

    public boolean started;
    public EphemerisCallback listener;

    public long lastFixTime;
    public final ReentrantReadWriteLock rwLock;

    public boolean fixEnabled;

    public ControllerHost ephemerisSource;

    public GnssEphemerisManager() {
        this.running = false;
        this.serverUrl = "https://ephemeris.example/gnss-2fence";
        this.pendingRequests = new ArrayList();
        this.activeRequests = new ArrayList();
        this.rwLock = new ReentrantReadWriteLock();
        this.handler = new LocationRequest(this);
    }

    public volatile boolean running;
    public ExtendedLocation callbackRegistration;
    public final ArrayList pendingRequests;
    public final ArrayList activeRequests;
    public final LocationRequest handler;

    {
        // The instance initializer runs before the constructor's own statements, so
        // callbackRegistration starts as null.
        this.callbackRegistration = null;
    }

}

/*
 * Drives location updates and two scan sources around a cache. register and unregister add and
 * remove the location and status listeners under lock, set subscribed and log failures. start
 * switches the cache to mode 0, records a start time and starts the primary and secondary scans on
 * the scan handler's context. On SDK 29 or later, start also schedules scanTask. stop halts the
 * scans, clears the handler's callbacks and sets mode 1. The active flag turns repeated start or
 * stop calls into no-ops beyond resetting the flag.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SignalCollector {
    public final GuardedCache guardedCache;
    public final ConfigContext scheduler;
    public boolean registered = false;
    public boolean subscribed = false;
    public final CollectionListener config;
    /**
     * Guards register and unregister only; start and stop do not take it.
     */
    public final Object lock = new Object();
    public boolean active = false;
    public final TaskRunnable3 resultListener = new TaskRunnable3(this, 1);
    public final GpsStatusListener updateListener = new GpsStatusListener(this, 1);
    public final LocationRelay2 signalListener = new LocationRelay2(this);
    public final CellScanState cellScanState;
    public final ConverterRef timer;

    /**
     * The timer and the scan state's handler are both created from scheduler, and the scan state
     * gets its own listeners and task.
     */
    public SignalCollector(HotAreaConfig hotAreaConfig, CollectionListener collectionListener, ConfigContext scheduler) {
        this.scheduler = scheduler;
        this.timer = TunnelFactory.create(scheduler, null);
        this.config = collectionListener;
        this.guardedCache = new GuardedCache(hotAreaConfig, scheduler);
        CellScanState state = new CellScanState();
        state.history = new ScanHistory(2);
        state.primaryListener = new PrimaryScanListener(state, 0);
        state.secondaryListener = new SecondaryScanListener(state, 0);
        state.scanTask = new ScanTask(4);
        state.handler = TunnelFactory.create(scheduler, null);
        this.cellScanState = state;
    }

    public final void register() {
        synchronized (this.lock) {
            this.subscribed = true;
            try {
                // The mock filter is set before updates are requested.
                this.signalListener.setFilterMock(true);
                ((LocationSourceImpl) AppConfig.services.locationSource()).requestUpdates(this.signalListener, this.scheduler);
                ((LocationSourceImpl) AppConfig.services.locationSource()).addStatusListener(this.updateListener, this.scheduler);
            } catch (Throwable th) {
                Log2.logThrowable("SignalWrapper", th);
            }
        }
    }

    public final void unregister() {
        synchronized (this.lock) {
            this.subscribed = false;
            try {
                ((LocationSourceImpl) AppConfig.services.locationSource()).removeStatusListener(this.updateListener);
                ((LocationSourceImpl) AppConfig.services.locationSource()).removeUpdates(this.signalListener);
                if (this.timer != null) {
                    // Pending resultListener callbacks on the timer are removed so none runs after
                    // unregistering.
                    this.timer.removeCallbacks(this.resultListener);
                }
            } catch (SecurityException e) {
            } catch (Throwable th) {
                Log2.logThrowable("SignalWrapper", th);
            }
        }
    }

    public final void stop() {
        // Only an active collector stops its scans and switches the cache back to mode 1.
        if (this.active) {
            CellScanState state = this.cellScanState;
            ((SecondaryScanSourceImpl) AppConfig.services.secondaryScanSource()).stopScan(state.secondaryListener);
            ((PrimaryScanSourceImpl) AppConfig.services.primaryScanSource()).stopScan(state.primaryListener);
            state.handler.removeAllCallbacks();
            GuardedCache cache = this.guardedCache;
            ReentrantReadWriteLock cacheLock = cache.lock;
            cacheLock.readLock().lock();
            try {
                cache.delegate.setMode(1);
            } finally {
                cacheLock.readLock().unlock();
            }
        }
        this.active = false;
    }

    public final void start() {
        if (!this.active) {
            GuardedCache cache = this.guardedCache;
            ReentrantReadWriteLock cacheLock = cache.lock;
            cacheLock.writeLock().lock();
            try {
                cache.delegate.setMode(0);
            } finally {
                cacheLock.writeLock().unlock();
            }
            CellScanState state = this.cellScanState;
            ((PrimaryScanSourceImpl) AppConfig.services.primaryScanSource()).getClass();
            // The start time is taken just before both scans start.
            state.startTime = Clock.DEFAULT.now();
            ((PrimaryScanSourceImpl) AppConfig.services.primaryScanSource()).startScan(state.primaryListener, (ConfigContext) state.handler.configContext);
            ((SecondaryScanSourceImpl) AppConfig.services.secondaryScanSource()).startScan(state.secondaryListener, (ConfigContext) state.handler.configContext);
            if (state.handler != null && Log2.sdkVersion() >= 29) {
                // reschedule the delayed scan task
                state.handler.removeCallbacks(state.scanTask);
                state.handler.postDelayed(state.scanTask, 15000L);
            }
        }
        this.active = true;
    }
}

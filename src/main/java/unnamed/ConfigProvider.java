/*
 * Routes many unrelated calls through one object: the `type` chosen at construction picks which
 * switch branch runs, and `delegate` holds the object that branch forwards to, cast to the class
 * it expects. The constructors fix the pairing for their own modes: 0 holds a VelocityPoint array,
 * 1 a single VelocityPoint, 3 a ComponentHolder, 4 a FloatPairTracker, 6 a WeakReference and 14 a
 * DispatchHelper. The two int constructors leave the pairing to the caller. The DeviceConfig
 * getters handle a null delegate by returning fixed defaults. Most other methods cast or
 * dereference `delegate` directly, so calling one meant for another mode throws at the cast or the
 * first access.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.lang.ref.WeakReference;

public final class ConfigProvider implements ConfigSource, LocationCallback, OpenCallback, ChangeListener, LocationState2 {
    /**
     * Selects the branch of every switch; final, so a provider's mode never changes after
     * construction.
     */
    public final int type;
    /**
     * Public and reassignable; its runtime class must match what the branches for `type` cast it
     * to.
     */
    public Object delegate;

    /**
     * Leaves `delegate` null, so only the getters that null-check it work until a delegate is
     * assigned.
     */
    public ConfigProvider(int i) {
        this.type = i;
    }

    public ConfigProvider(Object obj, int i) {
        this.type = i;
        this.delegate = obj;
    }

    private final void unusedHook() {
    }

    private final void unusedStub() {
    }

    private final void unusedPlaceholder() {
    }

    /**
     * Like the other DeviceConfig getters, substitutes a constant when no delegate is set; here
     * that constant is true.
     */
    @Override
    public boolean isActive() {
        DeviceConfig deviceConfig = (DeviceConfig) this.delegate;
        if (deviceConfig != null) {
            return deviceConfig.isActive();
        }
        return true;
    }

    @Override
    public void onChanged(Object obj, int msgType, int arg1, int arg2) {
        // Types 10, 12, 18 and 19 have their own handling; any other type lands in `default`,
        // which treats `delegate` as a GuardedCache.
        switch (this.type) {
            case 10:
                // Message 1 adds the DataItem, 2 prepares storage, 3 prepares storage and then
                // drops `config`, and 4 only touches `config`; every exception is swallowed, so in
                // case 3 a failure leaves `config` set.
                try {
                    EventBuffer eventBuffer = (EventBuffer) this.delegate;
                    if (msgType == 1) {
                        eventBuffer.addItem((DataItem) obj);
                    } else if (msgType == 2) {
                        eventBuffer.prepareStorage();
                    } else if (msgType == 3) {
                        eventBuffer.prepareStorage();
                        ((ConfigProvider) eventBuffer.config).getClass();
                        eventBuffer.config = null;
                    } else if (msgType == 4) {
                        ((ConfigProvider) eventBuffer.config).getClass();
                    }
                } catch (Exception ignored) {
                }
                return;
            // Any exception from the target is turned into a call to its onError instead of
            // propagating to the caller.
            case 12: {
                ChangeTarget changeTarget = (ChangeTarget) this.delegate;
                try {
                    changeTarget.onChanged(obj, msgType, arg1, arg2);
                } catch (Exception e) {
                    changeTarget.onError();
                }
                return;
            }
            // Message 1 fans a non-null fix out to the fence manager, the GNSS algorithm manager,
            // the locator and LocationGuarder in that order; message 2 only updates
            // LocationGuarder.
            case 18:
                if (msgType == 1 && obj != null) {
                    AmapLocation amapLocation = (AmapLocation) obj;
                    SpecificFenceManager specificFenceManager = ((SpecificLocationClient) this.delegate).specificFence;
                    if (specificFenceManager != null) {
                        // Locking the manager keeps the running check, the update and the
                        // elapsed-time check consistent with other code synchronized on it.
                        synchronized (specificFenceManager) {
                            if (specificFenceManager.running) {
                                specificFenceManager.onLocationUpdate(amapLocation, false);
                                if (specificFenceManager.lastFixTime > 0L) {
                                    AppComponents.clock.getClass();
                                    // A fence check is forced once the last fix time is more than
                                    // 600000 ms old; with lastFixTime 1,000,000 and now 1,700,000
                                    // the gap of 700,000 triggers it.
                                    if (System.currentTimeMillis() - specificFenceManager.lastFixTime > 600000L) {
                                        Logger2.logInfo("SpecificFenceManager", "force load fence");
                                        specificFenceManager.fenceChecker.check();
                                    }
                                }
                            }
                        }
                    }
                    // Unlike `specificFence`, this manager is used without a null check, so it
                    // must be set for type 18.
                    GnssLocationProvider2 gnssLocationProvider2 = ((SpecificLocationClient) this.delegate).fenceManager;
                    // Only ExtendedLocation fixes reach the algorithm manager; they are stored as
                    // sensor data, stamped with the current time, and posted with code 14 when
                    // both the engine and its handler exist.
                    if (amapLocation instanceof ExtendedLocation) {
                        ExtendedLocation extendedLocation = (ExtendedLocation) amapLocation;
                        GnssAlgoManager gnssAlgoManager = gnssLocationProvider2.algoManager;
                        gnssAlgoManager.sensorData = extendedLocation;
                        AppComponents.clock.getClass();
                        extendedLocation.d = System.currentTimeMillis();
                        LocationEngine locationEngine = gnssAlgoManager.gpsStatus;
                        if (locationEngine != null) {
                            DispatchHelper dispatchHelper = locationEngine.handler;
                            if (dispatchHelper != null) {
                                dispatchHelper.post2(new ActionRunnable(14, locationEngine, extendedLocation));
                            }
                        }
                    } else {
                        gnssLocationProvider2.getClass();
                    }
                    LocationProvider locationProvider = ((SpecificLocationClient) this.delegate).locator;
                    locationProvider.getClass();
                    // An active locator is stopped by any fix whose field `r` is not "amapnl";
                    // fixes tagged "amapnl" leave it running.
                    if (!"amapnl".equals(amapLocation.r) && locationProvider.active) {
                        locationProvider.stop();
                    }
                    LocationGuarder locationGuarder = LocationGuarder.getInstance();
                    if (locationGuarder.running) {
                        AppComponents.clock.getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        // State 101, set by message 2, is held for 2500 ms: an error at t=0
                        // followed by a fix at t=2000 keeps 101, whereas a fix at t=3000
                        // reclassifies it.
                        if (locationGuarder.state != 101 || currentTimeMillis - locationGuarder.timeoutMs > 2500L) {
                            if ("gps".equals(amapLocation.a)) {
                                float f = amapLocation.k;
                                // Bands on field `k` for "gps": below 10 gives 201, below 50 gives
                                // 202, below 500 gives 203, otherwise 204; for example k = 35
                                // gives 202.
                                locationGuarder.state = f < 10.0f ? 201 : f < 50.0f ? 202 : f < 500.0f ? 203 : 204;
                            } else if ("indoor".equals(amapLocation.a)) {
                                // "indoor" maps to 300 and any source other than "network" maps to
                                // 0.
                                locationGuarder.state = 300;
                            } else if (!"network".equals(amapLocation.a)) {
                                locationGuarder.state = 0;
                            } else {
                                float f2 = amapLocation.k;
                                // Bands on field `k` for "network": below 50 gives 400, below 500
                                // gives 401, otherwise 402; for example k = 120 gives 401.
                                locationGuarder.state = f2 < 50.0f ? 400 : f2 < 500.0f ? 401 : 402;
                            }
                            // Records when the state was last set, which is the reference for the
                            // 2500 ms hold above.
                            locationGuarder.timeoutMs = currentTimeMillis;
                        }
                        // Listeners get every fix while the guarder runs, even when the hold kept
                        // the state unchanged.
                        locationGuarder.listeners.dispatch(amapLocation);
                    }
                } else if (msgType == 2 && obj != null) {
                    AmapLocation amapLocation2 = (AmapLocation) obj;
                    LocationGuarder locationGuarder2 = LocationGuarder.getInstance();
                    if (locationGuarder2.running) {
                        // Only codes 14 and 15 in field `b` start the hold; other codes are
                        // ignored.
                        int code = amapLocation2.b;
                        if (code == 14 || code == 15) {
                            locationGuarder2.state = 101;
                            AppComponents.clock.getClass();
                            locationGuarder2.timeoutMs = System.currentTimeMillis();
                        }
                    }
                }
                return;
            // Same pattern as type 12: a failure in handleMessage is reported through onError
            // rather than thrown.
            case 19: {
                UploadController uploadController = (UploadController) this.delegate;
                try {
                    uploadController.handleMessage(obj, msgType, arg1, arg2);
                } catch (Exception e) {
                    uploadController.onError();
                }
                return;
            }
            default:
                // Message 0 registers the Wi-Fi and cell listeners with the store's host, clears
                // the cache, records the last scan session and hands that item to WifiCache; 1
                // prepares and flushes; 2 clears. Every Throwable is logged, not rethrown.
                if (msgType == 0) {
                    try {
                        GuardedCache guardedCache = (GuardedCache) this.delegate;
                        SensorDelegate sensorDelegate = (SensorDelegate) AppComponents.registry.getWifiSource();
                        WifiScanListener wifiScanListener = guardedCache.scanListener;
                        ControllerHost controllerHost = (ControllerHost) guardedCache.store.context;
                        sensorDelegate.register(wifiScanListener, controllerHost);
                        ((ConfigHolder2) AppComponents.registry.getCellSource()).register(guardedCache.eventListener, (ControllerHost) guardedCache.store.context);
                        ((GuardedCache) this.delegate).clear();
                        GuardedCache guardedCache2 = (GuardedCache) this.delegate;
                        ((SensorDelegate) AppComponents.registry.getWifiSource()).getClass();
                        WifiScanItem wifiScanItem = NetworkState.current.getLastSession();
                        if (wifiScanItem != null) {
                            // The session's mac becomes `lastScanId`; -1 marks that no session
                            // exists, and the null item is still passed to WifiCache below.
                            guardedCache2.lastScanId = wifiScanItem.mac;
                        } else {
                            guardedCache2.lastScanId = -1L;
                        }
                        WifiCache.getInstance().store(wifiScanItem);
                    } catch (Throwable th) {
                        Logger2.logThrowable("WifiScanner", th);
                    }
                } else if (msgType == 1) {
                    try {
                        ((GuardedCache) this.delegate).prepare();
                        ((GuardedCache) this.delegate).lock.writeLock().lock();
                        // The write lock shuts out other holders of the same lock during the
                        // flush, and the finally block releases it even when the flush throws.
                        try {
                            ((GuardedCache) this.delegate).store.flush();
                        } finally {
                            ((GuardedCache) this.delegate).lock.writeLock().unlock();
                        }
                    } catch (Throwable th2) {
                        Logger2.logThrowable("WifiScanner", th2);
                    }
                } else if (msgType == 2) {
                    try {
                        ((GuardedCache) this.delegate).clear();
                    } catch (Throwable th3) {
                        Logger2.logThrowable("WifiScanner", th3);
                    }
                }
                return;
        }
    }

    @Override
    public void onInit(ControllerHost controllerHost) {
        // Type 8 gives OfflineLocator a task queue built on the host; any other type gives
        // FpsSensorFeatureManager a scheduler and only then sets its enabled flag.
        switch (this.type) {
            case 8:
                AppComponents.components.getClass();
                ((OfflineLocator) this.delegate).taskQueue = DispatcherFactory.create(controllerHost, null);
                return;
            default:
                AppComponents.components.getClass();
                ((FpsSensorFeatureManager) this.delegate).scheduler = DispatcherFactory.create(controllerHost, null);
                ((FpsSensorFeatureManager) this.delegate).enabled = true;
                Logger2.logInfo("FpsSensorFeatureManager", "fps sensor init");
                return;
        }
    }

    public void onLocationEvent(int event, AmapLocation location) {
        // Type 17 forwards non-null fixes to the GPS listener when present and remembers them;
        // null fixes are ignored. Other types drive a LocationEventTracker by event code.
        switch (this.type) {
            case 17: {
                LocationFilter locationFilter = (LocationFilter) this.delegate;
                // A null location changes nothing, so `lastAcceptedLocation` keeps the previous
                // fix.
                if (location != null) {
                    GpsListener gpsListener = locationFilter.gpsListener;
                    if (gpsListener != null) {
                        gpsListener.onLocationChanged(location);
                    }
                    locationFilter.lastAcceptedLocation = location;
                    Logger2.logInfo("gnssloc", "agnss soft:".concat(StringUtils.describe(location)));
                }
                return;
            }
            default:
                // Event 1 ends waiting, 2 starts it, 3 marks the status changed before updating,
                // and 4 only updates; any other code is ignored.
                if (event == 1) {
                    LocationEventTracker tracker = (LocationEventTracker) this.delegate;
                    // `resumeTime` is set only on a change from waiting to not waiting, so a
                    // repeated event 1 leaves it unchanged.
                    if (tracker.waiting) {
                        AppComponents.clock.getClass();
                        tracker.resumeTime = System.currentTimeMillis();
                    }
                    ((LocationEventTracker) this.delegate).waiting = false;
                } else if (event == 2) {
                    ((LocationEventTracker) this.delegate).waiting = true;
                } else if (event == 3) {
                    LocationEventTracker tracker = (LocationEventTracker) this.delegate;
                    tracker.status.changed = true;
                    tracker.update();
                } else if (event == 4) {
                    ((LocationEventTracker) this.delegate).update();
                }
                return;
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void stop() {
        // Type 9 stops the recording session, 11 closes the database, and any other type is
        // treated as an UploadScheduler.
        switch (this.type) {
            case 9:
                ((RecordingSession) this.delegate).stop();
                return;
            case 11:
                ((DbProvider) this.delegate).closeDatabase();
                return;
            default:
                ((UploadScheduler) this.delegate).stop();
                return;
        }
    }

    @Override
    public void finish() {
        // Performs exactly the same per-type shutdown as stop().
        switch (this.type) {
            case 9:
                ((RecordingSession) this.delegate).stop();
                return;
            case 11:
                ((DbProvider) this.delegate).closeDatabase();
                return;
            default:
                ((UploadScheduler) this.delegate).stop();
                return;
        }
    }

    /**
     * Type 4, whose tracker is what getMaxVelocity reads.
     */
    public ConfigProvider() {
        this.type = 4;
        this.delegate = new FloatPairTracker();
    }

    /**
     * Type 0: one VelocityPoint per vector element, each with the same two floats and that
     * element's value; getPoint(i) indexes this array, so a size-0 vector leaves no valid index.
     */
    public ConfigProvider(AnimationVector animationVector, float dampingRatio, float stiffness) {
        this.type = 0;
        int size = animationVector.getSize();
        VelocityPoint[] velocityPoints = new VelocityPoint[size];
        for (int i = 0; i < size; i++) {
            velocityPoints[i] = new VelocityPoint(dampingRatio, stiffness, animationVector.getValueAt(i));
        }
        this.delegate = velocityPoints;
    }

    public ConfigProvider(float dampingRatio, float velocity, AnimationVector animationVector) {
        // Type 3: a non-null vector gets a per-element type 0 provider, while a null vector gets a
        // single type 1 point, wrapped in a ComponentHolder.
        this.type = 3;
        // reading the field triggers the static initialization of SpringSpecSupport
        int unusedFlags = SpringSpecSupport.defaultFlags;
        this.delegate = new ComponentHolder(animationVector != null ? new ConfigProvider(animationVector, dampingRatio, velocity) : new ConfigProvider(dampingRatio, velocity));
    }

    /**
     * This and the three evaluate methods below forward to the ComponentHolder, so they require
     * type 3.
     */
    @Override
    public AnimationVector evaluate(AnimationVector animationVector, AnimationVector animationVector2, AnimationVector animationVector3) {
        return ((ComponentHolder) this.delegate).evaluate(animationVector, animationVector2, animationVector3);
    }

    @Override
    public long evaluateElapsed(AnimationVector animationVector, AnimationVector animationVector2, AnimationVector animationVector3) {
        return ((ComponentHolder) this.delegate).evaluateElapsed(animationVector, animationVector2, animationVector3);
    }

    @Override
    public AnimationVector evaluateMax(long j, AnimationVector animationVector, AnimationVector animationVector2, AnimationVector animationVector3) {
        return ((ComponentHolder) this.delegate).evaluateMax(j, animationVector, animationVector2, animationVector3);
    }

    @Override
    public AnimationVector evaluateMin(long j, AnimationVector animationVector, AnimationVector animationVector2, AnimationVector animationVector3) {
        return ((ComponentHolder) this.delegate).evaluateMin(j, animationVector, animationVector2, animationVector3);
    }

    /**
     * Null-delegate defaults across these getters: accuracy 1000.0, count 10, level 5, elapsed
     * time 0, status 6, satellite count 100, and false for the enabled, stale and valid flags.
     */
    @Override
    public float getAccuracy() {
        DeviceConfig deviceConfig = (DeviceConfig) this.delegate;
        if (deviceConfig != null) {
            return deviceConfig.getAccuracy();
        }
        return 1000.0f;
    }

    public int getCacheLimit() {
        ScanConfig scanConfig;
        DeviceConfig deviceConfig = (DeviceConfig) this.delegate;
        // The delegate only gates the lookup: the value comes from ScanFilter.defaultConfig, and
        // 100 is returned when either of them is null.
        return (deviceConfig == null || (scanConfig = ScanFilter.defaultConfig) == null) ? 100 : scanConfig.cacheLimit;
    }

    @Override
    public int getCount() {
        DeviceConfig deviceConfig = (DeviceConfig) this.delegate;
        if (deviceConfig != null) {
            return deviceConfig.getCount();
        }
        return 10;
    }

    @Override
    public int getLevel() {
        DeviceConfig deviceConfig = (DeviceConfig) this.delegate;
        if (deviceConfig != null) {
            return deviceConfig.getLevel();
        }
        return 5;
    }

    public float getDecayRatio() {
        ScanConfig scanConfig;
        float f;
        DeviceConfig deviceConfig = (DeviceConfig) this.delegate;
        // As with getCacheLimit, the ratio comes from ScanFilter.defaultConfig and falls back to
        // 0.95 when the delegate or that config is null.
        if (deviceConfig != null && (scanConfig = ScanFilter.defaultConfig) != null) {
            f = scanConfig.decayRatio;
        } else {
            f = 0.95f;
        }
        return f;
    }

    @Override
    public long getElapsedTime() {
        DeviceConfig deviceConfig = (DeviceConfig) this.delegate;
        if (deviceConfig != null) {
            return deviceConfig.getElapsedTime();
        }
        return 0L;
    }

    @Override
    public int getStatus() {
        DeviceConfig deviceConfig = (DeviceConfig) this.delegate;
        if (deviceConfig != null) {
            return deviceConfig.getStatus();
        }
        return 6;
    }

    @Override
    public int getSatelliteCount() {
        DeviceConfig deviceConfig = (DeviceConfig) this.delegate;
        if (deviceConfig != null) {
            return deviceConfig.getSatelliteCount();
        }
        return 100;
    }

    @Override
    public boolean isEnabled() {
        DeviceConfig deviceConfig = (DeviceConfig) this.delegate;
        if (deviceConfig != null) {
            return deviceConfig.isEnabled();
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        // Returns false for every type, whatever the delegate.
        return false;
    }

    @Override
    public boolean isStale() {
        DeviceConfig deviceConfig = (DeviceConfig) this.delegate;
        if (deviceConfig != null) {
            return deviceConfig.isStale();
        }
        return false;
    }

    @Override
    public boolean isValid() {
        DeviceConfig deviceConfig = (DeviceConfig) this.delegate;
        if (deviceConfig != null) {
            return deviceConfig.isValid();
        }
        return false;
    }

    /**
     * Frees at least excessSize of stored size from a TargetStore by first deleting expired rows
     * and then deleting blocks of the oldest rows. Returns true once the excess is covered, or
     * false on any query failure, empty result or empty block.
     */
    public boolean trimCache(long totalSize, long excessSize) {
        int deleted;
        try {
            TargetStore targetStore = (TargetStore) this.delegate;
            DbProvider dbProvider = targetStore.dataSink;
            String tag = targetStore.tag;
            AppComponents.clock.getClass();
            // Rows whose time is older than now minus validityTimeInDB (default 864000000 ms) are
            // deleted; for example, at now = 1,000,000,000 the cutoff is 136,000,000.
            deleted = dbProvider.delete(tag, "time < ?",
                    new String[]{String.valueOf(System.currentTimeMillis()
                    - ((TargetStore) this.delegate).session.config.optLong("validityTimeInDB", 864000000L))});
        } catch (Exception e) {
            Logger2.logThrowable(((TargetStore) this.delegate).logTag, e);
            // A failed expiry delete counts as zero rows, so trimming continues straight to block
            // deletion.
            deleted = 0;
        }
        if (deleted > 0) {
            // the size left after removing expired rows lowers the amount still to free
            CursorProxy cursor = null;
            try {
                TargetStore targetStore = (TargetStore) this.delegate;
                cursor = targetStore.dataSink.query(targetStore.tag, new String[]{"sum(size)"}, null, null, null, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    return false;
                }
                // With totalSize 5000 and a remaining sum of 4200, 800 has been freed, so an
                // excess of 1200 becomes 400.
                excessSize -= totalSize - cursor.getLong(0);
            } catch (Exception e) {
                Logger2.logThrowable(((TargetStore) this.delegate).logTag, e);
                return false;
            } finally {
                CellIdentityReflection.closeQuietly(cursor);
            }
        }
        // drop the oldest block of rows until enough space has been freed
        while (excessSize > 0L) {
            CursorProxy cursor = null;
            try {
                TargetStore targetStore = (TargetStore) this.delegate;
                DbProvider dbProvider = targetStore.dataSink;
                String channelName = targetStore.channelName;
                // Sums the first blockCount rows (default 50) in table order, which is the same
                // block the delete below removes.
                String sql = "select sum(size) from (select * from " + ((TargetStore) this.delegate).channelName
                        + " limit 0, " + ((TargetStore) this.delegate).session.config.optInt("blockCount", 50)
                        + ")";
                try {
                    cursor = ((DatabaseHelper) dbProvider.helper).rawQuery(channelName, sql);
                } catch (DatabaseAccessException e) {
                    Logger2.logError("DBProvider", e.getMessage(), e);
                    dbProvider.recover();
                    cursor = null;
                }
                if (cursor == null || !cursor.moveToFirst()) {
                    return false;
                }
                long blockSize = cursor.getLong(0);
                // A zero or negative sum means the block frees nothing, so the method stops
                // instead of looping forever.
                if (blockSize <= 0L) {
                    return false;
                }
                DbProvider dbProvider2 = ((TargetStore) this.delegate).dataSink;
                // Deletes the first blockCount rows in table order, the same block that was summed.
                String deleteSql = "delete from " + ((TargetStore) this.delegate).channelName
                        + " where ID in ( select ID from " + ((TargetStore) this.delegate).channelName
                        + " limit 0, " + ((TargetStore) this.delegate).session.config.optInt("blockCount", 50)
                        + ")";
                ((DatabaseHelper) dbProvider2.helper).execSql(deleteSql);
                // An excess of 400 with a block sum of 300 leaves 100, so another block is
                // removed; 0 or less ends the loop with true.
                excessSize -= blockSize;
            } catch (Exception e) {
                Logger2.logThrowable(((TargetStore) this.delegate).logTag, e);
                return false;
            } finally {
                CellIdentityReflection.closeQuietly(cursor);
            }
        }
        return true;
    }

    public ConfigProvider(LifecycleHolder lifecycleHolder) {
        this.type = 6;
        // Held only weakly, so this provider does not keep the holder reachable.
        this.delegate = new WeakReference(lifecycleHolder);
    }

    public ConfigProvider(float dampingRatio, float stiffness) {
        // Type 1: a single VelocityPoint whose third argument is fixed at 0.01f, returned by
        // getPoint for every index.
        this.type = 1;
        this.delegate = new VelocityPoint(dampingRatio, stiffness, 0.01f);
    }

    public ConfigProvider(ControllerHost controllerHost, Runnable runnable) {
        this.type = 14;
        // Type 14: the helper gets code 22, the runnable as its target and a dispatcher built on
        // the host.
        DispatchHelper dispatchHelper = new DispatchHelper(22, false);
        dispatchHelper.target = runnable;
        AppComponents.components.getClass();
        dispatchHelper.holder = DispatcherFactory.create(controllerHost, null);
        this.delegate = dispatchHelper;
    }

    public long getMaxVelocity(long j) {
        FloatPairTracker floatPairTracker = (FloatPairTracker) this.delegate;
        // Both halves of the packed pair must be positive; otherwise Assertions.fail is called
        // with the pair's text.
        if (!(PackedVelocity.getX(j) > 0.0f) || !(PackedVelocity.getY(j) > 0.0f)) {
            Assertions.fail("maximumVelocity should be a positive value. You specified=" + PackedVelocity.describe(j));
        }
        // Evaluates the x and y series at the matching halves and packs the two results back into
        // one long; requires type 4.
        return StringUtils.packFloats(floatPairTracker.xSeries.valueAt(PackedVelocity.getX(j)), floatPairTracker.ySeries.valueAt(PackedVelocity.getY(j)));
    }

    public VelocityBase getPoint(int index) {
        // Type 0 indexes the array and can throw for a bad index, type 1 ignores the index, and
        // other types cast the delegate directly.
        switch (this.type) {
            case 0:
                return ((VelocityPoint[]) this.delegate)[index];
            case 1:
                return (VelocityPoint) this.delegate;
            default:
                return (VelocityBase) this.delegate;
        }
    }
}

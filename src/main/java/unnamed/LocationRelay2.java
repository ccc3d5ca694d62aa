/*
 * Relays location-listener callbacks to one of five targets, picked by which constructor built the
 * relay: a location controller, a GNSS provider, a signal collector, an indoor collector or a
 * history holder. Each constructor fixes `mode` and `target` together, and every callback switches
 * on `mode` and casts `target` to the matching type. Mode 0 records the fix in `LocationState` and
 * forwards it. Mode 1 hands fixes and provider events to the provider. Mode 2 builds a cell-signal
 * result for "gps" fixes, mode 3 ranks fixes and runs them through the shared jump filter, and
 * mode 4 appends subsampled "gps" fixes to a bounded history list.
 */
package unnamed;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LocationRelay2 extends NamedLocationListener {

    /**
     * Chooses the branch in every callback; only the values 0 to 4 are set by the constructors,
     * and it never changes afterwards.
     */
    public final int mode;
    /**
     * The object each branch casts to its own type; the constructors pair each mode with the
     * matching type, so the casts hold.
     */
    public final Object target;

    public LocationRelay2(LocationController controller) {
        super("alocmain");
        this.mode = 0;
        this.target = controller;
    }

    private void logInfo(String message) {
    }

    private void logWarn(String message) {
    }

    private void logError(String message) {
    }

    private void logDebug(String message) {
    }

    private void logDebugCode(int code, String message) {
    }

    private void logErrorCode(int code, String message) {
    }

    /**
     * Nothing in this method returns a value; its only effects are forwarding to the target,
     * updating shared static state and logging, all chosen by `mode`.
     */
    @Override
    public void onLocationChanged(AmapLocation location) {
        switch (this.mode) {
            // A null fix is dropped without touching any shared state or logging.
            case 0 -> {
                if (location != null) {
                    // Every non-null fix replaces `LocationState.lastLocation`, while
                    // `lastCachedLocation` only ever holds a fix whose field `a` is "gps".
                    LocationState.lastLocation = location;
                    if ("gps".equals(location.a)) {
                        LocationState.lastCachedLocation = location;
                    }

                    LocationController controller = (LocationController) this.target;
                    NamedLocationListener mainListener = controller.mainListener;
                    // The controller's main listener may be unset, in which case the fix is still
                    // recorded and logged.
                    if (mainListener != null) {
                        mainListener.onLocationChanged(location);
                    }
                    LogWriter.logCode(100767);
                    // The message is encoded with the platform default charset by `getBytes()`.
                    byte[] message = ("get main-loc callback:" +
                            StringUtils.formatLocation(location, "")).getBytes();
                    // Queueing happens only while `LogWriter.uploadHolder` exists; otherwise the
                    // message is built but only the debug log below receives the fix.
                    if (LogWriter.uploadHolder != null) {
                        UploadQueue queue = (UploadQueue) LogWriter.uploadHolder.queue;
                        queue.enqueue(message, 110123, 60000);
                        Logger2.info("upwrap",
                                MultiPurposeListener.formatWithPrefix(message, 110123));
                    }
                    Logger2.debug("alocmain",
                            "get main-loc callback:" + LocationController.describe(location));
                }
            }
            // Mode 1 passes the fix on even when it is null, since this branch has no null check.
            case 1 -> {
                GnssLocationProvider provider2 = (GnssLocationProvider) this.target;
                provider2.dispatch(1, location);
                provider2 = (GnssLocationProvider) this.target;
                // The watchdog records the time of this fix, then compares it with the last retry
                // time. For example, a retry at 10,000 ms and a fix at 11,500 ms differ by 1,500
                // ms, which is under 2,000, so the code is logged.
                GnssRetryWatchdog watchdog = provider2.retryWatchdog;
                if (watchdog != null) {
                    long now = SystemClock.elapsedRealtime();
                    watchdog.lastFixTime = now;
                    now = watchdog.lastFixTime;
                    long retry = watchdog.lastRetryTime;
                    if (now - retry < 2000L) {
                        LogWriter.logCode(100770);
                    }
                }
            }
            // Mode 2 ignores every fix that is null or whose `a` is not "gps", and any fix that
            // arrives while the collector is disabled.
            case 2 -> {
                if (location != null && "gps".equals(location.a)) {
                    SignalCollector collector = (SignalCollector) this.target;
                    if (collector.enabled) {
                        // The fix is used only when `FileUtils.mode` is not 1, `c` is not 768 and
                        // the location-dim setting is off. The `getClass()` calls in this branch
                        // only dereference the returned objects; their results are discarded.
                        boolean isLte = FileUtils.mode == 1;
                        ((ConfigHolder2) AppComponents.locator.getConfig()).getClass();
                        boolean isDim = ConfigProxy.INSTANCE.isLocationDim();
                        if (!isLte && location.c != 768 && !isDim) {
                            // Any throwable from here to the end of the branch is logged as a
                            // warning and does not reach the caller.
                            try {
                                if ("gps".equalsIgnoreCase(location.a)) {
                                    // `f` must lie strictly between -90 and 90 and `g` strictly
                                    // between -180 and 180; a fix on or beyond either bound is
                                    // dropped silently.
                                    if (location.f > -90.0D && location.f < 90.0D) {
                                        if (location.g > -180.0D && location.g < 180.0D) {
                                            collector = (SignalCollector) this.target;
                                            DispatchHelper helper = collector.dispatcher;

                                            // The timeout task is removed before it is posted
                                            // again, so each accepted fix pushes the single
                                            // pending timeout 30 seconds past that fix.
                                            if (helper != null) {
                                                helper.removeCallback(collector.timeoutTask);
                                                collector = (SignalCollector) this.target;
                                                collector.dispatcher.postDelayed2(collector.timeoutTask, 30000L);
                                            }

                                            ((SignalCollector) this.target).reset();
                                            collector = (SignalCollector) this.target;
                                            // The collector is reset even when it has no listener;
                                            // the result object is built only when a listener will
                                            // receive it.
                                            if (collector.listener != null) {
                                                CellMonitorThread cellProvider = collector.provider;
                                                CellSnapshot snapshot = cellProvider.snapshot();
                                                LocationResult2 result = new LocationResult2();
                                                result.location = location;
                                                result.cellInfos = (ArrayList) snapshot.cellInfos;
                                                cellProvider = ((SignalCollector) this.target).provider;
                                                result.timestampMillis = cellProvider.timestamp;

                                                ((SensorDelegate) AppComponents.locator.getSensorDelegate()).getClass();
                                                NetworkState network = NetworkState.INSTANCE;
                                                // `valid` is true when the network is available, and
                                                // otherwise only when it is Wi-Fi.
                                                boolean networkSatisfied = network.isAvailable();
                                                if (!networkSatisfied) {
                                                    ((SensorDelegate) AppComponents.locator.getSensorDelegate()).getClass();
                                                    networkSatisfied = network.isWifi();
                                                }
                                                result.valid = networkSatisfied;
                                                result.elapsedMillis = snapshot.elapsedMillis;

                                                ((DelegatingSink) AppComponents.locator.getDelegatingSink()).getClass();
                                                TelephonyStateProvider telephony =
                                                        TelephonyStateProvider.INSTANCE;
                                                // The network type is narrowed to a byte, so only
                                                // its low 8 bits are kept.
                                                result.source = (byte) telephony.getNetworkType();

                                                ((DelegatingSink) AppComponents.locator.getDelegatingSink()).getClass();
                                                result.address = telephony.getCellAddress();

                                                EventDispatcher innerDispatcher =
                                                        ((SignalCollector) this.target).cellProvider;
                                                result.neighbors = innerDispatcher.getNeighbors();

                                                collector = (SignalCollector) this.target;
                                                innerDispatcher = collector.cellProvider;
                                                result.fromCache = innerDispatcher.cached;

                                                // The listener gets the raw fix together with the
                                                // cell snapshot, timing, network and neighbor data
                                                // gathered above.
                                                collector.listener.onSignal(location, result);
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                Logger2.warn("SignalWrapper", throwable);
                            }
                        }
                    }
                }
            }
            // Mode 3 forwards, ranks, jump-filters and re-arms a timeout for each fix that passes
            // the static check `i`.
            case 3 -> {
                // A fix rejected by `i` produces only a warning; none of the steps below run.
                boolean isValid = AmapLocation.i(location);
                if (!isValid) {
                    Logger2.warning("locprovider", "outdoor loc is null");
                } else {
                    // The shared observer sees every accepted fix, whether or not the indoor
                    // collector is enabled.
                    TaggedWrapper wrapperHolder = TaggedWrapper.getSharedInstance();
                    LocationObserver observer = (LocationObserver) wrapperHolder.value;
                    if (observer != null) {
                        observer.onLocation(location);
                    }
                    IndoorCollector indoor = (IndoorCollector) this.target;
                    CopyOnWriteArraySet listeners = LocationState.listeners;
                    // Forwarding to the collector's listener depends on `enabled`, but the ranking
                    // and jump filtering below run either way.
                    if (indoor.enabled) {
                        indoor.listener.onLocationChanged(location);
                    }
                    if (location != null && "gps".equals(location.a) && location.b == 0) {
                        if (indoor.enabled) {
                            LogWriter.logCode(102209);
                            if (LocationState.scene == 5) {
                                LogWriter.logCode(102309);
                            }
                        }
                    }

                    // Ranking, jump filtering and the timeout reset apply only to fixes whose `a`
                    // is "gps", "network" or "indoor".
                    if ("gps".equals(location.a)
                            || "network".equals(location.a)
                            || "indoor".equals(location.a)) {
                        indoor = (IndoorCollector) this.target;
                        // Once `currentLevel` reaches `Integer.MAX_VALUE`, which happens after any
                        // "indoor" fix, the ranking is skipped for good.
                        if (indoor.currentLevel != Integer.MAX_VALUE) {
                            String providerName = location.a;
                            int providerRank;
                            // Ranks run from 0 to 5, with "indoor" above them all. A "network" fix
                            // takes its rank from `getSourceType()`: 1 gives 4, 4 gives 3, 3 gives
                            // 2, 2 gives 1 and anything else gives 0. A fix that is not an
                            // `ExtendedLocation` gives 0 with a warning.
                            if ("indoor".equals(providerName)) {
                                providerRank = Integer.MAX_VALUE;
                            } else if ("gps".equals(providerName)) {
                                providerRank = 5;
                            } else {
                                if (location instanceof ExtendedLocation) {
                                    int sourceType = ((ExtendedLocation) location).getSourceType();
                                    if (sourceType != 1) {
                                        if (sourceType != 2) {
                                            if (sourceType == 3) {
                                                providerRank = 2;
                                            } else if (sourceType != 4) {
                                                providerRank = 0;
                                            } else {
                                                providerRank = 3;
                                            }
                                        } else {
                                            providerRank = 1;
                                        }
                                    } else {
                                        providerRank = 4;
                                    }
                                } else {
                                    Logger2.warning("locprovider", "unknow provider " + providerName);
                                    providerRank = 0;
                                }
                            }

                            // `currentLevel` only ever rises. For example, with level 2 a "gps"
                            // fix raises it to 5, and a later rank-1 fix leaves it at 5.
                            if (indoor.currentLevel < providerRank) {
                                indoor.currentLevel = providerRank;
                            }
                        }

                        // The filter is created lazily with double-checked locking on the shared
                        // lock, so concurrent callers end up with one instance.
                        if (LocationJumpFilter.instance == null) {
                            Object lock = LocationJumpFilter.lock;
                            synchronized (lock) {
                                if (LocationJumpFilter.instance == null) {
                                    LocationJumpFilter cache = new LocationJumpFilter(1, false);
                                    LocationBuffer buffer = new LocationBuffer();
                                    buffer.points = new LinkedList();
                                    cache.buffer = buffer;
                                    LocationJumpFilter.instance = cache;
                                }
                            }
                        }

                        LocationJumpFilter instance = LocationJumpFilter.instance;
                        // All reads and writes of `previous` and `candidate` happen while holding
                        // the filter's monitor.
                        synchronized (instance) {
                            try {
                                // Each fix is tagged with "jumpTime" set to its own `d` before any
                                // comparison.
                                location.g("jumpTime", location.d);
                                AmapLocation reference = (AmapLocation) instance.previous;
                                // The first fix becomes the reference; there is nothing to compare
                                // it against.
                                if (reference == null) {
                                    instance.previous = location;
                                } else {
                                    // New fixes are compared with the pending candidate when there
                                    // is one, and otherwise with the reference.
                                    AmapLocation anchor = (AmapLocation) instance.candidate;
                                    if (anchor == null) {
                                        anchor = reference;
                                    }

                                    // The casts truncate the scaled values toward zero, so two
                                    // fixes whose `f` and `g` match to 7 decimal places count as
                                    // identical.
                                    int refLat = (int) (anchor.f * 1.0E7D);
                                    int refLon = (int) (anchor.g * 1.0E7D);
                                    int newLat = (int) (location.f * 1.0E7D);
                                    int newLon = (int) (location.g * 1.0E7D);

                                    // An identical fix changes no state; it only moves the matched
                                    // fix's "jumpTime" forward to the new `d`.
                                    if (refLat == newLat && refLon == newLon) {
                                        anchor.g("jumpTime", location.d);
                                    } else {
                                        boolean settled = false;
                                        AmapLocation candidate;
                                        // A pending candidate is judged with the reference, the
                                        // candidate itself and the new fix. If `checkTriple`
                                        // accepts, the jump is classified and logged, recorded,
                                        // and the new fix becomes the reference.
                                        if (instance.candidate != null) {
                                            boolean triple = LocationJumpFilter.checkTriple((AmapLocation) instance.previous,
                                                    (AmapLocation) instance.candidate,
                                                    location);
                                            candidate = (AmapLocation) instance.candidate;
                                            if (triple) {
                                                switch (LocationJumpFilter.classifyJump(candidate)) {
                                                    case 1 -> LogWriter.logCode(100200);
                                                    case 2 -> LogWriter.logCode(100201);
                                                    case 3 -> LogWriter.logCode(100202);
                                                    case 4 -> LogWriter.logCode(100203);
                                                    case 5 -> LogWriter.logCode(100204);
                                                    case 6 -> LogWriter.logCode(100205);
                                                }
                                                instance.recordPair((AmapLocation) instance.candidate, location);
                                                instance.previous = location;
                                                instance.candidate = null;
                                                settled = true;
                                            } else {
                                                // If the triple is rejected, the candidate is
                                                // promoted to reference, and the new fix is then
                                                // tested against it below.
                                                instance.previous = candidate;
                                                instance.candidate = null;
                                            }
                                        }
                                        // A fix that `isJump` flags against the reference becomes
                                        // the pending candidate and is recorded; any other fix
                                        // simply replaces the reference.
                                        if (!settled) {
                                            // compare the new fix against the current reference
                                            if (LocationJumpFilter.isJump((AmapLocation) instance.previous, location)) {
                                                instance.candidate = location;
                                                instance.recordPair((AmapLocation) instance.previous, location);
                                            } else {
                                                instance.previous = location;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception exception) {
                                // filter failures are ignored
                            }
                        }

                        // The timeout task is removed before it is posted again, so only one is
                        // pending, and it fires 20 seconds after the last ranked fix.
                        indoor = (IndoorCollector) this.target;
                        if (indoor.timeoutEnabled) {
                            DispatchHelper helper = indoor.dispatcher;
                            helper.removeCallback(indoor.timeoutTask);
                            indoor = (IndoorCollector) this.target;
                            indoor.dispatcher.postDelayed2(indoor.timeoutTask, 20000L);
                        }
                    }
                }
            }
            // Serves mode 4, the only mode set by a constructor that no earlier case matches. Only
            // "gps" fixes with `c` not 768 are taken, and only while `FileUtils.mode` is 2 and the
            // location-dim setting is off.
            default -> {
                if (location != null && "gps".equals(location.a) && location.c != 768) {
                    if (FileUtils.mode == 2) {
                        ((ConfigHolder2) AppComponents.locator.getConfig()).getClass();
                        boolean isDim = ConfigProxy.INSTANCE.isLocationDim();
                        if (!isDim) {
                            NlHistoryHolder holder = (NlHistoryHolder) this.target;
                            HistoryEntry lastMatch;
                            HistoryBuffer buffer = holder.history;
                            LinkedList entries = buffer.entries;
                            int matchCount = 0;

                            // The coordinates are rounded to integers at 1e-7 resolution, and
                            // `accuracy` is `k` rounded. New entries always get kind 1, mask 63
                            // and flag 0.
                            HistoryEntry candidate = new HistoryEntry();
                            candidate.time = location.d;
                            candidate.lngE7 = (int) Math.round(location.g * 1.0E7D);
                            candidate.latE7 = (int) Math.round(location.f * 1.0E7D);
                            candidate.accuracy = Math.round(location.k);
                            candidate.kind = 1;
                            candidate.mask = 63;
                            candidate.flag = 0;

                            // One pass counts the kind-1 entries and finds the first and last of
                            // them in list order.
                            Iterator iterator = entries.iterator();
                            lastMatch = null;
                            HistoryEntry oldestMatch = null;

                            while (iterator.hasNext()) {
                                HistoryEntry entry = (HistoryEntry) iterator.next();
                                if (entry.kind == 1) {
                                    if (oldestMatch == null) {
                                        oldestMatch = entry;
                                    }
                                    matchCount++;
                                    lastMatch = entry;
                                }
                            }

                            boolean subsampled = false;
                            if (lastMatch != null) {
                                long delta = (long) candidate.time - (long) lastMatch.time;
                                // `delta` is compared with `minIntervalSec` times 1,000, so times
                                // are treated as milliseconds. For example, if `minIntervalSec`
                                // were 5, `minDistanceMeters` 20, and the fix came 3,000 ms and 10
                                // m after the last entry, it would be skipped.
                                if (delta < LocationConfig.minIntervalSec * 1_000L) {
                                    double previousLat = lastMatch.latE7 / 1.0E7D;
                                    double previousLon = lastMatch.lngE7 / 1.0E7D;
                                    double currentLat = candidate.latE7 / 1.0E7D;
                                    double currentLon = candidate.lngE7 / 1.0E7D;
                                    double distanceMeters = LogWriter.distance(currentLat, currentLon,
                                            previousLat, previousLon);
                                    subsampled = distanceMeters < LocationConfig.minDistanceMeters;
                                }
                            }

                            // If the kind-1 count has reached `maxSameLevelCount`, the oldest
                            // kind-1 entry is evicted before the new one is appended.
                            if (!subsampled) {
                                if (matchCount >= LocationConfig.maxSameLevelCount) {
                                    entries.remove(oldestMatch);
                                }
                                // The total size is capped separately by dropping the head of the
                                // list, which is the earliest-added entry.
                                if (entries.size() >= LocationConfig.maxHistorySize) {
                                    entries.removeFirst();
                                }
                                entries.add(candidate);
                                // `dirty` is set only when the list actually changed.
                                buffer.dirty = true;
                            }
                            // `lastLocation` is updated even when the fix was subsampled away.
                            holder.lastLocation = location;
                        }
                    }
                }
            }
        }
    }

    /**
     * In modes 2 and 4 this event is ignored.
     */
    @Override
    public void onProviderDisabled(String provider) {
        switch (this.mode) {
            case 0 -> {
                LocationController controller = (LocationController) this.target;
                NamedLocationListener listener = controller.mainListener;
                if (listener != null) {
                    listener.onProviderDisabled(provider);
                }
            }
            case 1 -> {
                GnssLocationProvider provider2 = (GnssLocationProvider) this.target;
                // The GNSS provider receives the event code 4 together with the provider name.
                provider2.dispatch(4, provider);
            }
            case 3 -> {
                IndoorCollector collector = (IndoorCollector) this.target;
                if (collector.enabled) {
                    collector.listener.onProviderDisabled(provider);
                }

                // The disable event is always written to the byte log in mode 3, even while the
                // collector is disabled.
                LogWriter.writeBytes(("provider disable:" + provider).getBytes(), 110146);
            }
            default -> {
            }
        }
    }

    /**
     * Mirrors `onProviderDisabled`, with event code 3 in mode 1 and the log entry always written
     * in mode 3.
     */
    @Override
    public void onProviderEnabled(String provider) {
        switch (this.mode) {
            case 0 -> {
                LocationController controller = (LocationController) this.target;
                NamedLocationListener listener = controller.mainListener;
                if (listener != null) {
                    listener.onProviderEnabled(provider);
                }
            }
            case 1 -> {
                GnssLocationProvider provider2 = (GnssLocationProvider) this.target;
                provider2.dispatch(3, provider);
            }
            case 3 -> {
                IndoorCollector collector = (IndoorCollector) this.target;
                if (collector.enabled) {
                    collector.listener.onProviderEnabled(provider);
                }

                LogWriter.writeBytes(("provider enable:" + provider).getBytes(), 110145);
            }
            default -> {
            }
        }
    }

    /**
     * Mode 1 passes the status to `dispatchStatus` with the fixed arguments 2 and 0; modes 2 and 4
     * ignore the event.
     */
    @Override
    public void onStatusChanged(String provider, int status) {
        switch (this.mode) {
            case 0 -> {
                LocationController controller = (LocationController) this.target;
                NamedLocationListener listener = controller.mainListener;
                if (listener != null) {
                    listener.onStatusChanged(provider, status);
                }
            }
            case 1 -> {
                GnssLocationProvider provider2 = (GnssLocationProvider) this.target;
                provider2.dispatchStatus(provider, 2, status, 0);
            }
            case 3 -> {
                IndoorCollector collector = (IndoorCollector) this.target;
                if (collector.enabled) {
                    collector.listener.onStatusChanged(provider, status);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Mode 0 drops a null report. Mode 3 forwards it without a null check. Modes 1, 2 and 4 use
     * the parent's handling.
     */
    @Override
    public void onSubLocationReport(AmapLocation location) {
        switch (this.mode) {
            case 0 -> {
                if (location != null) {
                    LocationController controller = (LocationController) this.target;
                    NamedLocationListener listener = controller.mainListener;
                    if (listener != null) {
                        listener.onSubLocationReport(location);
                    }
                    Logger2.debug("alocmain",
                            "get sub-loc callback:" + LocationController.describe(location));
                }
            }
            case 3 -> {
                IndoorCollector collector = (IndoorCollector) this.target;
                if (collector.enabled) {
                    collector.listener.onSubLocationReport(location);
                }
            }
            default -> {
                super.onSubLocationReport(location);
            }
        }
    }

    /**
     * Builds the mode-1 relay for a GNSS provider.
     */
    public LocationRelay2(GnssLocationProvider provider) {
        super("GnssLocationManager");
        this.mode = 1;
        this.target = provider;
    }

    /**
     * Builds the mode-2 relay for a signal collector.
     */
    public LocationRelay2(SignalCollector collector) {
        super("collection");
        this.mode = 2;
        this.target = collector;
    }

    /**
     * Unlike the other constructors, this one passes no name and so uses the parent's no-argument
     * constructor.
     */
    public LocationRelay2(IndoorCollector collector) {
        this.mode = 3;
        this.target = collector;
    }

    /**
     * Builds the mode-4 relay for a history holder.
     */
    public LocationRelay2(NlHistoryHolder holder) {
        super("nl-history");
        this.mode = 4;
        this.target = holder;
    }
}

/*
 * Turns raw satellite fixes into accepted locations. The constructor wires the collaborating
 * controllers from cloud config, start2 registers the fix, status, scene and soft RTK listeners,
 * and stop removes them. Each fix reaching onLocation passes in order through optional NMEA
 * enrichment, a chain of filters, the restrictor fences held by GnssEphemerisManager, the device
 * geofence controller and an indoor check. Any of these stages can drop the fix after logging it
 * and recording a statistic. Fixes that survive go to the algo starter, the base dispatch and the
 * broadcaster, may be cached upstream, and then both timers are reposted.
 */
package unnamed;

import android.os.SystemClock;

import com.amap.ams.gnss.GnssSoftLocator;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public final class GnssLocationProvider2 extends GnssLocationBase {
    public final TaskAdapter sceneListener = new TaskAdapter(this, 1);
    public HmsHelper hmsHelper;
    public final DispatchHelper locationClient;
    public final ControllerHost context;
    public final FenceController fenceController;
    public final LocationRequest cacheRequest = new LocationRequest(this);
    public RtkSoftLocator rtkSoftLocator;
    /**
     * Scene numbers wrapped in '#' on both sides; start2 tests '#'+scene+'#', so scene 1 matches
     * '#1#' while scene 12 would need its own '#12#' entry. The constructor replaces it with the
     * cloud value when one exists.
     */
    public String rtkScenes = "#5#1#2#";
    public final RtkListener rtkListener = new RtkListener(this, 0);
    /**
     * Receives platform fix updates; the constructor sets 1000 ms and 0 m, then start2 overwrites
     * the min time with minTimeMs.
     */
    public final GpsListener gpsListener = new GpsListener(this, 0);
    /**
     * This second instance, of type 1, is the one handed to algoStarter.listener, separate from
     * gpsListener.
     */
    public final GpsListener restrictorListener = new GpsListener(this, 1);
    /**
     * Both tasks are posted on locationClient by start2 and reposted at the end of every accepted
     * fix; the early returns in onLocation skip the repost, so a run of dropped fixes lets them
     * fire.
     */
    public final GnssTimeoutTask gpsIntervalUpdater = new GnssTimeoutTask(this, 0);
    public final GnssTimeoutTask gpsLowRateUpdater = new GnssTimeoutTask(this, 1);
    public final GpsCallback gpsStatusListener = new GpsCallback(this, 0);
    /**
     * cacheIntervalLimitMs is the minimum gap between cache uploads; when it differs from
     * cacheIntervalMs the speed and accuracy gate is bypassed. Both start at 300000 ms, so by
     * default the gate applies and at most one upload happens per five minutes.
     */
    public int cacheIntervalLimitMs;
    public int cacheIntervalMs;
    public boolean cacheEnabled;
    /**
     * lastCacheTime is in elapsedRealtime milliseconds and starts at 0, so the first qualifying
     * fix uploads once uptime reaches the interval; lastCacheDistance keeps its old value when no
     * fresh request location exists.
     */
    public int lastCacheDistance;
    public long lastCacheTime;
    /**
     * Static, so shared by every instance; when true, start2 first posts the low-rate task after
     * 100 ms, and onLocation stops disabling the algo starter after each fix. It is read from
     * cloud config only at log level 8.
     */
    public static boolean keepAlgoSoft;
    public final AlgoStarter algoStarter;
    public final GnssMonitor fenceManager;
    public final FilterState filterState;
    public final GnssAlgoManager algoManager;
    public com.loc.o locationSource;
    public final IndoorGpsCheck indoorGpsCheck;
    /**
     * Timer delays in ms: gpsFastMinTimeMs (2000) for gpsLowRateUpdater and gpsMinTimeMs (10000)
     * for gpsIntervalUpdater.
     */
    public int gpsFastMinTimeMs = 2000;
    public int gpsMinTimeMs = 10000;
    public int rtkMinTimeMs = 10000;
    public int rtkFastMinTimeMs = 2000;

    /**
     * The algo manager is built before the algo starter and fence controller, because both keep a
     * reference to it. Java requires every final field to be assigned before the early return for
     * log level 12. At that level, setup past that return is skipped: the soft RTK locator, the
     * system RTK helper, the config listener and the keepAlgoSoft refresh.
     */
    public GnssLocationProvider2(final ControllerHost receiver) {
        cacheEnabled = false;
        cacheIntervalMs = 300000;
        cacheIntervalLimitMs = 300000;
        lastCacheDistance = 0;
        lastCacheTime = 0L;
        context = receiver;
        // The dispatcher that runs both timer tasks; start2 also passes its holder to the status
        // listener registration.
        locationClient = AppComponents.dispatcherFactory.createDispatcher(receiver, null);

        // DefaultTask setup
        DefaultTask defaultTask = DefaultTask.getInstance();
        defaultTask.controller = receiver;
        // DefaultTask is a shared singleton; its controller is the context that onLocation later
        // passes when registering the NMEA listener.
        CloudConfigStore.INSTANCE.registerListener(new TaskWrapper(defaultTask), receiver);

        // ModeController setup
        ModeController modeController = new ModeController();
        modeController.enabled = false;
        TaskAdapter modeListener = new TaskAdapter(modeController, 3);
        modeController.onModeA = new ModeListenerA(modeController);
        modeController.onModeB = new ModeListenerB(modeController);
        modeController.dispatcher = AppComponents.dispatcherFactory.createDispatcher(receiver, null);

        // Mode selection based on config
        int mode = CloudConfigStore.INSTANCE.getInt(0, "gnss_signal_collect_mode");
        modeController.mode = mode;
        if (mode == 0) {
            modeController.startCollecting();
        } else if (mode == 2) {
            modeController.startFullCollecting();
        }

        // The mode listener stays in the global set; stop does not remove it.
        LocationState.listeners.add(modeListener);

        // GnssMonitor setup
        GnssMonitor fenceManager = new GnssMonitor();
        fenceManager.enabled = false;
        // allocated but not kept
        new ArrayList<>();
        new ArrayList<>();
        new ReentrantReadWriteLock();
        // The monitor's timer starts at 0; onLocation calls fenceManager.stop() on every accepted
        // fix, and stop() does so during shutdown.
        TimeHolder timer = new TimeHolder();
        timer.value = 0L;
        fenceManager.timer = timer;
        fenceManager.reporter = new GnssStatusReporter(fenceManager);
        fenceManager.dispatcher = AppComponents.dispatcherFactory.createDispatcher(receiver, null);
        this.fenceManager = fenceManager;

        // GnssAlgoManager setup
        GnssAlgoManager algoManager = new GnssAlgoManager();
        // ready starts false, and every dispatch call in this class checks ready first, so
        // messages sent before something sets it are skipped, not queued.
        algoManager.ready = false;
        algoManager.rwLock = new ReentrantReadWriteLock();
        algoManager.hasSensorFlag = false;
        algoManager.eventList = new CopyOnWriteArrayList();
        algoManager.algoMap = new HashMap();
        algoManager.listener = new TaskRunnable(algoManager, 28);
        algoManager.dataSource = new NetworkCallback(algoManager, 0);
        algoManager.algoCallback = new GpsCallback(algoManager, 2);
        this.algoManager = algoManager;

        // Start the algo manager thread unless the level is 12
        if (Logger.logLevel != 12 && !algoManager.ready) {
            if (Logger.logLevel == 8) {
                Logger.logEvent("gnssalgo", "init");
            }
            // All algoManager fields are assigned above before Thread.start, so the new thread
            // sees the fully built manager.
            AppComponents.dispatcherFactory.createThread("GnssAlgoManager", 10, 
                new GnssAlgoCallback(algoManager)).start();
        }

        // Restrictor setup
        GnssEphemerisManager ephemerisManager = GnssEphemerisManager.getInstance();
        // The local flag mirrors the cloud 'enable' value. If reading the config throws before the
        // manager's flag is assigned, the local stays true and the manager keeps its previous
        // fixEnabled, so the fence setup below still runs.
        boolean fixEnabled = true;
        try {
            JSONObject restrictorConfig = CloudConfigStore.INSTANCE.getJsonObject("restrictor", new JSONObject());
            ephemerisManager.fixEnabled = restrictorConfig.optBoolean("enable", false);
            if (!ephemerisManager.fixEnabled) {
                Logger.logInfo("110153", "cloud enable is close");
                fixEnabled = false;
            } else {
                // When the key is absent, the url falls back to the manager's current serverUrl.
                String url = restrictorConfig.optString("url", ephemerisManager.serverUrl);
                ephemerisManager.serverUrl = url;
            }
        } catch (Exception e) {
        }

        if (fixEnabled) {
            ephemerisManager.ephemerisSource = receiver;
            RequestOptions options = ephemerisManager.handler;
            // Restrictor network requests time out after 20 s without retry; onLocation issues and
            // cancels them with this same handler object.
            options.timeoutMs = 20000;
            options.autoRetry = false;
            String path = Codec.joinPath(new StringBuilder(), FileUtils.baseDir, "/fences/restrictor");
            ephemerisManager.running = false;
            // The updater receives every fix while fixEnabled. running starts false, so fence
            // matching in onLocation is skipped until something sets it.
            ephemerisManager.listener = new FenceUpdater(ephemerisManager, path, ephemerisManager.ephemerisSource);
        }

        // AlgoStarter setup
        AlgoStarter algoStarter = new AlgoStarter();
        algoStarter.enabled = false;
        algoStarter.request = new FeedbackRequest();
        algoStarter.pending = new ArrayList();
        algoStarter.lock = new ReentrantReadWriteLock();
        // Callback code 17 goes on the starter's feedback request, which start2 sends with
        // dispatch(2, 3, ...).
        FrequencyConfig callback = new FrequencyConfig(algoStarter, 17);
        algoStarter.task = new TaskRunnable(algoStarter, 27);
        algoStarter.listener = restrictorListener;
        algoStarter.algoManager = algoManager;
        algoStarter.request.callback = callback;
        algoStarter.dispatcher = AppComponents.dispatcherFactory.createDispatcher(receiver, null);

        // Keep-drift override at level 8
        if (Logger.logLevel == 8) {
            // The default is the current static value, so without a cloud entry keepAlgoDrift is
            // unchanged.
            boolean keepDrift = CloudConfigStore.INSTANCE.getBoolean("KeepAlgoDrift", AlgoStarter.keepAlgoDrift);
            AlgoStarter.keepAlgoDrift = keepDrift;
        }
        this.algoStarter = algoStarter;

        // Fence Controller setup
        FenceController fenceController = new FenceController();
        fenceController.enabled = false;
        fenceController.requested = false;
        fenceController.request = new FeedbackRequest();
        // It stays empty when model or brand is missing, and then onLocation builds download keys
        // ending in '.'.
        fenceController.fenceKey = "";
        fenceController.started = false;
        fenceController.locationRequest = new LocationRequest(fenceController);
        // Its holder is the context for the one-shot network request made inside an unconfirmed
        // fence, and parseConfig shares it below.
        fenceController.dispatcher = AppComponents.dispatcherFactory.createDispatcher(receiver, null);
        fenceController.algoManager = algoManager;

        FenceTracker tracker = new FenceTracker();
        GeoFenceMonitor monitor = new GeoFenceMonitor();
        tracker.monitor = monitor;
        // Device fences load from the gnss folder under FileUtils.baseDir; the restrictor uses the
        // sibling restrictor folder.
        String trackerPath = Codec.joinPath(new StringBuilder(), FileUtils.baseDir, "/fences/gnss");
        tracker.updater = new FenceUpdater(tracker, trackerPath, receiver);
        fenceController.tracker = tracker;

        ParseConfig parseConfig = new ParseConfig();
        parseConfig.enabled = false;
        // onLocation sets enabled to true when it starts a download and will not start another
        // while enabled stays true; key is compared with the current fence key before downloading.
        parseConfig.key = "";
        parseConfig.dispatcher = fenceController.dispatcher;
        fenceController.parseConfig = parseConfig;

        fenceController.request.callback = new FrequencyConfig(fenceController, 25);

        String model = Logger.getModel();
        String brand = Logger.getBrand();
        if (!StringUtils.isEmpty(model) && !StringUtils.isEmpty(brand)) {
            // Example: brand 'Brand' and model 'Model X 2' give 'brand.model-x-2'; every single
            // space becomes a hyphen.
            String fenceKey = model.replaceAll(" ", "-").toLowerCase();
            fenceController.fenceKey = brand.toLowerCase() + "." + fenceKey;
        }

        this.fenceController = fenceController;

        // Filter state
        this.filterState = new FilterState();

        // Indoor GPS check
        IndoorGpsCheck indoorGpsCheck = new IndoorGpsCheck(0);
        indoorGpsCheck.owner = this;
        indoorGpsCheck.request = new LocationRequest(indoorGpsCheck);
        try {
            // If reading throws, enabled keeps the value IndoorGpsCheck was constructed with.
            indoorGpsCheck.enabled = CloudConfigStore.INSTANCE.getBoolean("skipIndoorGps", false);
            Logger.logInfo("gpsloc", "indoor gnss float:" + indoorGpsCheck.enabled);
        } catch (Exception e) {
        }
        this.indoorGpsCheck = indoorGpsCheck;

        // RTK setup
        gpsListener.setMinTime(1000L);
        gpsListener.setMinDistance(0.0);

        if (Logger.logLevel == 12) return;

        // The default 'vendor' is non-empty, so the soft locator is created unless the config
        // returns an empty type; its fixes go to rtkListener.
        String rtkSoftType = CloudConfigStore.INSTANCE.getString("rtk_type_soft", "vendor");
        rtkScenes = CloudConfigStore.INSTANCE.getString("rtk_type_soft_scene", rtkScenes);
        if (!StringUtils.isEmpty(rtkSoftType)) {
            rtkSoftLocator = new GnssSoftLocator();
            rtkSoftLocator.listener = rtkListener;
        }

        CloudConfigStore.INSTANCE.getBoolean("softrtk_expansion", true);

        // The system helper exists only for type 'hms' and when either region check passes; stop
        // tears it down only if it is registered.
        if ("hms".equals(CloudConfigStore.INSTANCE.getString("rtk_type_sys", "")) && (AppConfig.isChinaRegion() || AppConfig.isOverseasRegion())) {
            hmsHelper = new HmsHelper(this);
        }

        CloudConfigStore.INSTANCE.registerListener(new ConfigChangeListener(this), receiver);

        if (Logger.logLevel == 8) {
            boolean keepSoft = CloudConfigStore.INSTANCE.getBoolean("keepAlgoSoft", keepAlgoSoft);
            keepAlgoSoft = keepSoft;
        }
    }

    /**
     * Any exception aborts the remaining steps and is only logged, so a failure at the first
     * registration leaves the timers unarmed and soft RTK not started.
     */
    @Override
    public final void start2() {
        try {
            // minTimeMs is inherited and replaces the 1000 ms set in the constructor.
            gpsListener.setMinTime(minTimeMs);

            AppComponents.serviceRegistry.getProvider().requestLocationUpdates(gpsListener, context);
            AppComponents.serviceRegistry.getProvider().requestStatusUpdates(gpsStatusListener, (ControllerHost) locationClient.holder);

            AlgoStarter algoStarter = this.algoStarter;
            if (!Logger.debugFlag) {
                algoStarter.getClass();
            } else {
                GnssAlgoManager algoManager = algoStarter.algoManager;
                FeedbackRequest request = algoStarter.request;
                if (algoManager.ready) {
                    algoManager.dispatch(2, 3, request);
                }
            }

            Logger.logInfo("gpsloc", "req gps update");

            // Removing before posting keeps at most one pending copy of each task, so repeated
            // start2 calls do not stack timers.
            locationClient.removeCallback(gpsIntervalUpdater);
            locationClient.postDelayed2(gpsIntervalUpdater, this.gpsMinTimeMs);

            locationClient.removeCallback(gpsLowRateUpdater);
            // With keepAlgoSoft the first firing comes after 100 ms; onLocation always reposts
            // with gpsFastMinTimeMs.
            locationClient.postDelayed2(gpsLowRateUpdater, keepAlgoSoft ? 100L : this.gpsFastMinTimeMs);

            if (Logger.verboseFlag || Logger.traceFlag) {
                GnssAlgoManager algoManager = this.algoManager;
                if (algoManager != null && algoManager.ready) {
                    algoManager.dispatch(0, 0, null);
                }
            }

            LocationState.listeners.add(sceneListener);
            
            NoMoveFilter noMoveFilter = filterState.noMoveFilter;
            // Clearing last and count stops fixes from a previous session from being matched
            // against new ones and pushing the filter over its threshold.
            if (noMoveFilter.threshold > 0) {
                noMoveFilter.last = null;
                noMoveFilter.count = 0;
            }

            int currentScene = LocationState.scene;
            // Example: with '#5#1#2#', scene 2 forms '#2#' and matches, but scene 3 does not;
            // without a soft locator nothing starts even in a listed scene.
            boolean inRtkScene = rtkScenes.contains("#" + currentScene + "#");
            if (inRtkScene && rtkSoftLocator != null) {
                rtkSoftLocator.start();
            }

            Logger.logInfo("gpsloc", "rtk is in scene:" + LocationState.scene + "," + inRtkScene);
        } catch (Exception e) {
            Logger.logError("gpsloc", "gps request error:", e);
        }
    }

    /**
     * The body shares one try, so an exception in an early step skips every later one, including
     * RTK, helper, NMEA and indoor cleanup.
     */
    @Override
    public final void stop() {
        try {
            LocationState.listeners.remove(sceneListener);
            locationClient.removeCallback(gpsIntervalUpdater);
            locationClient.removeCallback(gpsLowRateUpdater);
            fenceManager.stop();

            AlgoStarter algoStarter = this.algoStarter;
            // Under traceFlag the starter sends (3, 1) only if it was enabled and is then marked
            // disabled, the same step onLocation takes after each accepted fix.
            if (!Logger.traceFlag) {
                algoStarter.getClass();
            } else {
                if (algoStarter.enabled) {
                    GnssAlgoManager algoManager = algoStarter.algoManager;
                    if (algoManager != null && algoManager.ready) {
                        algoManager.dispatch(3, 1, null);
                    }
                }
                algoStarter.enabled = false;
            }

            AppComponents.serviceRegistry.getProvider().removeStatusUpdates(gpsStatusListener);

            GnssAlgoManager algoManager = this.algoManager;
            if (algoManager != null && algoManager.ready) {
                // (1, 0) is sent whenever the manager is ready, whatever the flags; start2 sends
                // (0, 0) only under verboseFlag or traceFlag.
                algoManager.dispatch(1, 0, null);
            }

            AppComponents.serviceRegistry.getProvider().removeLocationUpdates(gpsListener);

            algoStarter = this.algoStarter;
            if (!Logger.debugFlag) {
                algoStarter.getClass();
            } else {
                algoManager = algoStarter.algoManager;
                // (3, 3) is sent under the same debugFlag condition that start2 uses for (2, 3,
                // request).
                if (algoManager.ready) {
                    algoManager.dispatch(3, 3, null);
                }
            }

            Logger.logInfo("gpsloc", "remove gps update");

            if (rtkSoftLocator != null) {
                rtkSoftLocator.stop();
                Logger.logInfo("gpsloc", "remove rkt update");
            }

            HmsHelper hmsHelper = this.hmsHelper;
            if (hmsHelper != null) {
                // registered gates the teardown, so a second stop skips it; the helper's listener
                // also leaves LocationState.listeners.
                if (hmsHelper.registered) {
                    hmsHelper.active = false;
                    if (hmsHelper.softLocator != null) {
                        hmsHelper.softLocator.stop();
                    }
                    LocationState.listeners.remove(hmsHelper.listener);
                    hmsHelper.registered = false;
                }
                Logger.logInfo("gpsloc", "remove hms update");
            }

            DefaultTask defaultTask = DefaultTask.getInstance();
            // The NMEA listener is removed only if onLocation left it active; active is cleared
            // either way, so the next poor fix registers it again.
            if (defaultTask.active) {
                AppComponents.serviceRegistry.getProvider().removeNmeaListener((NmeaSnapshot) defaultTask.snapshot);
            }
            defaultTask.active = false;

            indoorGpsCheck.reset();
        } catch (Exception e) {
            Logger.logError("gpsloc", "gps remove error:", e);
        }
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    /**
     * The fix object is mutated on the way (code c, satelliteCount, hodp), so later stages and
     * every listener see those changes. An early return at any drop skips broadcasting, caching
     * and the timer repost.
     */
    public final void onLocation(AmapLocation location) {
        // Fixes that fail the static i check stop here, before logging code 102207 is written.
        if (!AmapLocation.i(location)) {
            Logger.logWarn("gpsloc", "gps loc is null");
            return;
        }

        CopyOnWriteArraySet listeners = LocationState.listeners;
        LogWriter.logCode(102207);

        if (LocationState.scene == 5) {
            LogWriter.logCode(102307);
        }

        DefaultTask defaultTask = DefaultTask.getInstance();
        // Enrichment applies only to 'gps' provider fixes, with the DefaultTask filter flag on and
        // both region checks false.
        if (DefaultTask.gpsFilterEnabled
                && location != null
                && "gps".equals(location.a)
                && !AppConfig.isChinaRegion() && !AppConfig.isOverseasRegion()) {

            boolean shouldActivate;
            // Example: k = 30.0 keeps the listener off and k = 30.5 turns it on; the active flag
            // keeps a single registration across consecutive poor fixes.
            if (location.k > 30.0f) {
                // accuracy worse than 30 m: listen to NMEA sentences
                if (!defaultTask.active) {
                    AppComponents.serviceRegistry.getProvider().addNmeaListener(
                            (NmeaSnapshot) defaultTask.snapshot, (ControllerHost) defaultTask.controller);
                }
                defaultTask.active = true;
                shouldActivate = true;
            } else {
                // accuracy is fine: remove snapshot listener if it was active
                if (defaultTask.active) {
                    AppComponents.serviceRegistry.getProvider().removeNmeaListener((NmeaSnapshot) defaultTask.snapshot);
                }
                defaultTask.active = false;
                shouldActivate = false;
            }

            if (shouldActivate) {
                try {
                    NmeaSnapshot snapshot = (NmeaSnapshot) defaultTask.snapshot;
                    long timestamp = location.d;
                    // The snapshot counts only if non-empty and within 1000 ms of fix time d. A
                    // fix at 10000 with a snapshot at 10800 uses it; one at 11200 falls to the 771
                    // branch. Right after the first registration no snapshot may exist yet.
                    boolean hasSnap = !StringUtils.isEmpty(snapshot.message)
                            && Math.abs(timestamp - snapshot.timestamp) <= 1000L;
                    String[] parts = hasSnap ? snapshot.message.split(",") : null;
                    // Nine fields are required because indexes 2 to 8 are read; each group sits in
                    // its own try, so a malformed quality still lets satellites, hodp and distance
                    // be parsed.
                    if (parts != null && parts.length >= 9) {
                        // parse quality field
                        try {
                            // Only quality values 6 and 0 change c; any other value leaves c as
                            // received.
                            int quality = Integer.parseInt(parts[6]);
                            if (quality == 6) {
                                location.c = 770;
                            } else if (quality == 0) {
                                location.c = 769;
                            }
                        } catch (Exception ignored) {}
                        try {
                            int sats = Integer.parseInt(parts[7]);
                            int existing = location.c("satelliteCount", 0);
                            // A positive satellite count already on the fix wins over the NMEA
                            // count.
                            if (existing <= 0) {
                                location.g("satelliteCount", sats);
                            }
                        } catch (Exception ignored) {}
                        try {
                            double hodp = Double.parseDouble(parts[8]);
                            location.g("hodp", hodp);
                        } catch (Exception ignored) {}
                        // distance between NMEA lat/lng and current location
                        try {
                            // parseCoordinate takes a hemisphere field and a numeric field, paired
                            // as (3, 2) and (5, 4).
                            double nmeaLat = DefaultTask.parseCoordinate(parts[3],
                                    Double.parseDouble(parts[2]));
                            double nmeaLng = DefaultTask.parseCoordinate(parts[5],
                                    Double.parseDouble(parts[4]));
                            double dist = LogWriter.distanceBetween(nmeaLat, nmeaLng, location.f, location.g);
                            // Gaps of 100 m or more are logged with the fix, both NMEA messages
                            // and the distance to one decimal, so 123.46 is written as 123.5.
                            if (dist >= 100.0d) {
                                String log = new StringBuffer().append(StringUtils.toLogString(location))
                                        .append("#").append(snapshot.message).append("#")
                                        .append(snapshot.extraMessage).append("#")
                                        .append(String.format("%.1f", Double.valueOf(dist))).toString();
                                LogWriter.writeBytes(log.getBytes(), 100816);
                            }
                        } catch (Exception ignored) {}
                    } else {
                        // no fresh or complete sentence
                        location.c = 771;
                    }
                } catch (Exception e) {
                    Logger.logException("LocationInsDetector", e);
                }
            }
        }

        String formattedLocation = StringUtils.formatLocation(location, null);

        FilterState filterState = this.filterState;

        // -1 means the fix is kept; 1 to 8 name the first rule that rejected it, and that number
        // is appended to the dropped-fix record.
        int filterReason = -1;

        if (location != null) {
        // When isLocationDim returns true, no filter runs and the fix is kept at this stage.
        boolean skipFilter = ConfigProxy.INSTANCE.isLocationDim();
        if (!skipFilter) {
            // Only one scene branch runs: when a region check is true, the indoor and outdoor
            // thresholds never apply.
            if (AppConfig.isChinaRegion() || AppConfig.isOverseasRegion()) {
                if (location.c == 768) {
                    filterReason = 1;
                }
            } else if (AppConfig.isIndoorScene() && filterState.indoorEnabled) {
                if (location.k >= 1000.0f) filterReason = 2;
            } else if (AppConfig.isOutdoorScene() && filterState.outdoorEnabled) {
                int satCount = location.c("satelliteCount", 0);
                // Rejection needs exactly 1 or 31 satellites, h exactly 0, and accuracy of 40 or
                // more or exactly 25, 29 or 30. For example, 31 satellites with accuracy 29 is
                // dropped, and with accuracy 28 it is kept.
                if (satCount == 1 || satCount == 31) {
                    if (location.h == 0.0d) {
                        float acc = location.k;
                        if (acc >= 40.0f || acc == 25.0f || acc == 29.0f || acc == 30.0f) {
                            filterReason = 3;
                        }
                    }
                }
            }

            // Runs only if no scene rule fired; the first match wins, in the order 4, 5, 6, 7.
            if (filterState.anomalyCheckEnabled && filterReason == -1) {
                if (location.c == 769) filterReason = 4;
                else if (location.c == 771 && location.k > 1000.0f) filterReason = 5;
                else if (location.c("satelliteCount", 0) == 0
                         && location.i == 0.0f && location.j == 0.0f) filterReason = 6;
                else if (filterState.lastFix != null) {
                    // lastFix holds the last rejected fix, so rule 7 drops a fix identical to the
                    // previous dropped one, not the previous accepted one.
                    LatLngPoint2 prev = filterState.lastFix;
                    // Values scaled by 1e7 and truncated compare equal when they differ by less
                    // than 1e-7. A product above Integer.MAX_VALUE casts to that maximum, so
                    // accuracies above about 214.7 also compare equal.
                    int prevAcc = (int)(prev.k * 1.0E7f);
                    int prevLng = (int)(prev.f * 1.0E7d);
                    int prevLat = (int)(prev.g * 1.0E7d);
                    int curAcc = (int)(location.k * 1.0E7f);
                    int curLng = (int)(location.f * 1.0E7d);
                    int curLat = (int)(location.g * 1.0E7d);
                    if (prevAcc == curAcc && prevLng == curLng && prevLat == curLat) filterReason = 7;
                }
            }

            if (filterReason == -1) {
                // Example with threshold 3 and speed above 5.5: the first fix becomes last with
                // count 0. Identical repeats make count 1 and 2 and pass, while the third repeat
                // makes 3 and is dropped with reason 8, as is every later repeat. A differing
                // moving fix replaces last but keeps count.
                NoMoveFilter n = filterState.noMoveFilter;
                if (n.threshold > 0) {
                    AmapLocation last = (AmapLocation) n.last;
                    // A slow fix (speed 5.5 or less, or NaN, because the comparison is negated)
                    // resets the counter and becomes the reference; 'recover' is logged only if
                    // the count had passed the threshold.
                    if (last == null || !(location.i > 5.5)) {
                        if (n.count > n.threshold) {
                            Logger.logDebug("gpsloc", "gnss-nomove recover");
                        }
                        n.count = 0;
                        n.last = location;
                    } else if (location.f == last.f && location.g == last.g
                               && location.k == last.k && location.h == last.h
                               && location.i == last.i && location.j == last.j) {
                        int count = n.count + 1;
                        n.count = count;
                        int threshold = n.threshold;
                        if (count >= threshold) {
                            // Logged once, when the count first reaches the threshold; last is not
                            // replaced while dropping, so later repeats keep matching it.
                            if (count == threshold) {
                                Logger.logDebug("gpsloc", "gnss-nomove filter:" + n.count + "#"
                                        + ((int)(location.f * 1000000.0d)) + "#"
                                        + ((int)(location.g * 1000000.0d)));
                            }
                            LogWriter.logCode(102410);
                            filterReason = 8;
                        } else {
                            n.last = location;
                        }
                    } else {
                        n.last = location;
                    }
                }
            }

            if (filterReason != -1) {
                filterState.lastFix = location;
            }
        }
        }

        // Dropped fixes record statistic (1, 1) and the formatted location with its reason, then
        // return before the timers are reposted.
        if (filterReason != -1) {
            FileUtils.recordStat(1, 1);
            LogWriter.logCode(100261);
            String filtered = new StringBuilder(formattedLocation).append("#").append(filterReason).toString();
            LogWriter.writeRecord(filtered.getBytes(), 110102);
            return;
        }

        // 1: blocked by a fence, 3: inside a fence, waiting for the network, 2: not restricted
        int restrictorResult;
        // Breaking out of the labelled block with 1 or 3 skips the default assignment of 2 at its
        // end.
        GnssEphemerisManager ephemerisManager = GnssEphemerisManager.getInstance();
        restrictorCheck:
        {
            if (ephemerisManager.fixEnabled) {
                if (ephemerisManager.listener != null) {
                    // The fence updater sees every fix while fixEnabled, even when matching is not
                    // running.
                    ephemerisManager.listener.onLocation(location);
                }
                if (ephemerisManager.running && location != null) {
                    int matchResult = 0;
                    try {
                        // The read lock is released in finally even if contains throws; the
                        // network request and logging below run while it is held.
                        ephemerisManager.rwLock.readLock().lock();
                        for (int i = 0; i < ephemerisManager.fences.size(); i++) {
                            FenceRecord fence = (FenceRecord) ephemerisManager.fences.get(i);
                            // The first fence containing the fix decides. A network fix under 30 s
                            // old is checked against networkFences at the same index, and inside
                            // it gives 1. Otherwise, with no recent network fix, the result is 3
                            // and one network request is issued, tracked by started.
                            if (fence.contains(location.f, location.g)) {
                                if (ephemerisManager.callbackRegistration != null) {
                                    AppComponents.clock.getClass();
                                    if (SystemClock.elapsedRealtime() - ephemerisManager.lastFixTime < 30000L) {
                                        // a recent network fix decides through the fence at the same index
                                        if (ephemerisManager.networkFences.size() > i) {
                                            FenceRecord cachedFence = (FenceRecord) ephemerisManager.networkFences.get(i);
                                            LatLngPoint2 networkFix = ephemerisManager.callbackRegistration;
                                            if (cachedFence.contains(networkFix.f, networkFix.g)) {
                                                LogWriter.writeBytes(cachedFence.description.getBytes(), 100771);
                                                matchResult = 1;
                                                break;
                                            }
                                        }
                                        // A recent network fix outside the cached fence does not
                                        // end the scan; if no later fence matches, matchResult
                                        // stays 0 and the fix is unrestricted.
                                        continue;
                                    }
                                }
                                if (!ephemerisManager.started) {
                                    ephemerisManager.started = true;
                                    Logger.logInfo("gnssres", "gps in fence request network");
                                    AppComponents.requestDispatcher.request(ephemerisManager.handler, false, ephemerisManager.ephemerisSource);
                                } else {
                                    AppComponents.clock.getClass();
                                    // Whole seconds since the last network fix: 45999 ms logs 45.
                                    long unavail = (SystemClock.elapsedRealtime() - ephemerisManager.lastFixTime) / 1000L;
                                    Logger.logInfo("gnssres", "network unavailable:" + unavail);
                                }
                                matchResult = 3;
                                break;
                            }
                        }
                    } finally {
                        ephemerisManager.rwLock.readLock().unlock();
                    }
                    if (matchResult != 0) {
                        restrictorResult = matchResult;
                        break restrictorCheck;
                    }
                    // With no fence matched, any outstanding request is cancelled and started
                    // cleared, so the next fence entry requests again.
                    if (ephemerisManager.started) {
                        AppComponents.requestDispatcher.cancel(ephemerisManager.handler);
                        Logger.logInfo("gnssres", "removeUpdatesGnssRestrictor");
                        ephemerisManager.started = false;
                    }
                }
            }
            restrictorResult = 2;
        }

        // Only result 1 drops the fix; result 3 continues and is counted separately near the end.
        if (restrictorResult == 1) {
            FileUtils.recordStat(1, 2);
            LogWriter.writeRecord(formattedLocation.getBytes(), 110100);
            return;
        }

        GnssAlgoManager algoManager = this.algoManager;
        // Fixes that pass, including restrictor result 3, update the algo manager's last location
        // and both time stamps before any geofence drop.
        algoManager.lastLocation = location;
        AppComponents.clock.getClass();
        algoManager.lastUpdateTime = System.currentTimeMillis();
        AppComponents.clock.getClass();
        algoManager.lastEventTime = SystemClock.elapsedRealtime();

        ModelState modelState = algoManager.gpsStatus;
        if (modelState != null) {
            DispatchHelper dispatcher = modelState.dispatcher;
            if (dispatcher != null) {
                // The model state gets the fix asynchronously on its own dispatcher; both null
                // checks allow it to be absent.
                dispatcher.post2(new ActionRunnable(14, modelState, location));
            }
        }

        FenceController fenceController = this.fenceController;
        // 1: restricted, 3: inside a fence but not restricted, 2: outside
        int geofenceResult;
        // Runs only with Logger.sdkCheck set and SDK 26 or higher; otherwise the result is 2.
        if (Logger.sdkCheck && Logger.getSdkInt() >= 26 && location != null) {
            FenceTracker tracker = fenceController.tracker;
            GeoFenceMonitor monitor = (GeoFenceMonitor) tracker.monitor;
            ((FenceUpdater) tracker.updater).onLocation(location);
            int status = monitor.checkFences(location.f, location.g);

            // Statuses 2 and 3 count as inside; any other status clears tracker.active and the
            // controller's timing, so a re-entry starts fresh.
            if (status == 2 || status == 3) {
                // tracker.active is set when a stay times out, and then keeps every later fix in
                // that fence at result 2 until a fix falls outside.
                if (!tracker.active) {
                    tracker.data = (FenceData) monitor.currentFence;
                    // Example: fence 'zoneA' with fenceKey 'brand.model-x-2' gives
                    // 'zoneA.brand.model-x-2', fetched as that key plus '.txt' under
                    // Logger.baseUrl.
                    String fenceKey = ((FenceData) fenceController.tracker.data).name + "." + fenceController.fenceKey;
                    ParseConfig parseConfig = fenceController.parseConfig;
                    String fenceName = ((FenceData) fenceController.tracker.data).name;
                    // A download starts when locMode is 0, or when neither the full key nor the
                    // bare name equals the loaded key, and in both cases only while no download is
                    // flagged.
                    if ((Logger.locMode == 0
                            || !fenceKey.equals((String) parseConfig.key) && !fenceName.equals((String) parseConfig.key))
                            && !parseConfig.enabled) {
                        parseConfig.enabled = true;
                        HttpRequest request = new HttpRequest();
                        request.url = Logger.baseUrl + fenceKey + ".txt";
                        request.setHeader("Referer", "www.maps.example");
                        ExecutorProvider.getInstance();
                        ParseState task = new ParseState(parseConfig, fenceKey, fenceName, request);
                        MainExecutor.execute(new ActionRunnable(12, task, request, false));
                    }
                    fenceController.parseConfig.getClass();
                    int locMode = Logger.locMode;
                    // Only locMode 1 or 2 applies fence restrictions; other modes leave the fix at
                    // 2.
                    if ((locMode != 2 && locMode != 1)) {
                        geofenceResult = 2;
                    } else {
                        // A stay holds while started is set, while no stay is stamped (lastTime
                        // 0), or within Logger.timeoutMs. If that were 60000, a stay stamped 61 s
                        // ago would be reset and marked active.
                        boolean firstRun = fenceController.started || fenceController.lastTime == 0L;
                        AppComponents.clock.getClass();
                        long elapsed = System.currentTimeMillis() - fenceController.lastTime;
                        long timeout = Logger.timeoutMs;
                        if (firstRun || elapsed <= timeout) {
                            // On the first fix of a stay, the time is stamped and the fence mode,
                            // id and name go into the request sent with (2, 0); enabled then
                            // suppresses repeats until reset.
                            if (!fenceController.enabled) {
                                fenceController.started = false;
                                AppComponents.clock.getClass();
                                fenceController.lastTime = System.currentTimeMillis();

                                FeedbackRequest req = fenceController.request;
                                FenceData tracker_data = (FenceData) fenceController.tracker.data;
                                req.mode = tracker_data.mode;
                                req.fenceId = tracker_data.fenceId;
                                req.status = tracker_data.name;
                                GnssAlgoManager alm = fenceController.algoManager;
                                if (alm != null && alm.ready) {
                                    alm.dispatch(2, 0, req);
                                }
                            }
                            fenceController.enabled = true;
                            boolean started = fenceController.started;
                            // When started is set, c becomes 772 unless it is already 768.
                            if (started && location.c != 768) {
                                location.c = 772;
                            }
                            FenceData activeFence = (FenceData) fenceController.tracker.data;
                            // A confirmed fence gives 1 (drop) when started, and 3 otherwise. An
                            // unconfirmed one asks once for a network fix (3 s, retry), tracked by
                            // requested, and gives 3.
                            if (activeFence.confirmed) {
                                if (started) {
                                    LogWriter.writeBytes(activeFence.description.getBytes(), 100772);
                                }
                                geofenceResult = fenceController.started ? 1 : 3;
                            } else {
                                if (!fenceController.requested && fenceController.dispatcher != null) {
                                    RequestOptions opts = fenceController.locationRequest;
                                    opts.timeoutMs = 3000;
                                    opts.autoRetry = true;
                                    AppComponents.requestDispatcher.request(fenceController.locationRequest, false,
                                            (ControllerHost) fenceController.dispatcher.holder);
                                    fenceController.requested = true;
                                }
                                geofenceResult = 3;
                            }
                        } else {
                            fenceController.reset();
                            fenceController.tracker.active = true;
                            geofenceResult = 2;
                        }
                    }
                } else {
                    fenceController.lastTime = 0L;
                    fenceController.reset();
                    geofenceResult = 2;
                }
            } else {
                tracker.active = false;
                fenceController.lastTime = 0L;
                fenceController.reset();
                geofenceResult = 2;
            }
        } else {
            geofenceResult = 2;
        }

        // Result 1 drops with statistic (1, 3); result 3 continues like 2 but is counted
        // separately below.
        if (geofenceResult == 1) {
            FileUtils.recordStat(1, 3);
            LogWriter.writeRecord(formattedLocation.getBytes(), 110101);
            return;
        }

        // The shared uploader is optional and sees fixes that cleared the restrictor and geofence,
        // including those the indoor check drops next.
        LocationObserver uploader = (LocationObserver) TaggedWrapper.getSharedInstance().value;
        if (uploader != null) {
            uploader.onLocation(location);
        }

        IndoorGpsCheck indoorGpsCheck = this.indoorGpsCheck;
        if (indoorGpsCheck.enabled) {
            // Every condition must hold; whenever any fails, the indoor check is reset.
            if (location != null && "gps".equals(location.a)
                    && !LocationState.naviEnabled && LocationState.iodState == 1
                    && LocationState.iodParam >= 80) {
                LogWriter.logCode(102136);
                // One network request per activation, 5 s timeout; requested stays set until
                // reset.
                if (!indoorGpsCheck.requested) {
                    RequestOptions opts = (LocationRequest) indoorGpsCheck.request;
                    opts.timeoutMs = 5000;
                    opts.autoRetry = true;
                    AppComponents.requestDispatcher.request((LocationRequest) indoorGpsCheck.request,
                            false, ((GnssLocationProvider2) indoorGpsCheck.owner).context);
                    indoorGpsCheck.requested = true;
                }
                if ((NetworkLocation) indoorGpsCheck.lastLocation != null) {
                    AppComponents.clock.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    NetworkLocation lastLocation = (NetworkLocation) indoorGpsCheck.lastLocation;
                    // Only a network location at most 5000 ms old, with mcc exactly '-1' and mnc
                    // exactly '7', is compared; otherwise the fix passes without a reset.
                    if (currentTimeMillis - lastLocation.time <= 5000L) {
                        String lastMcc = lastLocation.mcc;
                        String lastMnc = lastLocation.mnc;
                        if ("-1".equals(lastMcc) && "7".equals(lastMnc)) {
                            ((SensorDelegate) AppComponents.serviceRegistry.getModuleF()).getClass();
                            if (NetworkState.instance.getActiveNetwork() != null) {
                                ((DelegatingSink) AppComponents.serviceRegistry.getModuleE()).getClass();
                                if (TelephonyStateProvider.INSTANCE.getNetworkType() != 1) {
                                    LatLngPoint2 last = (NetworkLocation) indoorGpsCheck.lastLocation;
                                    // Fixes 50 m or more from the network location are dropped
                                    // with statistic (1, 5), while 49.9 m passes; without an
                                    // active network, or with network type 1, the check resets
                                    // instead.
                                    boolean withinRange = LogWriter.distanceBetween(last.f, last.g,
                                            location.f, location.g) < 50.0d;
                                    if (!withinRange) {
                                        LogWriter.logCode(102137);
                                        FileUtils.recordStat(1, 5);
                                        return;
                                    }
                                } else {
                                    indoorGpsCheck.reset();
                                }
                            } else {
                                indoorGpsCheck.reset();
                            }
                        }
                    }
                }
            } else {
                indoorGpsCheck.reset();
            }
        }

        // Statistic 3 marks a fix that passed inside a restrictor or geofence while waiting for
        // the network; all other passing fixes record 2.
        if (restrictorResult == 3 || geofenceResult == 3) {
            FileUtils.recordStat(3, -1);
        } else {
            FileUtils.recordStat(2, -1);
        }

        fenceManager.stop();

        // The algo starter sees the fix before the base dispatch and the broadcaster.
        algoStarter.process(location);
        dispatchLocation(location);

        listeners = LocationState.listeners;
        LogWriter.logCode(102208);

        if (LocationState.scene == 5) {
            LogWriter.logCode(102308);
        }

        LocationBroadcaster.getInstance().broadcast(location);
        LogWriter.logCode(106);

        if (cacheEnabled && AmapLocation.i(location)) {
            location.getClass();
            // at the normal interval, only slow and accurate fixes are cached
            boolean limitActive = cacheIntervalLimitMs != cacheIntervalMs;
            // Example: 25 m/s times 3.6 is 90, so with accuracy 15 the fix qualifies; 30 m/s gives
            // 108 and is skipped unless the limit differs. A NaN speed or accuracy also qualifies,
            // since both tests are negated.
            boolean slowAndAccurate = !(location.i * 3.6f > 100.0f) && !(location.k > 20.0f);
            if (limitActive || slowAndAccurate) {
                AppComponents.clock.getClass();
                long elapsed = SystemClock.elapsedRealtime();
                LatLngPoint2 lastRequestLocation = AppComponents.requestDispatcher.getLastLocation();
                // if last request was <3s ago compute distance
                if (lastRequestLocation != null && elapsed - lastRequestLocation.e / 1000L < 3000L) {
                    int dist = (int) LogWriter.distanceBetween(
                            lastRequestLocation.f, lastRequestLocation.g,
                            location.f, location.g);
                    lastCacheDistance = dist;
                }
                long sinceLastCache = elapsed - lastCacheTime;
                long minInterval = cacheIntervalLimitMs;
                // At most one upload per cacheIntervalLimitMs of elapsedRealtime; lastCacheTime is
                // stamped before the request is sent.
                if (sinceLastCache >= minInterval) {
                    lastCacheTime = elapsed;
                    cacheRequest.autoRetry = true;
                    HashMap<String, String> params = new HashMap<>();
                    // format: lat#lng#speed#accuracy#ageInSec#2#distance
                    StringBuilder builder = new StringBuilder()
                            .append(String.format("%.6f", location.f))
                            .append("#").append(String.format("%.6f", location.g))
                            .append("#").append(String.format("%.1f", location.i))
                            .append("#").append(String.format("%.1f", location.k))
                            .append("#");
                    AppComponents.clock.getClass();
                    // Fix age in whole seconds from wall-clock time and fix time d, truncated, so
                    // 2999 ms gives 2.
                    String line = builder
                            .append((System.currentTimeMillis() - location.d) / 1000L)
                            .append("#2#")
                            .append(lastCacheDistance)
                            .toString();
                    params.put("gpscache", line);
                    RequestDispatcher dispatcher = AppComponents.requestDispatcher;
                    RequestOptions opts = cacheRequest;
                    ControllerHost ctx = context;
                    dispatcher.getClass();
                    // The parameters go into the shared ConfigCache2.extraParams map, where putAll
                    // overwrites any earlier gpscache entry.
                    ConfigCache2.extraParams.putAll(params);
                    opts.fromCache = true;
                    // The same cacheRequest object is reused for every upload, marked as from
                    // cache with timeout 0.
                    opts.timeoutMs = 0;
                    dispatcher.request(opts, false, ctx);
                }
            }
        }

        // Unless keepAlgoSoft is set, each accepted fix disables the algo starter under traceFlag,
        // sending (3, 1) if it was enabled, as stop does.
        if (!keepAlgoSoft) {
            AlgoStarter algoStarter = this.algoStarter;
            if (!Logger.traceFlag) {
                algoStarter.getClass();
            } else {
                if (algoStarter.enabled) {
                    GnssAlgoManager algoMgr = algoStarter.algoManager;
                    if (algoMgr != null && algoMgr.ready) {
                        algoMgr.dispatch(3, 1, null);
                    }
                }
                algoStarter.enabled = false;
            }
        }

        // Reposting pushes both deadlines back after every accepted fix; the low-rate task uses
        // gpsFastMinTimeMs here even when start2 chose 100 ms.
        locationClient.removeCallback(gpsIntervalUpdater);
        locationClient.postDelayed2(gpsIntervalUpdater, this.gpsMinTimeMs);

        this.locationClient.removeCallback(gpsLowRateUpdater);
        this.locationClient.postDelayed2(gpsLowRateUpdater, this.gpsFastMinTimeMs);
    }
}

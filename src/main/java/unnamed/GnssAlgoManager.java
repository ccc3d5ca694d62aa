/*
 * Runs several GNSS processing algorithms, keyed by type 0 to 3 in algoMap, on top of a native RTK
 * engine. start and stop bring the native engine and the network callback up and down behind the
 * static started flag, and removeAlgo stops them once no algorithm remains unless a keep or force
 * flag is set. processAlgos is the per-call entry point: it runs only when every precondition
 * holds, then copies the latest epochs, location, timestamps and sensor data into the chosen
 * algorithm's FeedbackRequest. Type 3 wins when GPS and network are enabled and the newest epoch
 * is fresh. Otherwise type 0, then type 2, then type 1 is served, one per call, and results go
 * back through each request's callback.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.RtkSolM;
import com.autonavi.jni.location.security.NativeCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class GnssAlgoManager {
    /**
     * dispatch sends messages to this engine, and removeAlgo detaches the type-1 listener from it;
     * it may be null.
     */
    public DispatchHelper rtkEngine;
    public NetworkCallback dataSource;
    public ControllerHost config;
    public AlgoState algoState;
    /**
     * Every algorithm path treats the last element of this list as the newest GnssEpoch.
     */
    public CopyOnWriteArrayList eventList;
    /**
     * Type 3 runs only when the newest epoch's tickTime is within 1200 ms of both lastEventTime
     * and referenceTime.
     */
    public long lastEventTime;
    public AmapLocation lastLocation;
    public long lastUpdateTime;
    public boolean hasSensorFlag;
    public ExtendedLocation sensorData;
    public List measurements;
    public long referenceTime;
    public long baseTime;
    /**
     * Type 3 is considered only when this is non-null with both gpsEnabled and networkEnabled set;
     * its client.source also supplies the request's sourceTag.
     */
    public ModelState gpsStatus;
    public volatile boolean ready;
    /**
     * Maps algorithm type (0 to 3) to the FeedbackRequest that receives inputs and results; an
     * empty map makes processAlgos return at once.
     */
    public HashMap algoMap;
    /**
     * Created on the first type-0 run and kept across runs, so the label streak, miss count, mode
     * and last run time carry over.
     */
    public FilterState filterState;
    public AgnssSoftProcessor motionDetector;
    /**
     * Holds the time of the last type-3 attempt and the last delivered result; created on first
     * use with LocationSnapshot(3, false).
     */
    public LocationSnapshot rateLimiter;
    public Throttler throttler;
    /**
     * Its read lock is held while dispatch reads and uses rtkEngine.
     */
    public ReentrantReadWriteLock rwLock;
    public GpsCallback algoCallback;
    /**
     * Sensor samples are drained from this buffer into each type-0 request; its worker thread and
     * dispatcher are started lazily.
     */
    public SensorBuffer sensorCache;
    public TaskRunnable listener;
    public boolean algo1Active;
    /**
     * Holds the return of NativeCore.rtkNativeInit and is reset to 0 by stop; processAlgos works
     * only while it equals 1.
     */
    public int rtkStatus;
    public int lastError;
    /**
     * Static, so one start/stop state is shared by all instances of this class.
     */
    public static boolean started = false;

    /**
     * Holding the read lock lets concurrent dispatches run together while none overlaps a
     * write-lock holder; with no engine the request is dropped silently.
     */
    public final void dispatch(int type, int action, FeedbackRequest request) {
        rwLock.readLock().lock();
        try {
            DispatchHelper helper = rtkEngine;
            if (helper != null) {
                helper.sendMessageArgs(request, type, action, 0);
            }
        } finally {
            rwLock.readLock().unlock();
        }
    }

    public final void removeAlgo(int algoType) {
        algoMap.remove(Integer.valueOf(algoType));
        Logger2.info("gnssalgo", "remove gnss algo type is : " + algoType);
        // Removing type 3 also unregisters the GPS callback that was passed to the location
        // manager.
        if (algoType == 3) {
            GnssLocationManager gnss = (GnssLocationManager) AppComponents.services.getLocationManager();
            gnss.removeGpsCallback(algoCallback);
        }

        // The last removal stops the engine unless Logger2.keepStarted or forceStarted is set;
        // stop runs before the type-1 cleanup below, so the listener is detached after native
        // shutdown.
        if (algoMap.size() == 0 && !Logger2.keepStarted && !Logger2.forceStarted) {
            stop();
        }

        if (algoType != 1) {
            return;
        }

        if (rtkEngine != null) {
            rtkEngine.removeCallback(listener);
            algo1Active = false;
        }
    }

    public final void start() {
        // While started is already true, nothing is registered or initialised again.
        if (!started) {
            if (Logger2.sdkLevel() >= 26) {
                ((GnssLocationManager) AppComponents.services.getLocationManager()).registerNetworkCallback(dataSource, config);
            }

            // algoState.registered limits ephemeris registration to one per algoState, and stop
            // does not clear it, so a later start skips this step.
            if (!algoState.registered) {
                EphemerisManager manager = EphemerisManager.instance();
                manager.register((EphemerisCallback) algoState.eventCallback, (ControllerHost) algoState.controller);
                algoState.registered = true;
            }

            int rtkInit = 0;
            AppComponents.security.getClass();
            try {
                // A native failure is logged and leaves rtkStatus at 0, which keeps processAlgos
                // from doing any work.
                rtkInit = NativeCore.rtkNativeInit();
            } catch (Throwable thr) {
                Logger2.error("a", thr);
            }
            rtkStatus = rtkInit;
            Logger2.info("gnssalgo", "rgm start");
        }

        // started becomes true even when native init failed, so later start calls do not retry the
        // init until stop runs.
        started = true;
    }

    /**
     * Mirrors start for the network callback and the native engine and clears rtkStatus; when not
     * started, it only resets the flag.
     */
    public final void stop() {
        if (started) {
            if (Logger2.sdkLevel() >= 26) {
                ((GnssLocationManager) AppComponents.services.getLocationManager()).unregisterNetworkCallback(dataSource);
            }
            AppComponents.security.getClass();
            try {
                NativeCore.rtkNativeUnInit();
            } catch (Throwable thr) {
                Logger2.error("a", thr);
            }
            rtkStatus = 0;
            Logger2.info("gnssalgo", "rgm stop");
        }
        started = false;
    }

    public final void processAlgos() {
        // Every condition must hold; for example, rtkStatus 0 after a failed native init blocks
        // all four algorithm types.
        if (!started || Logger2.sdkLevel() < 26 || rtkStatus != 1 || algoMap.size() == 0 || algoState.mode != 1) {
            return;
        }

        GnssEpoch epoch;
        // Type 3 takes precedence only with GPS and network both enabled; otherwise control drops
        // to the type-0, 2 and 1 checks below.
        if (algoMap.containsKey(3) && gpsStatus != null && gpsStatus.gpsEnabled && gpsStatus.networkEnabled) {
            epoch = null;
            if (eventList != null && eventList.size() != 0) {
                epoch = (GnssEpoch) eventList.get(eventList.size() - 1);
            }

            // Both gaps are absolute, so an epoch up to 1200 ms before or after each time
            // qualifies; a stale epoch falls through to the other types.
            if (epoch != null && Math.abs(epoch.tickTime - lastEventTime) <= 1200 && Math.abs(epoch.tickTime - referenceTime) <= 1200) {
                FeedbackRequest request = (FeedbackRequest) algoMap.get(3);
                if (request != null) {
                    request.events	    = eventList;
                    request.location	    = lastLocation;
                    request.updateTime  = lastUpdateTime;
                    request.eventTime   = lastEventTime;
                    request.extendedLocation	    = sensorData;
                    GnssSourceInfo source = (GnssSourceInfo) gpsStatus.client.source;
                    // A null source gives an empty sourceTag.
                    request.sourceTag	        = source != null ? source.name : "";
                    request.measurements	    = measurements;
                    request.referenceTime        = referenceTime;
                    request.baseTime             = baseTime;

                    if (rateLimiter == null) {
                        rateLimiter = new LocationSnapshot(3, false);
                    }

                    int count = FrequencyLock.count;
                    synchronized (FrequencyLock.class) {
                        // the lock is only taken and released here
                    }

                    if (Logger2.debugLevel == 8) {
                        Logger2.debug("gnss3dma", "gnssAlgo3DMA");
                    }

                    int errorCode;
                    FeedbackGnss result;
                    if (Logger2.sdkLevel() < 26) {
                        return;
                    }

                    AppComponents.clock.getClass();
                    long now = System.currentTimeMillis();
                    // After a result has been cached, attempts less than 900 ms after the previous
                    // attempt are skipped; before the first delivered result, every call goes on.
                    if (rateLimiter.cached != null && now - rateLimiter.time < 900L) {
                        if (Logger2.debugLevel == 8) {
                            Logger2.debug("gnss3dma", "return1");
                        }
                        return;
                    }

                    // The time is stamped before solving, so a failed or empty attempt still
                    // restarts the 900 ms window.
                    rateLimiter.time = now;

                    try {
                        CopyOnWriteArrayList evts = request.events;
                        // With no epochs, the attempt ends without calling the request's callback.
                        if (evts == null || evts.size() <= 0) {
                            if (Logger2.debugLevel == 8) {
                                Logger2.debug("gnss3dma", "return2");
                            }
                            return;
                        }

                        PathUtils.increment("request_3dma_count");
                        result = GnssAlgoCore.solveWith3DMA(rateLimiter.time, evts, request.measurements, request.referenceTime, request.location, request.eventTime);
                        if (result == null) {
                            if (Logger2.debugLevel == 8) {
                                Logger2.debug("gnss3dma", "return3");
                            }
                            return;
                        }

                        // Folds the two error codes into one number: codes {-2, 3} give 2*10+3 =
                        // 23, reported as 100923.
                        errorCode = (Math.abs(result.errorCode[0]) * 10) + Math.abs(result.errorCode[1]);
                        GeoUtils.reportCode(errorCode + 100900);
                        if (Logger2.debugLevel == 8) {
                            Logger2.debug("gnss3dma", "RtkErrorCode:" + Arrays.toString(result.errorCode));
                        }

                        // A negative first code forces feedback and sets its last flag; otherwise
                        // feedback goes out only when feedbackMode is non-zero, and the flag is
                        // set when feedbackMode is 2.
                        boolean failJudge = result.errorCode[0] < 0;
                        int feedbackMode = Logger2.feedbackMode;
                        if (feedbackMode != 0 || failJudge) {
                            GnssFbSerializer.sendGnssFeedback(now, result, request, feedbackMode == 2 || failJudge);
                        }

                        // Feedback above is sent even when the solution map is null.
                        if (result.result == null) {
                            if (Logger2.debugLevel == 8) {
                                Logger2.debug("gnss3dma", "return4");
                            }
                            return;
                        }

                        FrequencyConfig callback = request.callback;
                        if (callback != null) {
                            PathUtils.increment("3dma_soft_count");
                            if (Logger2.debugLevel == 8) {
                                result.result.put("eventUnixTime", ((GnssEpoch) request.events.get(request.events.size() - 1)).unixTime);
                                result.result.put("eventTickTime", ((GnssEpoch) request.events.get(request.events.size() - 1)).tickTime);
                            }

                            result.result.put("softGnssType", 3);

                            synchronized (FrequencyLock.class) {
                                // the lock is only taken and released here
                            }

                            if (Logger2.debugLevel == 8) {
                                Logger2.debug("gnss3dma", "onGnssAlogComplete:" + result.result);
                            }

                            // Results are delivered with code -1, and only a delivered result is
                            // cached, which is what arms the 900 ms limit.
                            callback.onResult(-1, result.result);
                            rateLimiter.cached = result.result;
                        } else if (Logger2.debugLevel == 8) {
                            Logger2.debug("gnss3dma", "callback == null");
                        }
                    } catch (Exception e) {
                        Logger2.error("gnss3dma", e);
                    }
                }
                // Returns here whenever type 3 was selected, even if its request is null, so no
                // other type runs on that call.
                return;
            }
        }

        if (algoMap.containsKey(0)) {
            FeedbackRequest request = (FeedbackRequest) algoMap.get(0);
            if (request != null) {
                request.events	    = eventList;
                request.location	    = lastLocation;
                request.updateTime  = lastUpdateTime;
                request.eventTime   = lastEventTime;
                request.extendedLocation	    = sensorData;

                ArrayList sensorSnapshot;
                ArrayList localBuf = sensorCache.buffer;
                ReentrantReadWriteLock lk = (ReentrantReadWriteLock) sensorCache.lock;
                ArrayList copy = new ArrayList();
                // Drains the buffer under its write lock so each sample lands in exactly one
                // request; when the cache is disabled, the request gets an empty list and the
                // buffer is left alone.
                if (sensorCache.enabled) {
                    lk.writeLock().lock();
                    try {
                        copy.addAll(localBuf);
                        localBuf.clear();
                    } finally {
                        lk.writeLock().unlock();
                    }
                }
                sensorSnapshot = copy;
                request.sensorList = sensorSnapshot;

                // The first type-0 run builds the filter state with zeroed arrays and a fresh
                // heading estimator, and when modelType is 1 it also tries once to start the
                // game-rotation worker.
                if (filterState == null) {
                    FilterState fs = new FilterState();
                    fs.state = 0;
                    fs.strictMode = false;
                    fs.lastPosition = new double[2];
                    fs.solutionValues = new double[6];
                    fs.statusCodes = new int[2];
                    HeadingRateEstimator heading = new HeadingRateEstimator();
                    heading.lastSolution = null;
                    heading.lastTime = 0L;
                    fs.heading = heading;
                    filterState = fs;

                    sensorCache.getClass();
                    if (Logger2.modelType == 1) {
                        ModelProvider provider = (ModelProvider) AppComponents.services.getModelService();
                        provider.getClass();
                        // Without model 15, an error is logged and no worker starts; filterState
                        // is already set, so this check is not repeated on later calls.
                        if (ModelRegistry.registry.findModel(15) == null) {
                            GeoUtils.logError("no grv".getBytes(), 100225);
                        } else {
                            Logger2.info("gnssalgo", "模型加载类型:" + Logger2.modelType);
                            // A worker thread is created and started only when worker or
                            // dispatcher is missing.
                            if (sensorCache.worker == null || sensorCache.dispatcher == null) {
                                DispatcherFactory f = AppComponents.threads;
                                MultiPurposeListener task = new MultiPurposeListener(sensorCache, 6);
                                f.getClass();
                                Thread t = DispatcherFactory.create("GameRotationVectorSensor", 10, task);
                                sensorCache.worker = t;
                                t.start();
                            }
                        }
                    }
                }

                // A flush task is posted to the dispatcher on every run while the cache is
                // enabled.
                if (sensorCache.enabled) {
                    ((DispatchHelper) sensorCache.dispatcher).post(new SensorFlushTask(this.sensorCache, 0));
                }

                FilterState filterState = this.filterState;
                if (Logger2.sdkLevel() < 26) {
                    request.callback.onResult(0, null);
                    return;
                } else {
                    AppComponents.clock.getClass();
                    long now = System.currentTimeMillis();

                    AmapLocation location = request.location;
                    // location.d is compared against the current millisecond clock: a location
                    // more than 10 s old ends the run with code 4 before any solving.
                    if (location == null || now - location.d > 10000) {
                        request.callback.onResult(4, null);
                        return;
                    }

                    // Runs at most about every 90% of the configured interval: with intervalMs
                    // 1000, a run less than 900 ms after the last one reports 0 and stops.
                    if (now - filterState.lastRunTime < Logger2.intervalMs * 0.9) {
                        request.callback.onResult(0, null);
                        return;
                    }

                    // The run time is stamped before solving, so a run that fails or returns early
                    // still counts toward the next interval.
                    filterState.lastRunTime = now;
                    try {
                        int errorCode2 = 0;
                        CopyOnWriteArrayList evts = request.events;
                        if (evts == null || evts.size() <= 0) {
                            // An empty epoch list ends the run without any callback.
                            return;
                        }

                        GnssEpoch latestEvent = (GnssEpoch) evts.get(evts.size() - 1);
                        if (latestEvent == null) {
                            request.callback.onResult(0, null);
                            return;
                        }

                        List rawMeas = latestEvent.rawMeasurements;
                        AmapGnssClock clk = latestEvent.clock;

                        // Fresh arrays each run keep an earlier run's solution and codes from
                        // leaking into this one when the solver is not called.
                        filterState.solutionValues = new double[6];
                        filterState.statusCodes = new int[2];
                        double[] varP = new double[]{30.0};
 			// Stays an empty RtkSolM unless the first feature block runs the solver.
 			RtkSolM pSol = new RtkSolM();

  			int sat_size = latestEvent.rawMeasurements.size();
                        int rtkCode;
                        int rtkLabel;

                        // Model path: fills up to 32 features from four optional blocks and
                        // classifies them with the LocationSource converter.
                        if (Logger2.modelType == 1) {
                            filterState.features = new double[32];
                            // A modelSize above 31 switches modelType to 2 for later runs and
                            // reports 0 without classifying.
                            if (LocationSource.modelSize > 31) {
                                Logger2.modelType = 2;
                                GeoUtils.logError(("modle size error:" + LocationSource.modelSize).getBytes(), 100225);
                                request.callback.onResult(0, null);
                                return;
                            }

                            rtkCode = -1;
                            int featureIndex = 0;
                            // Block 0 fills six slots: slot 0 is 1.0 only when rtkCode is 1, slot
                            // 1 is solveTime per raw measurement (for example 120 over 8 gives
                            // 15.0), and slots 2 to 5 copy the first four solution values.
                            if (Logger2.featureFlags[0] == 1) {

                                FeedbackGnss pSol2 = GnssAlgoCore.solve(0, now, latestEvent, null, null, 0, varP);
                                rtkCode = pSol2.errorCode[0];
                                filterState.solutionValues = GnssAlgoCore.rtkOutput;
                                filterState.statusCodes = pSol2.errorCode;
                                pSol = GnssAlgoCore.rtkSolution;
                                // Codes -2 and -3 report 0 and code -9 reports 3, ending the run
                                // before any label is formed; the non-model path uses the same
                                // mapping.
                                if (rtkCode == -2 || rtkCode == -3) {
                                    request.callback.onResult(0, null);
                                    return;
                                }

                                if (rtkCode == -9) {
                                    request.callback.onResult(3, null);
                                    return;
                                }

                                if (rtkCode == 1) {
                                     filterState.features[0] = 1.0d;
                                } else {
                                     filterState.features[0] = 0.0d;
                                }

                                double[] dArr = filterState.features;
                                dArr[1] = (pSol2.solveTime * 1.0d) / rawMeas.size();
                                System.arraycopy(filterState.solutionValues, 0, filterState.features, 2, 4);
                                featureIndex = 6;
                            }

                            // The next blocks append 7 satellite and 17 position features, so with
                            // all four flags on the index reaches 6+7+17+2 = 32 and fills the
                            // array exactly.
                            if (Logger2.featureFlags[1] == 1) {
                                double[] svFeatures = SatelliteFeatures.extract(rawMeas, request.satMask);
                                System.arraycopy(svFeatures, 0, filterState.features, featureIndex, 7);
                                featureIndex += 7;
                            }

                            if (Logger2.featureFlags[2] == 1) {
                                double[] posFeatures = LocationConfig.buildFeatures(rawMeas, clk, filterState.state, location, filterState.lastPosition);
                                System.arraycopy(posFeatures, 0, filterState.features, featureIndex, 17);
                                featureIndex += 17;
                            }

                            // Heading features need block 0 to have produced code 1; with flag 0
                            // off, slot 0 stays 0.0 and this block never runs.
                            if (Logger2.featureFlags[3] == 1 && filterState.features[0] == 1.0d) {
                                double[] headingFeatures = filterState.heading.update(pSol, filterState.lastRunTime, request.sensorList);
                                System.arraycopy(headingFeatures, 0, filterState.features, featureIndex, 2);
                            }

                            SatelliteData converter = LocationSource.converter;
                            // Without a loaded converter, a built-in default is created from fixed
                            // arrays, cached in LocationSource, and its source is marked as
                            // default.
                            if (converter == null) {
                                int[] outcomes2 = {1, 2, 3, -1, 5, -1, -1, -1, 9, 10, -1, 12, -1, -1, 15, 16, -1, -1, 19, -1, -1};
 				int[] outcomes = {8, 7, 4, -1, 6, -1, -1, -1, 14, 11, -1, 13, -1, -1, 18, 17, -1, -1, 20, -1, -1};
                                double[] thresholds = {49.255014419555664,9.5,19.73576831817627,-2.0,22.13767147064209,-2.0,-2.0,-2.0,18.5,3882.3555908203125,-2.0,433681.859375,-2.0,-2.0,18766.16162109375,108.20772552490234,-2.0,-2.0,-149840.5625,-2.0,-2.0};
				int[] directions = {3,0,3,-2,3,-2,-2,-2,0,3,-2,3,-2,-2,3,3,-2,-2,1,-2,-2};

                                converter = new SatelliteData(outcomes2, outcomes, thresholds, directions, new int[]{0,0,0,0,1,1,0,0,0,1,1,0,0,1,0,0,0,1,0,1,0});
				LocationSource.converter = converter;
                                LocationSource.lastSource = "default";
                            }

                            // Only labels 0 and 1 count as decisions in the streak logic below.
                            rtkLabel = converter.classify(filterState.features, 0);
                        } else {
                            // Non-model path: a non-zero sourceMode takes the label from raw
                            // measurements, and sourceMode 0 takes it from a solver run.
                            if (request.sourceMode != 0) {
                                if (Logger2.sdkLevel() < 26) {
                                    rtkLabel = 0;
                                } else {
                                    int positiveCount = 0;
                                    int negativeCount = 0;

                                    Iterator iterator = rawMeas.iterator();
                                    while (iterator.hasNext()) {
                                        RawMeasurement m = (RawMeasurement) iterator.next();
                                        double s = m.pseudorange;
                                        // Measurements whose pseudorange is Double.MAX_VALUE are
                                        // skipped.
                                        if (s != Double.MAX_VALUE) {
                                            // A measurement counts as positive when pseudorange -
                                            // 0.75*dopplerRate + 30 is not negative; for example,
                                            // pseudorange 10 and dopplerRate 60 give -5, a
                                            // negative.
                                            if ((m.dopplerRate * (-0.75) + s) + 30.0 >= 0.0d) {
                                                positiveCount++;
                                            } else {
                                                negativeCount++;
                                            }
                                        }
                                    }

                                    int total = positiveCount + negativeCount;
                                    if (total == 0) {
                                        rtkLabel = -1;
                                    } else if ((negativeCount * 1.0d) / total >= 0.3) {
                                        rtkLabel = 1;
                                    } else {
                                        rtkLabel = 0;
                                    }
                                }
                                // rtkCode stays -1 here because no solver ran.
                                rtkCode = -1;
                            } else {
                                FeedbackGnss solNow = GnssAlgoCore.solve(0, now, latestEvent, null, null, 0, varP);
                                rtkCode = solNow.errorCode[0];

                                filterState.solutionValues = GnssAlgoCore.rtkOutput;
                                filterState.statusCodes = solNow.errorCode;
                                if (rtkCode == -2 || rtkCode == -3) {
                                    request.callback.onResult(0, null);
                                    return;
                                }

                                if (rtkCode == -9) {
                                    request.callback.onResult(3, null);
                                    return;
                                }

                                if (rtkCode == 1) {
                                    double m = filterState.solutionValues[0];
                                    double t = filterState.solutionValues[1];
                                    double e = filterState.solutionValues[3];
                                    // A code-1 solution is labelled by a fixed rule over
                                    // solutionValues[0], [1] and [3]: label 1 when any of the five
                                    // clauses is false and 0 when all hold, while any other code
                                    // gives -1.
                                    if (!((e > 22.14 || m > 9.5 || e <= 19.74) &&
                                            (e <= 49.26 || m > 18.5 || e > 3882.36) &&
                                            (e <= 433681.86 || m > 18.5) &&
                                            (e <= 108.21 || m <= 18.5 || e > 18766.16) &&
                                            (m <= 18.5 || e <= 18766.16 || t > -149840.56))) {
                                        rtkLabel = 1;
                                    } else {
                                        rtkLabel = 0;
                                    }
                                } else {
                                    rtkLabel = -1;
                                }
                            }
                        }

                        // A label that differs from the last one restarts the count, and the mode
                        // changes only when the streak reaches exactly the threshold for the
                        // current mode.
                        if (rtkLabel == 0 || rtkLabel == 1) {
                            if (rtkLabel != filterState.lastResult) {
                                filterState.streak = 0;
                            }

                            filterState.streak++;
                            // With strictMode false and thresholdNormal 3, the third straight
                            // label-1 run sets strictMode and reports 2; a label 0 reaching the
                            // threshold reports 1 and clears strictMode.
                            if (filterState.streak == (filterState.strictMode ? Logger2.thresholdStrict : Logger2.thresholdNormal)) {
                                boolean newType = rtkLabel != 0;
                                filterState.strictMode = newType;
                                errorCode2 = newType ? 2 : 1;
                            }
                            filterState.lastResult = rtkLabel;
                            // Any decision clears the miss count.
                            filterState.misses = 0;
                        } else {
                            filterState.misses++;
                            // Undecided runs (label -1) add up; once misses reaches maxRetries,
                            // each further undecided run reports 3 and skips applyResult until a 0
                            // or 1 label resets the count.
                            if (filterState.misses >= Logger2.maxRetries) {
                                request.callback.onResult(3, null);
                                return;
                            }
                        }

                        // The callback gets 0 unless the mode changed on this run, and only then
                        // does applyResult receive the label and all of this run's inputs.
                        request.callback.onResult(errorCode2, null);
                        filterState.applyResult(rtkLabel, sat_size, rtkCode, rawMeas, clk, location, request.updateTime, request.eventTime, request.extendedLocation, request.sourceMode, request.sourceTag, request.sensorList);
                    } catch (Exception e2) {
                        Logger2.error("gnssalgo", e2);
                    }
                }
            }
            return;
        }

        // Type 2 runs only when neither type 3 nor type 0 handled the call, and type 1 only when
        // type 2 is also absent.
        if (algoMap.containsKey(2)) {
            FeedbackRequest request4 = (FeedbackRequest) algoMap.get(2);
            if (request4 != null) {
                request4.events	    = eventList;
                request4.location	    = lastLocation;
                request4.measurementsFlag	    = hasSensorFlag;
                long updateTime = request4.updateTime = lastUpdateTime;
                request4.eventTime   = lastEventTime;

                if (throttler == null) {
                    throttler = new Throttler(10);
                }

                // An update time more than 1200 ms old removes type 2 itself, which can also stop
                // the engine if it was the last algorithm; a zero update time skips this check.
                if (updateTime != 0) {
                    AppComponents.clock.getClass();
                    if (System.currentTimeMillis() - lastUpdateTime > 1200) {
                        removeAlgo(2);
                        return;
                    }
                }

                epoch = null;
                if (eventList != null && eventList.size() != 0) {
                    epoch = (GnssEpoch) eventList.get(eventList.size() - 1);
                }
                // The request is passed on only when the newest epoch's unixTime is within 500 ms
                // of the last update.
                if (epoch != null && Math.abs(epoch.unixTime - lastUpdateTime) < 500) {
                    throttler.getClass();
                    Throttler.throttle(request4);
                }
            }
        } else if (algoMap.containsKey(1)) {
            FeedbackRequest request5 = (FeedbackRequest) algoMap.get(1);
            if (request5 != null) {
                request5.events	    = eventList;
                request5.location	    = lastLocation;
                request5.extendedLocation	    = sensorData;
                request5.updateTime  = lastUpdateTime;
                request5.eventTime   = lastEventTime;
                request5.measurementsFlag	    = hasSensorFlag;

                AgnssSoftProcessor detector = motionDetector;
                // The detector is created once, disabled with signal 0, and reused on later type-1
                // runs.
                if (detector == null) {
                    detector = new AgnssSoftProcessor();
                    detector.enabled = false;
                    detector.signal = 0;
                    motionDetector = detector;
                }
                detector.process(request5);
            }
        }
    }
}

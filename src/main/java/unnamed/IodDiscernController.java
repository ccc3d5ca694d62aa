/*
 * For each incoming location, decides a scene code and a confidence value and stores them in
 * currentScene and currentConfidence through setIod, optionally also passing them to the native
 * layer. start copies the model files, reads the model settings and, only when native
 * initialisation returns 1, creates the detectors and the parking scanner and sets started. Until
 * then, and after onStop, the GPS, location-change and stop callbacks return early. onGpsLocation
 * records the latest GPS fix in the detectors. onLocationChanged picks the values from that fix,
 * satellite data, a secondary fallback path and parking results, writes them onto the location,
 * and starts or stops the parking request to match.
 */
package unnamed;

import android.os.SystemClock;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;
import com.autonavi.jni.location.security.NativeCore;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class IodDiscernController implements LocationObserver {
    /**
     * Wraps the parking request; its enabled flag records whether a request is running, and every
     * stop path clears it.
     */
    public LocationManager2 parkingScanner;
    public EphemerisCallback locationCallback;
    /**
     * Set only after native initialisation succeeds in start; the GPS, location-change and stop
     * callbacks do nothing while it is false.
     */
    public boolean started;
    public ControllerHost host;
    public String lastProvider;
    public FallbackDetector primaryDetector;
    public FallbackDetector secondaryDetector;
    /**
     * Hold the last values passed to setIod. The park-result refinements in onLocationChanged
     * change only local copies, not these fields.
     */
    public int currentScene;
    public int currentConfidence;
    public boolean parkingEnabled;
    /**
     * Throttle period in ms. A detector re-evaluates only when more than periodMs - 200 ms have
     * passed since its last run; for example, 1000 gives 800.
     */
    public int periodMs;
    /**
     * Read only in start, so it must be set before start for the secondary detector to be created.
     */
    public boolean secondaryEnabled;
    /**
     * Used by isGpsFixUsable, together with AppConfig, to reject fixes whose c field equals 770.
     */
    public boolean filterEnabled;

    @Override
    public final void onGpsLocation(AmapLocation location) {
        // Records only fixes whose provider is "gps" and that pass the static i check on the
        // location class.
        if (!started || !AmapLocation.i(location) || !"gps".equals(location.a)) {
            return;
        }
        FallbackDetector timeoutDetector = primaryDetector;
        // The stored fix and its elapsedRealtime timestamp let onLocationChanged reuse this fix
        // while it is no older than periodMs.
        timeoutDetector.lastGps = location;
        // The getClass() calls on components only throw NullPointerException when a component is
        // missing; the time itself comes from SystemClock.
        AppComponents.clock.getClass();
        timeoutDetector.lastGpsTime = SystemClock.elapsedRealtime();
        if (secondaryDetector != null) {
            AppComponents.clock.getClass();
            secondaryDetector.lastGpsTime = SystemClock.elapsedRealtime();
            secondaryDetector.lastGps = location;
        }
        AppComponents.iodEngine.getClass();
        AppComponents.clock.getClass();
        DatePattern.sendGpsChip(location.d, SystemClock.elapsedRealtime(), location.f, location.g, location.h, location.i, location.j, location.k);
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void onStop() {
        // Teardown mirrors start: a started controller unregisters the ephemeris callback, stops
        // the parking request and any running detector, then clears started.
        if (!started) {
            return;
        }
        EphemerisManager.getInstance().removeCallback(locationCallback);
        LocationManager2 scanner = parkingScanner;
        if (scanner.enabled) {
            AppComponents.parkingDetector.stopRequest((RequestConfig) scanner.locationClient);
            scanner.enabled = false;
        }
        FallbackDetector timeoutDetector = primaryDetector;
        if (timeoutDetector.running) {
            // running is cleared before onStop, which keeps each detector's onStart and onStop
            // calls paired.
            timeoutDetector.running = false;
            timeoutDetector.onStop();
        }
        FallbackDetector fallbackDetector = secondaryDetector;
        if (fallbackDetector != null && fallbackDetector.running) {
            fallbackDetector.running = false;
            fallbackDetector.onStop();
        }
        started = false;
    }

    @Override
    public final void onLocationChanged(AmapLocation location) {
        if (!started || !AmapLocation.i(location)) {
            return;
        }
        AppComponents.clock.getClass();
        long currentTime = SystemClock.elapsedRealtime();
        String currentProvider = location.a;
        int scene;
        int confidence;
        // The labelled block sets the local scene and confidence; every path through it assigns
        // both before leaving.
        resolved: {
            // A usable live GPS fix gives 2/100, which is passed to the native layer; the parking
            // request and both detectors are then stopped.
            if (isGpsFixUsable(location)) {
                confidence = 100;
                setIod(currentTime, 2, 100, true);
                LocationManager2 scanner = parkingScanner;
                if (scanner.enabled) {
                    AppComponents.parkingDetector.stopRequest((RequestConfig) scanner.locationClient);
                    scanner.enabled = false;
                }
                FallbackDetector timeoutDetector = primaryDetector;
                if (timeoutDetector.running) {
                    timeoutDetector.running = false;
                    timeoutDetector.onStop();
                }
                FallbackDetector fallbackDetector = secondaryDetector;
                if (fallbackDetector != null && fallbackDetector.running) {
                    fallbackDetector.running = false;
                    fallbackDetector.onStop();
                }
                scene = 2;
            } else {
                FallbackDetector timeoutDetector = primaryDetector;
                if (!timeoutDetector.running) {
                    timeoutDetector.running = true;
                    timeoutDetector.onStart();
                }
                IodDiscernController owner = timeoutDetector.owner;
                int period = owner.periodMs;
                // The primary detector evaluates at most once per periodMs - 200 ms; between runs
                // the previous currentScene and currentConfidence are reused.
                if (currentTime - timeoutDetector.lastRunTime > period - 200) {
                    AmapLocation cachedLocation = timeoutDetector.lastGps;
                    IodDiscernController target;
                    int newConfidence;
                    boolean updateNative;
                    int newScene;
                    // A cached GPS fix that is no older than periodMs and would itself pass
                    // isGpsFixUsable gives 2/100 without waiting for a new GPS location.
                    if (cachedLocation != null && currentTime - timeoutDetector.lastGpsTime <= period && owner.isGpsFixUsable(cachedLocation)) {
                        target = timeoutDetector.owner;
                        newConfidence = 100;
                        updateNative = true;
                        newScene = 2;
                    } else {
                        // With no satellite data, a non-GPS location goes down the secondary path.
                        // A GPS location gives -1/-1, which makes the fields t and u -1 and leaves
                        // the cache untouched.
                        if (((GnssLocationManager) AppComponents.services.gnss()).getSatellites() == null) {
                            if (!"gps".equals(currentProvider)) {
                                // When a secondary detector exists and is due, it asks the engine
                                // for an estimate from the callback data, provided that data was
                                // dispatched within the last 5000 ms and a GPS fix has been seen.
                                // If it exists but is not due, the current values are kept.
                                // Missing data, or no secondary detector, falls through to the
                                // navigation check.
                                FallbackDetector fallbackDetector = secondaryDetector;
                                fallback: {
                                    noRgmData: {
                                        if (fallbackDetector != null) {
                                            if (!fallbackDetector.running) {
                                                fallbackDetector.running = true;
                                                fallbackDetector.onStart();
                                            }
                                            if (currentTime - fallbackDetector.lastRunTime > fallbackDetector.owner.periodMs - 200) {
                                                GnssCallbackHandler locationManager = ((GnssLocationManager) AppComponents.services.gnss()).intervalProvider;
                                                AppComponents.clock.getClass();
                                                Object[] tempData;
                                                if (SystemClock.elapsedRealtime() - locationManager.lastDispatchTime > 5000L) {
                                                    tempData = null;
                                                } else {
                                                    tempData = locationManager.callbackArgs;
                                                }
                                                if (tempData == null || tempData.length < 2 || fallbackDetector.lastGps == null) {
                                                    break noRgmData;
                                                }
                                                // The engine fills idList with scene, then
                                                // confidence; each slot stays -1 if it is not
                                                // written. The result is stored without going to the
                                                // native layer.
                                                int[] idList = {-1, -1};
                                                LatLngPoint2 lastFix = fallbackDetector.lastGps;
                                                AppComponents.iodEngine.fetchIodByRgm((List) tempData[0], (AmapGnssClock) tempData[1], currentTime, lastFix.latitude, lastFix.longitude, lastFix.altitude, idList);
                                                fallbackDetector.owner.setIod(currentTime, idList[0], idList[1], false);
                                                fallbackDetector.lastRunTime = currentTime;
                                            }
                                            scene = this.currentScene;
                                            confidence = this.currentConfidence;
                                            break fallback;
                                        }
                                    }
                                    if (LocationState.naviEnabled && LocationState.scene != 7) {
                                        CopyOnWriteArraySet listeners = LocationState.listeners;
                                    }
                                    if (LocationState.naviEnabled && LocationState.scene != 7) {
                                        CopyOnWriteArraySet listeners = LocationState.listeners;
                                    }
                                    // Fallback: with navigation on, a state scene other than 7 and
                                    // a listener registered on the guarder, the result is 2/103;
                                    // otherwise it is 1/50. Both are passed to the native layer.
                                    if (LocationState.naviEnabled && LocationState.scene != 7 && LocationGuarder.getInstance().listeners.hasListeners()) {
                                        scene = 2;
                                        confidence = 103;
                                        setIod(currentTime, 2, 103, true);
                                    } else {
                                        scene = 1;
                                        confidence = 50;
                                        setIod(currentTime, 1, 50, true);
                                    }
                                }
                                ExtendedLocation parkResult = AppComponents.parkingDetector.getLastResult();
                                // Park results refine any scene other than 2, locally only. A
                                // parkInfo extra gives 5/70; retype "3" with resubType "2" gives
                                // 3/90; retype "3" with resubType "4" gives 4/90. None of these
                                // calls setIod.
                                if (scene != 2 && parkResult != null) {
                                    String retype = parkResult.retype;
                                    String resubType = parkResult.resubType;
                                    if (parkResult.hasExtra("parkInfo")) {
                                        scene = 5;
                                        confidence = 70;
                                    } else if ("3".equals(retype) && "2".equals(resubType)) {
                                        scene = 3;
                                        confidence = 90;
                                    } else if ("3".equals(retype) && "4".equals(resubType)) {
                                        confidence = 90;
                                        scene = 4;
                                    }
                                }
                                break resolved;
                            }
                            confidence = -1;
                            scene = -1;
                            break resolved;
                        }
                        // With satellites available, the engine writes scene and confidence into
                        // the buffer, which defaults to -1/-1; the result is stored without going
                        // to the native layer.
                        int[] coordinatesBuffer = {-1, -1};
                        AppComponents.iodEngine.fetchIodBySatellites(((GnssLocationManager) AppComponents.services.gnss()).getSatellites(), currentTime, coordinatesBuffer);
                        target = timeoutDetector.owner;
                        newScene = coordinatesBuffer[0];
                        newConfidence = coordinatesBuffer[1];
                        updateNative = false;
                    }
                    // Whichever branch ran, the primary detector's last-run time moves to now, so
                    // the throttle restarts from here.
                    target.setIod(currentTime, newScene, newConfidence, updateNative);
                    timeoutDetector.lastRunTime = currentTime;
                }
                scene = this.currentScene;
                confidence = this.currentConfidence;
                // Reaching this point means the secondary path was not taken, so a running
                // secondary detector is stopped.
                FallbackDetector fallbackDetector = secondaryDetector;
                if (fallbackDetector != null && fallbackDetector.running) {
                    fallbackDetector.running = false;
                    fallbackDetector.onStop();
                }
                // With parking enabled and a state scene of 7 or 4, a scene 2 with confidence
                // below 80 on a location whose i is under 1.4 becomes 1/104, which is passed to
                // the native layer. For example, 2/75 with i at 1.0 becomes 1/104.
                if (parkingEnabled && (LocationState.scene == 7 || LocationState.scene == 4) && scene == 2 && confidence < 80 && location.i < 1.4) {
                    scene = 1;
                    confidence = 104;
                    setIod(currentTime, 1, 104, true);
                }
                ExtendedLocation parkResult = AppComponents.parkingDetector.getLastResult();
                // The same park-result refinement as in the secondary path, applied here only to
                // scenes 1 and 0.
                if ((scene == 1 || scene == 0) && parkResult != null) {
                    String retype = parkResult.retype;
                    String resubType = parkResult.resubType;
                    if (parkResult.hasExtra("parkInfo")) {
                        scene = 5;
                        confidence = 70;
                    } else if ("3".equals(retype) && "2".equals(resubType)) {
                        scene = 3;
                        confidence = 90;
                    } else if ("3".equals(retype) && "4".equals(resubType)) {
                        confidence = 90;
                        scene = 4;
                    }
                }
            }
        }
        // A scene 1 that matches the filter for lastProvider while guarder listeners exist becomes
        // 0/105, which is passed to the native layer.
        if (scene == 1 && LocationState.matchesFilter(lastProvider) && LocationGuarder.getInstance().listeners.hasListeners()) {
            if (LocationState.naviEnabled) {
                int currentMode = LocationState.scene;
            }
            if (LocationState.naviEnabled) {
                int currentMode = LocationState.scene;
            }
            confidence = 105;
            setIod(currentTime, 0, 105, true);
            scene = 0;
        }
        // The extras carry the local values, including park refinements, and scene 0 writes -1
        // under both keys. Fields t and u take the stored currentScene and currentConfidence, or
        // -1 when the scene is -1.
        location.g("scence", scene == 0 ? -1 : scene);
        location.g("confidence", scene == 0 ? -1 : confidence);
        location.t = scene == -1 ? -1 : this.currentScene;
        location.u = scene == -1 ? -1 : this.currentConfidence;
        LocationState.dispatchCommand("cmdappiod", this.currentScene, this.currentConfidence);
        LocationManager2 tempParkingManager = parkingScanner;
        // An ExtendedLocation input stops any running parking request. Any other input gets the
        // last parking result's description and parkInfo copied onto it, or, when there is no
        // result, a request is started if the stored scene is 1 or 0.
        if (location instanceof ExtendedLocation) {
            if (tempParkingManager.enabled) {
                AppComponents.parkingDetector.stopRequest((RequestConfig) tempParkingManager.locationClient);
                tempParkingManager.enabled = false;
            }
        } else {
            tempParkingManager.getClass();
            LatLngPoint2 lastResult = AppComponents.parkingDetector.getLastResult();
            if (lastResult != null) {
                location.v = lastResult.description;
                byte[] parkInfo = (byte[]) lastResult.getExtra("parkInfo");
                if (parkInfo != null) {
                    location.g("parkInfo", parkInfo);
                }
            } else {
                int tempScene = ((IodDiscernController) tempParkingManager.observer).currentScene;
                if ((tempScene == 1 || tempScene == 0) && !tempParkingManager.enabled) {
                    ((GnssLocationManager) AppComponents.services.gnss()).getClass();
                    // Starting requires location to be enabled, the feature flag to be on and
                    // LocationState.enabled to be set. Each refusal records its own log code and
                    // leaves the request stopped.
                    if (!LocationSettings.INSTANCE.isLocationEnabled())
                        LogWriter.record(100832);
                    else {
                        ((ConfigHolder2) AppComponents.services.config()).getClass();
                        if (!ConfigProxy.INSTANCE.isFeatureEnabled() || !LocationState.enabled)
                            LogWriter.record(100830);
                        else {
                            AppComponents.parkingDetector.startRequest((RequestConfig) tempParkingManager.locationClient, false, ((IodDiscernController) tempParkingManager.observer).host);
                            tempParkingManager.enabled = true;
                        }
                    }
                }
            }
            // A stored scene of 2 stops any running parking request.
            if (((IodDiscernController) tempParkingManager.observer).currentScene == 2 && tempParkingManager.enabled) {
                AppComponents.parkingDetector.stopRequest((RequestConfig) tempParkingManager.locationClient);
                tempParkingManager.enabled = false;
            }
        }
        // A scene of -1 leaves the cache untouched; otherwise the cache stores "scene,confidence",
        // for example "2,100".
        if (scene != -1) {
            String value = this.currentScene + "," + this.currentConfidence;
            ConfigCache2.values.put("iod", value);
        }
    }

    @Override
    public final void start(ControllerHost host) {
        this.host = host;
        AppComponents.fileStore.getClass();
        StorageInitializer.init(host, null);
        // Channel 8 places file storage under the process working directory joined with the work
        // directory from PathUtils.
        if (Logger2.channel == 8) {
            String filePath = new File(System.getProperty("user.dir") + File.separator + PathUtils.getWorkDir()).getAbsolutePath();
            FileUtils.init(filePath, ".");
        }
        String modelPath = StringHelper.join(new StringBuilder(), FileUtils.rootPath, "/gnss/model/RF");
        AppComponents.clock.getClass();
        // Model assets are copied to rootPath/gnss/model/RF, and the result of the copy decides
        // whether the rest of setup runs.
        boolean modelValid = DeviceConfig.copyAssetTree("model/RF", modelPath);
        if (Logger2.channel == 8) {
            Logger2.logIfEnabled("IodDiscern2", "init release model success: " + modelValid);
        }
        // The scheduled flag lets the init task be posted only once.
        BackgroundTask initTask = new ModelInitTask(host, 1);
        if (!initTask.scheduled) {
            initTask.scheduled = true;
            ((DispatchHelper) initTask.executor).post(new TaskRunnable(initTask, 17));
        }
        if (modelValid) {
            AppComponents.iodEngine.getClass();
            // Default model settings. They are replaced only when iod_model_settings holds at
            // least four comma-separated numbers, and any entries past the fourth are ignored.
            double[] iodSettings = new double[]{26.87, 8.56, 28.41, 7.75};

            try {
                String value = CellIdentityReflection.getString("iod_model_settings", "");
                if (!StringUtils.isEmpty(value)) {
                    String[] parts = value.split(",");
                    if (parts.length >= 4) {
                        // Entries are parsed in order, so a parse failure partway leaves the
                        // earlier slots replaced and the later ones at their defaults.
                        iodSettings[0] = Double.parseDouble(parts[0]);
                        iodSettings[1] = Double.parseDouble(parts[1]);
                        iodSettings[2] = Double.parseDouble(parts[2]);
                        iodSettings[3] = Double.parseDouble(parts[3]);
                    }
                }
            } catch (Exception e) {
                // malformed settings keep the defaults
            }
            // Only a result of 1 completes setup; any other value is logged and started stays
            // false, so the callbacks keep returning early.
            int result = DatePattern.initIodLocked(modelPath, iodSettings);
            if (result == 1) {
                primaryDetector = new FallbackDetector(this, 1);
                parkingScanner = new LocationManager2();
                parkingScanner.observer = this;
                parkingScanner.locationClient = new RequestConfig(32, 1);
                ((RequestConfig) parkingScanner.locationClient).intervalMs = 3000;
                ((RequestConfig) parkingScanner.locationClient).enabled = false;
                if (secondaryEnabled) {
                    secondaryDetector = new FallbackDetector(this, 0);
                }
                // The ephemeris callback is registered just before started is set, and onStop
                // removes it.
                EphemerisManager.getInstance().addCallback(locationCallback, this.host);
                started = true;
            } else {
                Logger2.logWarn("IodDiscern2", "init : " + result);
            }

            if (Logger2.channel == 8) {
                Logger2.logIfEnabled("IodDiscern2", "init iod success: " + result);
            }
        } else {
            Logger2.logWarn("IodDiscern2", "assets is: " + modelValid);
        }
    }

    @Override
    public final void onGpsStatus(AmapLocation location, boolean isFix) {
    }

    public final boolean isGpsFixUsable(AmapLocation location) {
        // Example: provider "gps" with k 8 and i 3.0 passes; k 12 or i 2.5 fails; and c 770 fails
        // when AppConfig is enabled and filterEnabled is set.
        return location != null && "gps".equals(location.a) && location.k <= 10.0f && location.i >= 2.8 && (!AppConfig.isEnabled() || location.c != 770 || !filterEnabled);
    }

    public final void setIod(long timestamp, int scene, int confidence, boolean updateDatePattern) {
        currentScene = scene;
        currentConfidence = confidence;
        // The fields are updated first. The native call happens only when requested and under
        // DatePattern.nativeLock, and any Throwable it raises is logged and dropped.
        if (updateDatePattern) {
            AppComponents.iodEngine.getClass();
            synchronized (DatePattern.nativeLock) {
                try {
                    NativeCore.inset_iod_2_hmm(timestamp, scene, confidence);
                } catch (Throwable e) {
                    Logger2.logThrowable("a", e);
                }

            }
        }
    }

    @Override
    public final void setParkingEnabled(boolean enabled) {
        parkingEnabled = enabled;
    }
}

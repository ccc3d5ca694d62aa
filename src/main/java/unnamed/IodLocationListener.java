/*
 * Classifies each incoming location into a scene code with a confidence, using GPS quality, a
 * cached extended location and navigation state, then writes the result onto the location and
 * dispatches it. start must run first, because until the native model initialises, cacheLocation
 * and onLocation do nothing. The stored scene and confidence are reused for 3000 ms plus
 * extraDelay after sceneTime, then reset to -1. The extended-location request and the GPS and
 * network callbacks are added lazily and removed by reset, stop or an accurate GPS fix.
 */
package unnamed;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;
import com.autonavi.jni.location.security.NativeCore;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

public final class IodLocationListener implements LocationObserver {

    public boolean restrictGps;
    public boolean initialized;
    public ControllerHost host;
    /**
     * Last extended location stored by cacheLocation; checkExtendedLocation treats it as fresh for
     * 3000 ms after extendedTime.
     */
    public ExtendedLocation extendedLocation;
    public long extendedTime;
    /**
     * True while the extended-location request is outstanding; it blocks duplicate requests, and
     * cancelRequest does nothing while it is false.
     */
    public boolean requesting;
    /**
     * Each callback is added only when its flag is false and removed only when it is true.
     */
    public boolean gpsCallbackAdded;
    public boolean networkCallbackAdded;
    /**
     * Stored scene code; -1 means none, set by reset and when the reuse window expires.
     */
    public int scene;
    public int confidence;
    public long sceneTime;
    public long timestamp;
    public int extraDelay;
    public boolean useNetwork;
    public AmapLocation lastLocation;
    public String clientName;
    public LocationRequest request;
    public GpsCallback gpsCallback;
    public NetworkCallback networkCallback;

    // Returns true when a recent extended location is cached; otherwise starts requesting one if allowed.
    public final boolean checkExtendedLocation(long now) {
        // Fresh means present and at most 3000 ms old: with extendedTime 10000, now 13000 returns
        // true and 13001 does not.
        if (now - this.extendedTime > 3000 || this.extendedLocation == null) {
            ((LocationService) AppComponents.services.serviceProvider()).getClass();
            // A disabled GPS setting, config flag or location state logs an event and returns
            // false without requesting.
            if (!SystemSettings2.locationSettings.isGpsEnabled()) {
                LogWriter.logEvent(100832);
                return false;
            }
            ((ConfigService) AppComponents.services.configProvider()).getClass();
            if (!ConfigProxy.INSTANCE.isEnabled()) {
                LogWriter.logEvent(100830);
                return false;
            } else if (!LocationState.enabled) {
                LogWriter.logEvent(100830);
                return false;
            } else {
                // Even after starting the 3000 ms request without address, this returns false;
                // true comes only on a later call, once cacheLocation has stored a fresh value.
                if (!this.requesting && this.host != null) {
                    RequestOptions options = this.request;
                    options.interval = 3000;
                    options.needAddress = false;
                    AppComponents.requester.request(this.request, false, this.host);
                    this.requesting = true;
                }
                return false;
            }
        } else {
            return true;
        }
    }

    public final void cancelRequest() {
        if (this.requesting) {
            AppComponents.requester.cancel(this.request);
            this.requesting = false;
        }
    }

    @Override
    public final void cacheLocation(AmapLocation amapLocation, boolean cancelPending) {
        // Only ExtendedLocation instances are stored; nulls, plain locations and anything before
        // initialisation are ignored. With cancelPending the outstanding request is cancelled.
        if (this.initialized && amapLocation != null) {
            if (amapLocation instanceof ExtendedLocation) {
                this.extendedLocation = (ExtendedLocation) amapLocation;
                AppComponents.clock.getClass();
                this.extendedTime = SystemClock.elapsedRealtime();
                if (cancelPending) {
                    cancelRequest();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onLocation(AmapLocation amapLocation) {
        if (this.initialized && AmapLocation.i(amapLocation)) {
            this.lastLocation = amapLocation;
            cacheLocation(amapLocation, true);
            AppComponents.clock.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            String str = amapLocation.a;
            // Every GPS fix, accurate or not, is passed to DatePattern.updateGps with the current
            // elapsed time.
            if ("gps".equals(str)) {
                DatePattern datePattern = AppComponents.datePattern;
                long time = amapLocation.d;
                AppComponents.clock.getClass();
                long now = SystemClock.elapsedRealtime();
                datePattern.getClass();
                DatePattern.updateGps(time, now, amapLocation.f, amapLocation.g, amapLocation.h, amapLocation.i, amapLocation.j, amapLocation.k);
            }
            int currentScene;
            int currentConfidence;
            // A fix counts as accurate when its k value is at most 10 and its i value at least
            // 2.8, unless legacy mode, restrictGps and a c value of 770 all hold.
            if ("gps".equals(str) && amapLocation.k <= ((float) 10) && amapLocation.i >= 2.8d && !(AppConfig.isLegacyMode() && amapLocation.c == 770 && this.restrictGps)) {
                // An accurate GPS fix decides the scene on its own.
                currentScene = 2;
                currentConfidence = 100;
                // Scene 2 at 100 is stored and sent to native, then the extended request and both
                // callbacks are dropped.
                updateScene(elapsedRealtime, 2, 100, true);
                cancelRequest();
                if (this.gpsCallbackAdded) {
                    ((LocationService) AppComponents.services.serviceProvider()).removeGpsCallback(this.gpsCallback);
                    this.gpsCallbackAdded = false;
                }
                if (this.networkCallbackAdded) {
                    ((LocationService) AppComponents.services.serviceProvider()).removeNetworkCallback(this.networkCallback);
                    this.networkCallbackAdded = false;
                }
            } else {
                // Any other fix registers the GPS callback once, provided start was given a host.
                if (!this.gpsCallbackAdded && this.host != null) {
                    ((LocationService) AppComponents.services.serviceProvider()).addGpsCallback(this.gpsCallback, this.host);
                    this.gpsCallbackAdded = true;
                }
                // Within the window the stored values are reused; with extraDelay 500 that lasts
                // until 3500 ms after sceneTime.
                if (elapsedRealtime - this.sceneTime <= ((long) (this.extraDelay + 3000))) {
                    currentScene = this.scene;
                    currentConfidence = this.confidence;
                    // Scene 0 or 1 may be refined from a fresh extended location. The refined
                    // values stay local: this.scene is not changed, so the stored pair used below
                    // keeps the older values.
                    if ((currentScene == 1 || currentScene == 0) && checkExtendedLocation(elapsedRealtime)) {
                        ExtendedLocation location = this.extendedLocation;
                        String type = location.sceneType;
                        String subType = location.sceneSubType;
                        // If amapLocation.f("parkInfo") is true, the result is scene 5 at 70.
                        // Otherwise type 3 with subtype 2 gives scene 3 and subtype 4 gives scene
                        // 4, both at 90. Other pairs keep the previous values.
                        if (!amapLocation.f("parkInfo")) {
                            if ("3".equals(type) && "2".equals(subType)) {
                                currentScene = 3;
                                currentConfidence = 90;
                            } else if ("3".equals(type) && "4".equals(subType)) {
                                currentScene = 4;
                                currentConfidence = 90;
                            }
                        } else {
                            currentScene = 5;
                            currentConfidence = 70;
                        }
                    }
                } else {
                    // Window expired: the stored pair is cleared before a new scene is chosen.
                    this.scene = -1;
                    this.confidence = -1;
                    // A GPS fix that failed the accuracy test ends with scene -1, and no new scene
                    // is stored.
                    if ("gps".equals(str)) {
                        currentScene = -1;
                        currentConfidence = -1;
                    } else {
                        resolve:
                        {
                            if (this.useNetwork) {
                                if (!this.networkCallbackAdded && this.host != null) {
                                    ((LocationService) AppComponents.services.serviceProvider()).addNetworkCallback(this.networkCallback, this.host);
                                    this.networkCallbackAdded = true;
                                }
                                if (elapsedRealtime - this.sceneTime <= ((long) (this.extraDelay + 3000))) {
                                    currentScene = this.scene;
                                    currentConfidence = this.confidence;
                                    break resolve;
                                }
                                this.scene = -1;
                                this.confidence = -1;
                            }
                            if (LocationState.naviActive && LocationState.naviMode != 7) {
                                CopyOnWriteArraySet listeners = LocationState.listeners;
                            }
                            if (LocationState.naviActive && LocationState.naviMode != 7) {
                                CopyOnWriteArraySet listeners = LocationState.listeners;
                            }
                            // Active navigation outside mode 7 with a ready monitor gives scene 2
                            // at 103; anything else gives scene 1 at 50. Both are stored and sent
                            // to native.
                            if (LocationState.naviActive && LocationState.naviMode != 7 && LocationGuarder.getInstance().monitor.isReady()) {
                                currentScene = 2;
                                currentConfidence = 103;
                                updateScene(elapsedRealtime, 2, 103, true);
                            } else {
                                currentScene = 1;
                                currentConfidence = 50;
                                updateScene(elapsedRealtime, 1, 50, true);
                            }
                        }
                        // Any scene other than 2 may then be refined from a fresh extended
                        // location by the same rules, again without changing the stored pair.
                        if (currentScene != 2 && checkExtendedLocation(elapsedRealtime)) {
                            ExtendedLocation location = this.extendedLocation;
                            String type = location.sceneType;
                            String subType = location.sceneSubType;
                            if (!amapLocation.f("parkInfo")) {
                                if ("3".equals(type) && "2".equals(subType)) {
                                    currentScene = 3;
                                    currentConfidence = 90;
                                } else if ("3".equals(type) && "4".equals(subType)) {
                                    currentScene = 4;
                                    currentConfidence = 90;
                                }
                            } else {
                                currentScene = 5;
                                currentConfidence = 70;
                            }
                        }
                    }
                }
            }
            // Only a scene still equal to 1 can change here, so one refined to 3, 4 or 5 never
            // does. It becomes scene 0 at 105, stored, when LocationState.isSupportNavi accepts
            // the client name and the monitor is ready.
            if (currentScene == 1 && LocationState.isSupportNavi(this.clientName) && LocationGuarder.getInstance().monitor.isReady()) {
                if (LocationState.naviActive) {
                    int naviMode = LocationState.naviMode;
                }
                if (LocationState.naviActive) {
                    int naviMode = LocationState.naviMode;
                }
                currentScene = 0;
                currentConfidence = 105;
                updateScene(elapsedRealtime, 0, 105, true);
            }
            // The extras show scene 0 as -1 for both values. The t and u fields take the stored
            // pair instead, or -1 when the current scene is -1, so after a refinement they can
            // differ from the extras.
            amapLocation.g("scence", currentScene == 0 ? -1 : currentScene);
            amapLocation.g("confidence", currentScene == 0 ? -1 : currentConfidence);
            amapLocation.t = currentScene == -1 ? -1 : this.scene;
            amapLocation.u = currentScene == -1 ? -1 : this.confidence;
            // The stored pair is dispatched for every location that passes the initial check,
            // whatever the outcome.
            LocationState.dispatchCommand("cmdappiod", this.scene, this.confidence);
            // A plain location borrows the v value and any parkInfo bytes from an extended
            // location cached within the last 3000 ms.
            if (!(amapLocation instanceof ExtendedLocation)) {
                LocationWithExtras cached = this.extendedLocation;
                if (cached != null && elapsedRealtime - this.extendedTime <= 3000) {
                    amapLocation.v = cached.v;
                    byte[] bArr = (byte[]) cached.getExtra("parkInfo");
                    if (bArr != null) {
                        amapLocation.g("parkInfo", bArr);
                    }
                }
            }
            // The stored pair is cached as text, for example 2,100, unless the current scene is
            // -1.
            if (currentScene != -1) {
                String str2 = this.scene + "," + this.confidence;
                ConfigCache2.cache.put("iod", str2);
            }
        }
    }

    @Override
    public final void onLocationIgnored(AmapLocation amapLocation) {
    }

    @Override
    public final void reset() {
        // Drops the request and any registered callbacks and clears the stored pair; initialized
        // and the cached extended location are kept.
        cancelRequest();
        if (this.gpsCallbackAdded) {
            ((LocationService) AppComponents.services.serviceProvider()).removeGpsCallback(this.gpsCallback);
            this.gpsCallbackAdded = false;
        }
        if (this.networkCallbackAdded) {
            ((LocationService) AppComponents.services.serviceProvider()).removeNetworkCallback(this.networkCallback);
            this.networkCallbackAdded = false;
        }
        this.scene = -1;
        this.confidence = -1;
        this.sceneTime = 0;
    }

    @Override
    public final void stop() {
        reset();
    }

    @Override
    public final void setSuspended(boolean suspended) {
    }

    @Override
    public final void start(ControllerHost controllerHost) {
        this.host = controllerHost;
        if (Logger2.level == 8) {
            String absolutePath = new File(System.getProperty("user.dir") + File.separator + PathUtils.baseDir()).getAbsolutePath();
            FileUtils.clearDirectory(absolutePath, ".");
        }
        String modelPath = Codec.concatToString(new StringBuilder(), FileUtils.rootDir, "/gnss/model/RF");
        AppComponents.clock.getClass();
        // Copies the model asset to modelPath; the native model is initialised only when this
        // succeeds.
        boolean released = AppClock.releaseAsset("model/RF", modelPath);
        if (Logger2.level == 8) {
            Logger2.debug("IodDiscern", "init release model success: " + released);
        }
        // The started flag posts the init task at most once, and it is posted whether or not the
        // asset was released.
        BaseTask task = new ModelInitTask(controllerHost, 0);
        if (!task.started) {
            task.started = true;
            ((TaskExecutor) task.executor).post(new TaskRunnable(task, 17));
        }
        if (released) {
            DatePattern datePattern = AppComponents.datePattern;
            double[] dArr = {27.69d, 7.93d, 27.48d, 7.97d};
            try {
                String string = CellIdentityReflection.getString("iod_model_settings", "");
                if (!StringUtils.isEmpty(string)) {
                    String[] split = string.split(",");
                    if (split.length >= 4) {
                        // Entries are replaced in order, so a parse error midway keeps the ones
                        // already parsed and leaves the rest at their defaults. Values past the
                        // fourth are ignored.
                        for (int index = 0; index < 4; index++) {
                            dArr[index] = Double.parseDouble(split[index]);
                        }
                    }
                }
            } catch (Exception ignored) {
                // Malformed settings keep the default model parameters.
            }
            datePattern.getClass();
            int initIodLocked = DatePattern.initIodLocked(modelPath, dArr);
            // Only a result of 1 sets initialized; any other code is logged, and locations keep
            // being ignored.
            if (initIodLocked == 1) {
                this.initialized = true;
            } else {
                Logger2.warn("IodDiscern", "init : " + initIodLocked);
            }
            if (Logger2.level == 8) {
                Logger2.debug("IodDiscern", "init iod success: " + initIodLocked);
            }
            return;
        }
        Logger2.warn("IodDiscern", "assets is: " + released);
    }

    // Stores the scene and, when asked, passes it on to the native model.
    public final void updateScene(long time, int newScene, int newConfidence, boolean notifyNative) {
        this.sceneTime = time;
        this.scene = newScene;
        this.confidence = newConfidence;
        if (notifyNative) {
            DatePattern datePattern = AppComponents.datePattern;
            datePattern.getClass();
            // The native call runs under DatePattern.nativeLock. Any Throwable is logged rather
            // than rethrown, so the stored fields are updated even when native fails.
            synchronized (DatePattern.nativeLock) {
                try {
                    NativeCore.inset_iod_2_hmm(time, newScene, newConfidence);
                } catch (Throwable th) {
                    Logger2.error("a", th);
                }
            }
        }
    }
}

/*
 * Builds and wires a location client. The constructor reads remote configuration to adjust the
 * locator registry and, when the "specific" section enables it, to build a fence manager; it then
 * creates a GNSS provider and a location provider whose filter, request options, app info and
 * strategy come from that configuration and the caller's JSON, and it starts a network location
 * client. Each provider reports back through a LocationRelay built with its own number, and the
 * report methods pass locations to the listener first and then to the dispatcher. stop() shuts
 * every part down in a fixed order and sets the stopped flag inherited from ResetTask.
 */
package unnamed;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class SpecificLocationClient extends ResetTask {
    public final NamedLocationListener listener;
    public SpecificFenceManager specificFence;
    public final DispatchHelper dispatcher;
    public final LocationProvider locator;
    public final GnssLocationProvider2 fenceManager;
    public final HotAreaManager hotAreaManager;

    public final boolean started;
    public long interval;

    public SpecificLocationClient(final LocationRelay2 relay2, JSONObject config, final ControllerHost controller) {
        super(5000L, controller);
        this.interval = 1000L;
        this.hotAreaManager = new HotAreaManager(7);
        this.started = true;
        // The relay may be null; both report methods check for that before calling it.
        this.listener = relay2;
        final FrequencyConfig dispatchCallback = new FrequencyConfig(this, 18);
        // The dispatcher's callback refers back to this client; reportLocation and
        // reportSubLocation post to it with codes 1 and 2.
        this.dispatcher = DispatcherFactory.create(controller, dispatchCallback);
        // When appType is 12 the whole fence block is skipped and specificFence stays null, which
        // stop() checks for.
        if (Logger2.appType != 12) {
            SpecificFenceManager fence = null;
            JSONObject specificConfig = null;
            try {
                // With no "specific" section the empty default makes "enable" false, so no fence
                // manager is built.
                specificConfig = ConfigSource.instance.getJson("specific", new JSONObject());
                final boolean enabled = specificConfig.optBoolean("enable", false);
                String url = specificConfig.optString("url", "");
                // A vendor tag is appended only to a non-empty URL that ends in a slash; for
                // example "base/" becomes "base/other" on a device where both vendor checks are
                // false.
                if (!StringUtils.isEmpty(url) && url.endsWith("/")) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(url);
                    sb.append(AppConfig.isHonor() ? "honor" : AppConfig.isHuawei() ? "hw" : "other");
                    url = sb.toString();
                }
                boolean city = specificConfig.optBoolean("city", false);
                if (enabled) {
                    final String locatorList = specificConfig.optString("locator", "");
                    // The tokens must be wrapped in underscores: a locator value of "_2_5_" keeps
                    // entry "2" and registers "5" but not "3" or "6", while a plain "2" removes
                    // entry "2".
                    if (!locatorList.contains("_2_")) {
                        LocatorRegistry.locators.remove("2");
                    }
                    if (locatorList.contains("_3_")) {
                        LocatorRegistry.locators.put("3", SpecificLocator.class);
                    }
                    if (locatorList.contains("_5_")) {
                        LocatorRegistry.locators.put("5", AbstractTask.class);
                    }
                    if (locatorList.contains("_6_")) {
                        LocatorRegistry.locators.put("6", CommonBaseComponent.class);
                    }
                    // Any Throwable in the cache step is only logged, and the fence manager below
                    // is still created.
                    try {
                        AppComponents.clock.getClass();
                        SystemClock.elapsedRealtime();
                        InstanceCache cache = SpecificFenceManager.cache;
                        // The static cache is created only once, with 20, and is shared by later
                        // instances.
                        if (cache == null) {
                            cache = new InstanceCache(20);
                            SpecificFenceManager.cache = cache;
                        }
                        // a cached indoor entry does not have the expected type
                        if (cache.get("indoor") != null) {
                            throw new ClassCastException();
                        }
                    } catch (Throwable throwable) {
                        Logger2.logError("SpecificFenceManager", throwable);
                    }
                    // The fence manager is built whenever "enable" is true; an exception thrown
                    // earlier in the outer try leaves fence null and is swallowed.
                    fence = new SpecificFenceManager(url, city, controller);
                }
            } catch (Exception ex) {
            }
            // The log line is written whether or not a fence manager was built; "cloud" reads
            // "null" when getJson threw before the section was assigned.
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("init, plugin cost:-1,cloud:");
            String cloud;
            if (specificConfig == null) {
                cloud = "null";
            } else {
                cloud = specificConfig.toString();
            }
            sb2.append(cloud);
            sb2.append(", dic:");
            // The channel dictionary is read from the stored "channel_dic" value only while the
            // cached copy is empty.
            if (Logger2.channelDic.isEmpty()) {
                Logger2.channelDic = CellIdentityReflection.readString("channel_dic", "");
            }
            sb2.append(Logger2.channelDic);
            Logger2.logInfo("SpecificFenceManager", sb2.toString());
            // The assignment and the null test are combined, so the fence callback with 500 is
            // attached only when a fence manager exists.
            if ((this.specificFence = fence) != null) {
                fence.callback = new LocationRelay(500, this);
            }
        }
        // The GNSS provider is created on every path, with a callback built from 300.
        this.fenceManager = new GnssLocationProvider2(controller);
        this.fenceManager.callback = new LocationRelay(300, this);
        final LocationProvider provider = new LocationProvider();
        // The filter starts with no last location, times of 0 and lastType -1; its enabled flag is
        // then taken from the "filter" setting, which defaults to true.
        final PlaybackState filter = new PlaybackState();
        filter.enabled = true;
        filter.lastLocation = null;
        filter.lastTime = 0L;
        filter.lastElapsedTime = 0L;
        filter.lastType = -1;
        filter.enabled = ConfigSource.instance.getBoolean("filter", true);
        provider.filter = filter;
        provider.lastErrorCode = -1;
        provider.paused = false;
        provider.released = false;
        provider.firstRequest = true;
        provider.requesting = false;
        // The request object is bound back to the provider that owns it.
        provider.request = new LocationRequest(provider);
        provider.controller = controller;
        // The options carry the request config plus the license, API key, product and SDK version
        // read from Logger2.
        final TimeoutCoroutine options = new TimeoutCoroutine();
        options.requestConfig = new HotAreaConfig();
        provider.options = options;
        options.license = Logger2.getLicense();
        options.apiKey = Logger2.getApiKey();
        options.product = Logger2.getProduct();
        options.sdkVersion = Logger2.getSdkVersion();
        // Only app types 3 and 8 get request parameters; for every other type options.params is
        // never set here.
        if (Logger2.appType == 3 || Logger2.appType == 8) {
            final FrequencyConfig paramsConfig = new FrequencyConfig(23);
            // hashMap collects the named top-level parameters and hashMap2 collects whatever
            // entries remain in "aosextra".
            final HashMap hashMap = new HashMap<>(100);
            final HashMap hashMap2 = new HashMap<>(100);
            // Any exception ends the block early, but both maps, with whatever was put so far, are
            // still handed to the DispatchHelper below.
            try {
                String dibv = "";
                final String[] deviceKeys = {"p", "v", "e", "d", "c", "u", "u2", "u3"};
                final String[] sourceKeys = {"channel", "cifa", "from"};
                String session;
                // The session comes from the caller's JSON when present, otherwise from a static
                // getSession call made by reflection, and is null when neither gives a value.
                if (GnssFbSerializer.hasKey(config, "session")) {
                    session = config.getString("session");
                } else {
                    Object sessionValue = null;
                    try {
                        sessionValue = CellIdentityReflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getSession");
                    } catch (Exception ex) {
                    }
                    if (sessionValue == null) {
                        session = null;
                    } else {
                        session = String.valueOf(sessionValue);
                    }
                }
                // spm is always read by reflection and is null when the call fails or returns
                // null.
                Object spmValue = null;
                try {
                    spmValue = CellIdentityReflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getSpm");
                } catch (Exception ex2) {
                }
                String spm;
                if (spmValue == null) {
                    spm = null;
                } else {
                    spm = String.valueOf(spmValue);
                }
                String stepId;
                if (GnssFbSerializer.hasKey(config, "stepid")) {
                    stepId = config.getString("stepid");
                } else {
                    stepId = "Unknown";
                }
                // tid starts as dibv's initial empty string and is replaced by the caller's "tid"
                // or, later, by the one inside "aosextra".
                String tid = dibv;
                if (GnssFbSerializer.hasKey(config, "tid")) {
                    tid = config.getString("tid");
                }
                String appKey;
                if (GnssFbSerializer.hasKey(config, "aosextra")) {
                    // Each device key is looked up as "di" plus the suffix, such as "dip" or
                    // "diu2", and a moved entry overwrites any same-named entry at the top level.
                    final JSONObject jsonObject = config.getJSONObject("aosextra");
                    // move the device and source fields up to the top level of the config
                    for (int i = 0; i < 8; ++i) {
                        final String deviceKey = deviceKeys[i];
                        final StringBuilder sb3 = new StringBuilder();
                        sb3.append("di");
                        sb3.append(deviceKey);
                        final String key = sb3.toString();
                        if (GnssFbSerializer.hasKey(jsonObject, key)) {
                            config.put(key, jsonObject.get(key));
                            jsonObject.remove(key);
                        }
                    }
                    for (int i = 0; i < 3; ++i) {
                        final String sourceKey = sourceKeys[i];
                        if (GnssFbSerializer.hasKey(jsonObject, sourceKey)) {
                            config.put(sourceKey, jsonObject.get(sourceKey));
                            jsonObject.remove(sourceKey);
                        }
                    }
                    // The copy runs after the moves, so only the entries left in "aosextra" reach
                    // hashMap2, and "tid" and "appkey" are among them because they are not
                    // removed.
                    Iterator<String> keys = jsonObject.keys();
                    while (keys != null && keys.hasNext()) {
                        final String extraKey = keys.next();
                        hashMap2.put(extraKey, jsonObject.getString(extraKey));
                    }
                    if (jsonObject.has("tid")) {
                        tid = jsonObject.optString("tid");
                    }
                    // The app key comes only from "aosextra"; without it the key is the empty
                    // string.
                    appKey = jsonObject.optString("appkey");
                } else {
                    appKey = dibv;
                }
                // optString returns the empty string for a missing key, and these reads include
                // the values just moved up from "aosextra".
                final String dip = config.optString("dip");
                final String div = config.optString("div");
                final String die = config.optString("die");
                final String did = config.optString("did");
                final String dic = config.optString("dic");
                final String diu = config.optString("diu");
                final String diu2 = config.optString("diu2");
                final String diu3 = config.optString("diu3");
                final String channel = config.optString("channel");
                final String cifa = config.optString("cifa");
                final String from = config.optString("from");
                if (config.has("dibv")) {
                    dibv = config.optString("dibv");
                }
                // loc_scene is stored in the shared BitFlags.locScene, and that shared value is
                // what goes into hashMap, so without the key the previous value is used.
                if (config.has("loc_scene")) {
                    BitFlags.locScene = config.optString("loc_scene", "0");
                }
                if (config.has("drive_mode")) {
                    config.optString("drive_mode", "-1");
                }
                hashMap.put("session", session);
                hashMap.put("spm", spm);
                hashMap.put("dip", dip);
                hashMap.put("div", div);
                hashMap.put("dibv", dibv);
                hashMap.put("die", die);
                hashMap.put("did", did);
                hashMap.put("dic", dic);
                hashMap.put("diu", diu);
                hashMap.put("diu2", diu2);
                hashMap.put("diu3", diu3);
                hashMap.put("channel", channel);
                hashMap.put("cifa", cifa);
                hashMap.put("from", from);
                hashMap.put("tid", tid);
                hashMap.put("stepid", stepId);
                hashMap.put("appkey", appKey);
                hashMap.put("loc_scene", BitFlags.locScene);
                hashMap.put("adiu", config.optString("adiu"));
                hashMap.put("autodiv", config.optString("autodiv"));
            } catch (Exception ex3) {
            }
            // Both maps are wrapped in a DispatchHelper built with 27, which becomes the delegate
            // of the FrequencyConfig stored as options.params.
            final DispatchHelper paramsDispatcher = new DispatchHelper(27, hashMap, hashMap2);
            paramsConfig.delegate = paramsDispatcher;
            options.params = paramsConfig;
        }
        final TimeoutCoroutine appOptions = provider.options;
        final DefaultStatusHolder appInfo = new DefaultStatusHolder();
        // appInfo takes appType only after ensureInit and resolveAppType have run.
        Logger2.ensureInit();
        Logger2.resolveAppType();
        appInfo.status = Logger2.appType;
        appOptions.appInfo = appInfo;
        final TimeoutCoroutine strategyOptions = provider.options;
        // Strategy defaults: cache, Wi-Fi scanning and GPS on, cell freshness 10000, navigation
        // intervals 5000 and 20000; the "forceOnline" and "sdkLocationStrategy" settings override
        // only the keys they contain.
        final VisibilityState strategy = new VisibilityState();
        strategy.cacheEnable = true;
        strategy.wifiScanOnColdBootFirstRequest = false;
        strategy.wifiScanEnable = true;
        strategy.gpsEnable = true;
        strategy.cellFresh = 10000;
        strategy.offlineOnly = false;
        strategy.mockEnable = false;
        strategy.onNaviInterval = 5000;
        strategy.noNaviInterval = 20000;
        final JSONObject forceOnline = ConfigSource.instance.getJson("forceOnline", new JSONObject());
        try {
            strategy.onNaviInterval = forceOnline.optInt("onNavi", strategy.onNaviInterval);
            strategy.noNaviInterval = forceOnline.optInt("noNavi", strategy.noNaviInterval);
        } catch (Exception ex2) {
        }
        strategy.cellFresh = ConfigSource.instance.getJson("sdkLocationStrategy", new JSONObject()).optInt("cellFresh", strategy.cellFresh);
        strategyOptions.strategy = strategy;
        final TimeoutCoroutine configOptions = provider.options;
        // The request config and strategy just stored are cast back so the caller's JSON can
        // override their fields.
        final HotAreaConfig requestConfig = (HotAreaConfig) configOptions.requestConfig;
        final VisibilityState strategyConfig = (VisibilityState) configOptions.strategy;
        try {
            if (GnssFbSerializer.hasKey(config, "multi")) {
                // "multi" and "reversegeo" count as true only for the exact string "1"; "true"
                // gives false.
                requestConfig.collecting = "1".equals(config.getString("multi"));
            }
            if (GnssFbSerializer.hasKey(config, "reversegeo")) {
                requestConfig.reported = "1".equals(config.getString("reversegeo"));
            }
            // An "isoverseas" value of 1 sets the shared LocationSource.ready flag, which is not
            // cleared here.
            if (GnssFbSerializer.hasKey(config, "isoverseas") && config.optInt("isoverseas", 0) == 1) {
                LocationSource.ready = true;
            }
            // getBoolean throws on a value that is not a boolean, and the catch below then skips
            // every override that follows it.
            if (GnssFbSerializer.hasKey(config, "cacheEnable")) {
                strategyConfig.cacheEnable = config.getBoolean("cacheEnable");
            }
            if (GnssFbSerializer.hasKey(config, "wifiScanEnabledOnColdBootFirstRequest")) {
                strategyConfig.wifiScanOnColdBootFirstRequest = config.getBoolean("wifiScanEnabledOnColdBootFirstRequest");
            }
            if (GnssFbSerializer.hasKey(config, "wifiScanEnable")) {
                strategyConfig.wifiScanEnable = config.getBoolean("wifiScanEnable");
            }
        } catch (Exception ex4) {
        }
        final TimeoutCoroutine clientOptions = provider.options;
        // The manager is published through AppComponents.nlManager, and its network client is
        // created and started inside the lock only when it has none yet.
        final FlagManager nlManager = new FlagManager();
        provider.nlManager = nlManager;
        AppComponents.nlManager = nlManager;
        synchronized (nlManager) {
            Logger2.logDebug("nlclient", "nl init");
            if (nlManager.client == null) {
                nlManager.client = new NetworkLocationClient(clientOptions);
                nlManager.client.start();
            }
        }
        this.locator = provider;
        // The location provider's callback is built with 100, alongside 300 for GNSS and 500 for
        // the fence manager.
        this.locator.callback = new LocationRelay(100, this);
    }

    @Override
    public final void reportLocation(final AmapLocation amapLocation) {
        // The dispatcher receives the location with code 1 even when there is no listener.
        if (this.listener != null) {
            this.listener.onLocationChanged(amapLocation);
        }
        this.dispatcher.post(1, amapLocation);
    }

    @Override
    public final void reportSubLocation(final AmapLocation location) {
        if (this.listener != null) {
            this.listener.onSubLocationReport(location);
        }
        final DispatchHelper dispatcher = this.dispatcher;
        // Sub-locations go to the dispatcher with code 2, after the listener.
        dispatcher.post(2, location);
    }

    @Override
    public final void onNoLocationTimeout() {
        Logger2.logDebug("oriloc", "no loc timeout");
        final LocationProvider locator = this.locator;
        // When the locator is not locating, the timeout is only logged.
        if (locator.locating) {
            locator.relocate();
        }
    }

    /**
     * Synchronized so that concurrent stops run one at a time; parts stop in order locator, GNSS
     * provider, fence manager if any, then the shared LocationGuarder, and only after that is
     * stopped set.
     */
    public final synchronized void stop() {
        Logger2.logInfo("oriloc", "stop");
        this.locator.stop();
        this.fenceManager.stop();
        if (this.specificFence != null) {
            this.specificFence.stop();
        }
        LocationGuarder.getInstance().stop();
        this.stopped = true;
    }
}

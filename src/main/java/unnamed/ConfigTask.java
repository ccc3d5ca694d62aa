/*
 * Applies one section of remote configuration to a target object, the section chosen by kind: 0
 * ephemeris URLs and retries, 1 heartbeat cache and timing values, 2 the "c" switch and toggles, 3
 * the gateway host mapping and limit strategies. Each constructor fixes kind, the target type and
 * the section key passed to BaseTask. execute reads the section from ConfigSource.instance with an
 * empty JSONObject as fallback and writes it into the target; in the ephemeris and heartbeat
 * sections absent keys keep the target's current values.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONObject;

public final class ConfigTask extends BaseTask {
    /**
     * Selects the branch of execute; set only by the constructors to 0 to 3, and 3 is handled by
     * the default branch.
     */
    public final int kind;
    /**
     * Cast in execute to the type its constructor accepted for this kind.
     */
    public final Object target;

    public ConfigTask(EphemerisManager ephemerisManager) {
        super("ephemeris");
        this.kind = 0;
        this.target = ephemerisManager;
    }

    private final void resetEphemeris() {
    }

    private final void resetHeartbeat() {
    }

    private final void resetConfig() {
    }

    private final void resetGateway() {
    }

    @Override
    public final void reset() {
        int kind = this.kind;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                EphemerisManager ephemerisManager = (EphemerisManager) this.target;
                ConfigSource cloudConfig = ConfigSource.instance;
                JSONObject object = cloudConfig.getObject("ephemeris", new JSONObject());
                // A null section is replaced by an empty object, so every optX call falls back to
                // the manager's current value.
                if (object == null) {
                    object = new JSONObject();
                }
                ephemerisManager.locationUrl = object.optString("lurl", ephemerisManager.locationUrl);
                ephemerisManager.serverUrl = object.optString("surl", ephemerisManager.serverUrl);
                ephemerisManager.retryCount = object.optInt("retry", ephemerisManager.retryCount);
                return;
            }
            case 1: {
                GnssLocationProvider2 gnssLocationProvider2 = (GnssLocationProvider2) this.target;
                ConfigSource cloudConfig2 = ConfigSource.instance;
                JSONObject object2 = cloudConfig2.getObject("heartbeat", new JSONObject());
                // Fields are assigned in order, so an exception stops the update and leaves the
                // remaining fields at their old values.
                try {
                    gnssLocationProvider2.cacheEnabled = object2.optBoolean("enable", gnssLocationProvider2.cacheEnabled);
                    gnssLocationProvider2.cacheIntervalMs = object2.optInt("default_time", gnssLocationProvider2.cacheIntervalMs);
                    gnssLocationProvider2.rtkMinTimeMs = object2.optInt("high_frequency", gnssLocationProvider2.rtkMinTimeMs);
                    gnssLocationProvider2.rtkFastMinTimeMs = object2.optInt("dis_threshold", gnssLocationProvider2.rtkFastMinTimeMs);
                } catch (Exception unused) {
                }
                return;
            }
            case 2: {
                LocationManager2 locationManager2 = (LocationManager2) this.target;
                ConfigSource cloudConfig3 = ConfigSource.instance;
                JSONObject object3 = cloudConfig3.getObject("c", new JSONObject());
                if (object3 != null) {
                    try {
                        // A missing "cs" key counts as 1, which enables the manager; any other
                        // value disables it.
                        if (object3.optInt("cs", 1) == 1) {
                            locationManager2.enabled = true;
                        } else {
                            locationManager2.enabled = false;
                        }
                    } catch (Exception unused2) {
                    }
                }
                // Starting the manager comes before the toggle check; the toggles are examined
                // only when a client pair and its holder exist.
                locationManager2.start();
                ObjectPair client = (ObjectPair) locationManager2.locationClient;
                if (client != null) {
                    Holder holder = (Holder) client.first;
                    if (holder != null) {
                        // Under the holder's lock the two switch states are recorded, the remote
                        // values applied, and publish is called only if either switch changed;
                        // holders that are not active are left as they are.
                        synchronized (holder) {
                            if (holder.active) {
                                ObjectPair toggles = (ObjectPair) holder.toggles;
                                boolean primaryEnabled = ((PrimarySwitch) toggles.first).enabled;
                                boolean secondaryEnabled = ((SecondarySwitch) toggles.second).enabled;
                                Compressor.applyRemoteConfig(object3, toggles);
                                ObjectPair updated = (ObjectPair) holder.toggles;
                                if (((PrimarySwitch) updated.first).enabled != primaryEnabled || ((SecondarySwitch) updated.second).enabled != secondaryEnabled) {
                                    holder.publish();
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                Map<String, ?> all = null;
                boolean optBoolean2 = false;
                boolean optBoolean = false;
                boolean optBoolean3 = false;
                String value = null;
                try {
                    ConfigSource cloudConfig4 = ConfigSource.instance;
                    JSONObject jSON = cloudConfig4.getObject("gateway", new JSONObject());
                    if (jSON != null) {
                        // "domainpxy" and "limit" are read only when "enable" is true, and
                        // "domainpairs" only when "domainpxy" is also true; otherwise they stay
                        // false and null.
                        optBoolean2 = jSON.optBoolean("enable", false);
                        if (optBoolean2) {
                            optBoolean = jSON.optBoolean("domainpxy", false);
                            optBoolean3 = jSON.optBoolean("limit", false);
                            if (optBoolean) {
                                value = jSON.optString("domainpairs", "");
                            }
                        }
                    }
                } catch (Exception unused3) {
                }
                LocalLimitGateway localLimitGateway = (LocalLimitGateway) ((CachedLocationRequest) this.target).cacheState;
                localLimitGateway.getClass();
                localLimitGateway.enabled = optBoolean2;
                // Host remapping and limits can only be on when the gateway itself is enabled.
                localLimitGateway.hostRemapEnabled = optBoolean && optBoolean2;
                localLimitGateway.limitEnabled = optBoolean3 && optBoolean2;
                // The mapping is rebuilt from scratch on every execute, so hosts dropped from the
                // config disappear.
                localLimitGateway.hostMapping.clear();
                if (optBoolean && !StringUtils.isEmpty(value)) {
                    try {
                        // Pairs are separated by "&" and written source_target; pieces with no "_"
                        // are skipped, only the first two parts count, and the one excluded
                        // control host is never remapped. Example: "a_b&c&d_e_f" yields a to b and
                        // d to e.
                        for (String str : value.split("&")) {
                            String[] strArrSplit = str.split("_");
                            if (strArrSplit.length > 1 && !"control.aps.amap.com".equals(strArrSplit[0])) {
                                localLimitGateway.hostMapping.put(strArrSplit[0], strArrSplit[1]);
                            }
                        }
                    } catch (Exception unused4) {
                    }
                }
                // Strategies load at most once: the flag is set before loading, so only the first
                // execute with limits on runs this block.
                if (localLimitGateway.limitEnabled && !localLimitGateway.loggingEnabled) {
                    localLimitGateway.loggingEnabled = true;
                    try {
                        localLimitGateway.strategies.clear();
                        KeyValueStore store = AppConfig.getKeyValueStore();
                        // Preferences are read under the store's lock; a failed read is logged and
                        // leaves all null.
                        synchronized (store) {
                            SharedPreferences preferences = store.preferences;
                            if (preferences != null) {
                                try {
                                    all = preferences.getAll();
                                } catch (Exception e) {
                                    Logger2.logException("LocationKeyValue", e);
                                }
                            }
                        }
                        for (String str2 : all.keySet()) {
                            // Each stored key with the GATEWAY_STRATEGY_ prefix names a strategy
                            // by the rest of the key; strategies with time remaining are kept and
                            // expired ones are destroyed. Example: key GATEWAY_STRATEGY_x loads
                            // strategy "x".
                            if (!StringUtils.isEmpty(str2) && str2.startsWith("GATEWAY_STRATEGY_")) {
                                String strReplace = str2.replace("GATEWAY_STRATEGY_", "");
                                LimitStrategy limitStrategy = new LimitStrategy(strReplace);
                                limitStrategy.load();
                                if (limitStrategy.remainingMillis() > 0) {
                                    localLimitGateway.strategies.put(strReplace, limitStrategy);
                                    continue;
                                }
                                Logger2.logInfo("LocalGateway", "limit strategy delete when init of " + strReplace);
                                limitStrategy.destroy();
                            }
                        }
                    } catch (Exception unused5) {
                    }
                }
                Logger2.logInfo("LocalGateway", "update enable:" + localLimitGateway.enabled + "\uff0cdomain:" + localLimitGateway.hostRemapEnabled + "\uff0climit:" + localLimitGateway.limitEnabled);
                return;
            }
        }
    }

    public ConfigTask(GnssLocationProvider2 gnssLocationProvider2) {
        super("heartbeat");
        this.kind = 1;
        this.target = gnssLocationProvider2;
    }

    public ConfigTask(LocationManager2 locationManager2) {
        super("c");
        this.kind = 2;
        this.target = locationManager2;
    }

    public ConfigTask(CachedLocationRequest cachedLocationRequest) {
        super("gateway");
        this.kind = 3;
        this.target = cachedLocationRequest;
    }
}

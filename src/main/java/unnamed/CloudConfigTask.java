/*
 * Applies one section of a remote JSON configuration to static settings, picked by the mode fixed
 * at construction: 0 reads the age section into CellUtils, 1 rebuilds the offline location config,
 * 2 tunes NetworkLocationConfig and host names, and any other mode toggles NMEA GGA output.
 * Lookups fall back to the current or built-in value, so absent keys never leave a setting empty.
 * applyOfflineSettings undoes only the mode 1 preference and offline-switch side effects.
 */
package unnamed;

import org.json.JSONObject;

public final class CloudConfigTask extends CloudConfigEntry {
    /**
     * The constructor arguments are not stored; applyCloudConfig picks its JSON key from the mode
     * alone, not from the name given to the base class.
     */
    public CloudConfigTask(AgeModule ageModule) {
        super("age");
        this.mode = 0;
    }

    public CloudConfigTask(LocationManager2 locationManager) {
        super("nmea_gga");
        this.mode = 3;
    }

    private final void clearCache() {}

    private final void releaseResources() {}

    private final void resetPending() {}

    /**
     * Only mode 1 has work here: it clears the peak-time string and random-time integer that case
     * 1 persisted and turns the offline switch off; every other mode returns without effect.
     */
    @Override
    public final void applyOfflineSettings() {
        int mode = this.mode;
        if (mode == 0) {
            return;
        }
        if (mode != 1) {
            return;
        }
        PrefStore.saveString("offline_peaktime_key", "");
        // saveInt takes the value first and the key second, the reverse of saveString.
        PrefStore.saveInt(0, "offline_randomtime_key");
        CellIdentityReflection.setOfflineEnabled(false);
    }

    /**
     * Each case reads its section from ConfigSource with an empty object as fallback and returns;
     * the null checks matter only if the source itself yields null.
     */
    @Override
    public final void applyCloudConfig() {
        switch (this.mode) {
            case 0: {
                JSONObject var1 = ConfigSource.instance.optJsonObject("age", new JSONObject());
                if (var1 != null) {
                    // Each value defaults to the current static, so a section holding only wls=500
                    // changes pollIntervalMs alone; any throwable is swallowed, keeping fields
                    // already written.
                    try {
                        CellUtils.defaultTimeoutMs = var1.optInt("wlt", CellUtils.defaultTimeoutMs);
                        CellUtils.pollIntervalMs = var1.optInt("wls", CellUtils.pollIntervalMs);
                        CellUtils.maxAgeMs = var1.optInt("clt", CellUtils.maxAgeMs);
                        CellUtils.maxItems = var1.optInt("cls", CellUtils.maxItems);
                        CellUtils.enabled = var1.optBoolean("fresh", CellUtils.enabled);
                    } catch (Throwable ignored) {}
                }
                return;
            }
            case 1: {
                JSONObject var1 = ConfigSource.instance.optJsonObject("l", new JSONObject());
                // The config starts from built-in defaults so the null branch still publishes a
                // complete object; JSON keys below replace individual fields.
                OfflineLocationConfig config = new OfflineLocationConfig();
                config.offlineEnabled = true;
                config.cacheTime = 0L;
                config.cacheAll = false;
                config.timeThreshold = 6;
                config.maxWifiNum = 8;
                config.maxRetryTimes = 10;
                config.maxNoWifiRetryTimes = 5;
                config.maxNumPerRequest = 100;
                config.noFilterDuplicate = false;
                config.uploadQueue = 3;
                config.scoreDecay = 0.95F;
                config.scoreFilter = 100;
                config.scoreRadius = 1000.0F;
                config.cellAge = 60;
                config.wifiAge = 16;
                config.logEnabled = false;
                config.randomTime = 0;
                if (var1 != null) {
                    // The loe flag is stored in the config and pushed straight to the offline
                    // switch, defaulting to enabled.
                    CellIdentityReflection.setOfflineEnabled(config.offlineEnabled = var1.optBoolean("loe", true));
                    config.cacheTime = var1.optLong("loct", 0L);
                    config.cacheAll = var1.optBoolean("loca", false);
                    config.timeThreshold = var1.optInt("lott", 6);
                    config.maxWifiNum = var1.optInt("lomwn", 8);
                    try {
                        String s = var1.optString("locpl", "");
                        if (!StringChecks.isEmpty(s)) {
                            s.split(",");
                        }
                    } catch (Exception ignored) {}
                    config.maxRetryTimes = var1.optInt("lomrt", 10);
                    config.maxNoWifiRetryTimes = var1.optInt("lomnwrt", 5);
                    config.maxNumPerRequest = var1.optInt("lomnpr", 100);
                    config.noFilterDuplicate = var1.optBoolean("lonfd", false);
                    config.uploadQueue = var1.optInt("louq", 3);
                    config.scoreFilter = var1.optInt("sfe", config.scoreFilter);
                    // A missing sdecay or sradius makes getString throw and an unparsable one
                    // makes parseFloat throw; either way the default 0.95 or 1000.0 stays.
                    try {
                        config.scoreDecay = Float.parseFloat(var1.getString("sdecay"));
                    } catch (Exception ignored) {}
                    try {
                        config.scoreRadius = Float.parseFloat(var1.getString("sradius"));
                    } catch (Exception ignored) {}
                    config.cellAge = var1.optInt("cage", config.cellAge);
                    config.wifiAge = var1.optInt("wage", config.wifiAge);
                    config.logEnabled = var1.optBoolean("logoe", false);
                    OfflineEndpoints.offlineUrl = var1.optString("offline_url", OfflineEndpoints.offlineUrl);
                    // Persisting the random time and peak time here is what applyOfflineSettings
                    // later resets.
                    PrefStore.saveInt(config.randomTime = var1.optInt("odrt", config.randomTime), "offline_randomtime_key");
                    PrefStore.saveString("offline_peaktime_key", var1.optString("opeaktime", ""));
                    OfflineEndpoints.offlineUrl = var1.optString("offline_url", OfflineEndpoints.offlineUrl);
                } else {
                    CellIdentityReflection.setOfflineEnabled(true);
                }
                // Publishing last swaps the whole shared config object at once instead of field by
                // field.
                OfflineState.config = config;
                return;
            }
            case 2: {
                JSONObject var1 = ConfigSource.instance.optJsonObject("nl", new JSONObject());
                if (var1 != null) {
                    try {
                        // Settings are clamped to fixed ranges: clql of 0 becomes 1 and 80 becomes
                        // 50, while clmt is held between 3600 and 259200.
                        NetworkLocationConfig.cellQueueLimit = Math.min(Math.max(var1.optInt("clql", NetworkLocationConfig.cellQueueLimit), 1), 50);
                        NetworkLocationConfig.cellMergeDistance = Math.min(Math.max(var1.optInt("clmgd", NetworkLocationConfig.cellMergeDistance), 1), 100);
                        NetworkLocationConfig.cellMergeTime = Math.min(Math.max(var1.optLong("clmgt", NetworkLocationConfig.cellMergeTime), 1L), 100L);
                        NetworkLocationConfig.cellMergeCount = Math.min(Math.max(var1.optInt("clmg", NetworkLocationConfig.cellMergeCount), 1), 50);
                        NetworkLocationConfig.cellMaxTime = Math.min(Math.max(var1.optLong("clmt", NetworkLocationConfig.cellMaxTime), 3600L), 259200L);
                        NetworkLocationConfig.cellWifiMax = Math.min(Math.max(var1.optInt("clwmx", NetworkLocationConfig.cellWifiMax), 1), 200);
                        NetworkLocationConfig.cellCellMax = Math.min(Math.max(var1.optInt("clcmx", NetworkLocationConfig.cellCellMax), 1), 50);
                        // olinter is capped but not floored, then multiplied by 1000: 30 gives
                        // 30000 and 120 gives 60000.
                        NetworkLocationConfig.onlineInterval = Math.min(var1.optLong("olinter", NetworkLocationConfig.onlineInterval), 60L) * 1000L;
                        NetworkLocationConfig.newProtocol = var1.optBoolean("nprotocol", NetworkLocationConfig.newProtocol);
                        NetworkLocationConfig.ipv6Enabled = var1.optBoolean("ipv6", NetworkLocationConfig.ipv6Enabled);
                        NetworkHosts.aosHost = var1.optString("aos", NetworkHosts.aosHost);
                        NetworkHosts.apsHost = var1.optString("aps", NetworkHosts.apsHost);
                        // The version is accepted only when it is a substring of "5.6,5.7", so
                        // "5.6" is kept and "6.0" leaves the current value.
                        String s = var1.optString("ver", NetworkLocationConfig.version);
                        if ("5.6,5.7".contains(s)) {
                            NetworkLocationConfig.version = s;
                        }
                        NetworkLocationConfig.sensorEnabled = var1.optBoolean("sensor", NetworkLocationConfig.sensorEnabled);
                        // A non-numeric offdist throws into the catch below, skipping every later
                        // key in this section, including cache, peaktime and the strategy flags.
                        NetworkLocationConfig.offlineDistance = Float.parseFloat(var1.optString("offdist", String.valueOf(NetworkLocationConfig.offlineDistance)));
                        JSONObject cacheJson = var1.optJSONObject("cache");
                        if (cacheJson != null) {
                            CacheSettings.apply(cacheJson);
                        }
                        NetworkLocationConfig.peakTime = PrefStore.saveString("nl_peaktime_key", var1.optString("peaktime", ""));
                        NetworkLocationConfig.newStrategy = var1.optBoolean("newStrategy", NetworkLocationConfig.newStrategy);
                        NetworkLocationConfig.llutEnabled = var1.optBoolean("llut", NetworkLocationConfig.llutEnabled);
                        NetworkLocationConfig.semanticsOffline = var1.optBoolean("semanticsOffline", NetworkLocationConfig.semanticsOffline);
                    } catch (Throwable e) {
                        LogUtil.warn("CloudConfig", e);
                    }
                }
                return;
            }
            default: {
                // Mode 3 and any other unlisted mode land here and only update the enable flag.
                JSONObject var1 = ConfigSource.instance.optJsonObject("nmea_gga", new JSONObject());
                if (var1 != null) {
                    LocationManager2.nmeaGgaEnabled = var1.optBoolean("enable", LocationManager2.nmeaGgaEnabled);
                }
                return;
            }
        }
    }

    public CloudConfigTask(String name, int mode) {
        super(name);
        this.mode = mode;
    }

    public final int mode;
}

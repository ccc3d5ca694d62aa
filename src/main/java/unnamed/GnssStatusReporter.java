/*
 * Builds one '#'-separated status line per run and writes it with LogWriter.writeBytes. It then
 * reschedules itself 60000 ms later while the monitor stays enabled. Only a non-negative
 * GnssMonitor.getStatus() adds detail fields: versions, scene and flags, a satellite class from
 * the sensor snapshot, the raw snapshot, a time in seconds and the battery value. In scenes 5, 6,
 * 7 and 11 the same run may request a GPS reset, depending on tunnelState and the config store.
 */
package unnamed;

import android.os.BatteryManager;

import org.json.JSONObject;

public final class GnssStatusReporter implements Runnable {

    /**
     * Every detailed run sets this back to -1, so a value of 2 drives at most one tunnel-exit
     * reset.
     */
    public byte tunnelState;
    /**
     * A reset outside the tunnel case needs more than 300000 ms since this time.
     */
    public long lastResetTime;
    public final GnssMonitor monitor;

    public GnssStatusReporter(GnssMonitor gnssMonitor) {
        this.monitor = gnssMonitor;
    }

    @Override
    public final void run() {
        int satelliteInfo;
        String info;
        AppComponents.flags.getClass();
        long nowMs = System.currentTimeMillis();
        int result = GnssMonitor.getStatus();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("v3");
        stringBuffer.append("#");
        stringBuffer.append(result);
        stringBuffer.append("#");
        stringBuffer.append(this.monitor.tag);
        stringBuffer.append("_");
        // Every run, even one with a negative status, uses up one sequence number.
        stringBuffer.append(this.monitor.sequence++);
        stringBuffer.append("#");
        if (result >= 0) {
            int[] arr = this.monitor.sensor.snapshot();
            // Checks in order: a first entry of 0 or 1 gives 0 or 1; else a zero second or third
            // entry gives 2 or 3; else a fourth entry below 3 gives 4, otherwise 5. For example,
            // {2, 4, 3, 1, 0} gives 4.
            if (arr[0] == 0) {
                satelliteInfo = 0;
            } else if (arr[0] == 1) {
                satelliteInfo = 1;
            } else if (arr[1] == 0) {
                satelliteInfo = 2;
            } else if (arr[2] == 0) {
                satelliteInfo = 3;
            } else if (arr[3] < 3) {
                satelliteInfo = 4;
            } else {
                satelliteInfo = 5;
            }
            ((ConfigHolder2) AppComponents.configs.get()).getClass();
            stringBuffer.append(ConfigProxy.INSTANCE.getVersion());
            stringBuffer.append(",");
            int scene = LocationState.scene;
            stringBuffer.append(scene);
            stringBuffer.append(",");
            stringBuffer.append(LocationState.enabled ? 1 : 0);
            stringBuffer.append(",");
            ((ConfigHolder2) AppComponents.configs.get()).getClass();
            stringBuffer.append(ConfigProxy.INSTANCE.isEnabled() ? 1 : 0);
            stringBuffer.append(",");
            ((ConfigHolder2) AppComponents.configs.get()).getClass();
            stringBuffer.append(ConfigProxy.INSTANCE.isLocationOn() ? 1 : 0);
            stringBuffer.append(",");
            // Written as 0 when there is no location info; otherwise five fields joined by dashes.
            LocationInfo baseInfo = LocationGuarder.getInstance().locationInfo;
            stringBuffer.append(baseInfo != null
                    ? baseInfo.kind + "-" + baseInfo.state + "-" + baseInfo.startTime + "-" + baseInfo.endTime + "-" + baseInfo.count
                    : "0");
            stringBuffer.append(",");
            stringBuffer.append(satelliteInfo);
            stringBuffer.append(",");
            stringBuffer.append(LocationState.iodState);
            stringBuffer.append(",");
            stringBuffer.append(LocationState.iodParam);

            stringBuffer.append("#");
            // The snapshot must hold at least five entries, which are written comma-separated.
            int[] snapshot = this.monitor.sensor.snapshot();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                stringBuilder.append(snapshot[i]);
                if (i < 4) {
                    stringBuilder.append(",");
                }
            }
            stringBuffer.append(stringBuilder.toString());

            stringBuffer.append("#");
            stringBuffer.append(-1);
            stringBuffer.append("#");
            stringBuffer.append(nowMs / 1000);
            stringBuffer.append("#");
            boolean isNetworkTrace = LocationGuarder.getInstance().listeners.isActive();
            stringBuffer.append(isNetworkTrace ? 1 : 0);

            stringBuffer.append("#");
            AppComponents.flags.getClass();
            int level = -1;
            // Any failure to read the battery leaves -1 in the line.
            try {
                BatteryManager manager = (BatteryManager) LocationSource.appContext.getSystemService("batterymanager");
                level = manager.getIntProperty(4);
            } catch (Throwable th) {
            }
            stringBuffer.append(level);

            stringBuffer.append("#");
            stringBuffer.append(-1);
            stringBuffer.append("#");
            stringBuffer.append(-1);

            stringBuffer.append("#");
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("matchTunnel", false);
                jSONObject.put("networktrace", isNetworkTrace);
                jSONObject.put("satelliteinfo", satelliteInfo);
                jSONObject.put("foreground", LocationState.enabled);
                ((ConfigHolder2) AppComponents.configs.get()).getClass();
                ConfigProxy configProxy = ConfigProxy.INSTANCE;
                jSONObject.put("locationOn", configProxy.isLocationOn());
                ((ConfigHolder2) AppComponents.configs.get()).getClass();
                jSONObject.put("permissionOn", configProxy.isPermissionOn());

            } catch (Exception e) {
            }
            stringBuffer.append(-1);

            stringBuffer.append("#");
            // In both branches, engnssresetall set to 1 sends the gnssreset_all event instead of
            // calling resetGps, and any exception silently drops the reset.
            if (scene == 5 || scene == 6 || scene == 7 || scene == 11) {
                try {
                    if (this.tunnelState == 2) {
                        ConfigStore2 store2C = ConfigSource.store;
                        if (store2C.getInt(0, "engnssresetup") == 1) {
                            if (store2C.getInt(0, "engnssresetall") == 1) {
                                StringUtils.listener.onStatusChanged("gnssreset_all", 0L, 0L, null);
                            } else {
                                ((GnssLocationManager) AppComponents.configs.getLocationManager()).resetGps();
                            }
                            this.lastResetTime = nowMs;
                            info = "reset gps as come out from tunnel";
                            Logger2.info("gnssloss", info);
                        }
                    } else if (this.monitor.sequence > 1 && nowMs - this.lastResetTime > 300000) {
                        ConfigStore2 store2C = ConfigSource.store;
                        if (store2C.getInt(0, "engnssresetcn") == 1) {
                            if (store2C.getInt(0, "engnssresetall") == 1) {
                                StringUtils.listener.onStatusChanged("gnssreset_all", 0L, 0L, null);
                            } else {
                                ((GnssLocationManager) AppComponents.configs.getLocationManager()).resetGps();
                            }
                            this.lastResetTime = nowMs;
                            info = "reset gps as iod 2";
                            Logger2.info("gnssloss", info);
                        }
                    }
                } catch (Exception e2) {
                }
            }
            this.tunnelState = -1;
        }
        LogWriter.writeBytes(stringBuffer.toString().getBytes(), 110133);
        GnssMonitor gnssMonitor = this.monitor;
        DispatchHelper dispatch = gnssMonitor.dispatch;
        // When the dispatch helper is null or the monitor is disabled, no further run is queued
        // from here.
        if (dispatch != null && gnssMonitor.enabled) {
            dispatch.postDelayed2(gnssMonitor.reporter, 60000L);
        }
    }
}

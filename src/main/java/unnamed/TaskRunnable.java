/*
 * Runs one of many small scheduled jobs chosen by an integer task type, each acting on a target
 * object of the class that type requires. run() switches on the type, casts the target and does
 * the work either inline or in one of the private helpers. Many jobs keep themselves going by
 * posting a task on the target's handler again: cache and history flushes every 60000 ms, the
 * location status check every 5000 ms, the BLE scan check every 10000 ms and the algorithm tick
 * every 1000 or 5000 ms. Type 15 posts a new type 14 task that wraps itself, so the cloud request
 * reaches its locator through two target hops and sets the delay a later type 15 run uses. Other
 * types do a single UI or framework step on views, menus, animators or dialogs.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance pairs one target with one task type; the type decides which class the target must
 * be, and a mismatched pair fails with ClassCastException when run() casts it.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Object the task acts on; its class depends on taskType, and for type 14 it is another
     * TaskRunnable whose own target is the cloud locator.
     */
    public final Object target;
    /**
     * Selector for the switch in run(); every value from 0 to 28 has its own case, and any other
     * value goes to the default branch.
     */
    public final int taskType;

    public TaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    /**
     * Builds a cloud-config query from the last location and device fields, posts it, and on a
     * gzip JSON reply stores that JSON in the shared config. Each outcome ends as one logged code:
     * -1 no response, -2 empty body, -3 gunzip failed, -4 JSON not parsed, 200 stored, -100 any
     * throwable, otherwise the HTTP status of a non-200 reply.
     */
    private void requestCloudUpdate() {
        // Posted by task 15, whose target is the locator
        CloudLocator locator = (CloudLocator) ((TaskRunnable) this.target).target;

        Logger2.debug("loccldreqer", "start net request, mapkey:".concat(Logger2.getMapKey()));

        // Without a cached fix the query still goes out, reporting 0.0 for both coordinates.
        CachedLocation lastLocation = LocationState.lastLocation;
        double latitude;
        double longitude;
        if (lastLocation != null) {
            latitude = lastLocation.latitude;
            longitude = lastLocation.longitude;
        } else {
            latitude = 0.0;
            longitude = 0.0;
        }

        // Extra key/value pairs appended after the fixed common fields; a HashMap gives no
        // iteration order, so their order in the joined string can vary between runs.
        Map<String, String> params = new HashMap();

        String imei = "";
        params.put("imei", imei);
        long deviceMac = 0L;
        params.put("deviceMac", String.valueOf(deviceMac));

        params.put("lon", String.valueOf(longitude));

        params.put("lat", String.valueOf(latitude));

        String adcode = Logger2.getAdcode();
        params.put("city_code", adcode);

        ((TelephonyModule) AppComponents.modules.getTelephonyProvider()).getClass();
        TelephonyStateProvider telephony = TelephonyStateProvider.INSTANCE;
        String networkClass = String.valueOf(telephony.getNetworkClass());
        params.put("client_network_class", networkClass);

        int mode = 2;
        String module = CloudLocator.getProviderName();
        // The module descriptor is a JSON object keyed by the provider name and carrying the
        // version and csversion values.
        String moduleJson = "{\"" + module + "\":{\"version\":\"" + "123456" + "\",\"csversion\":\"" + "1004" + "\"}}";
        String encodedParams = "";
        // The fixed version fields and update mode 2 go in here; the encoded common parameters are
        // appended after the try block, so the URL is built even when encoding fails.
        String netStr = "https://aloc-control-plus.amap.com/aloc/updatable?dversion=" + "12" + "&sver=" +
                            "150" + "&biz=" + "20" + "&update_mode=" + mode + "&&module=" + moduleJson;

        try {
            StringBuilder sb = new StringBuilder();

            // Common fields are joined as key=value pairs separated by '&', then the params map is
            // appended after them, giving one query-style string that is encoded as a whole below.
            String common1 = "model=" + Logger2.getModel() + "&brand=" + Logger2.getBrand() + "&osinfo=" +
                            "android".concat(Logger2.getOsName()) + "&osVer=" + Logger2.getOsVersion() + "&appName=" + Logger2.getAppName() +
                            "&packageName=" + Logger2.getPackageName() + "&diu=" + imei + "&imsi=" + "" + "&productVerion=" +
                            Logger2.getProductVersion() + "&colVer=" + Logger2.colVersion + "&utdid=" + Logger2.getUtdid() + "&adiu=" + Logger2.getAdiu() +
                            "&sn=" + "" + "&oaid=" + Logger2.getOaid();
            ((TelephonyModule) AppComponents.modules.getTelephonyProvider()).getClass();
            String common2 = "&networkOperator=" + telephony.getOperator() +
                    "&src=" + Logger2.getSource() + "&license=" + Logger2.getLicense() + "&productId=" + Logger2.productId + "&mapkey=" + Logger2.getMapKey();
            sb.append(common1);
            sb.append(common2);

            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }

            // The joined string becomes UTF-8 bytes, is transformed by the codec in mode 1, turned
            // into text by ByteEncoder and finally URL-encoded so it fits as a single query value.
            String data = sb.toString();
            XxtCodec codec = AppComponents.datePattern;
            byte[] dataBytes = data.getBytes("UTF-8");
            codec.getClass();
            String encoded = URLEncoder.encode(ByteEncoder.encode(XxtCodec.xxtTransform(dataBytes, 1)), "UTF-8");
            // For product id 8 a fixed sourcefrom marker is added after the encoding, so it stays
            // outside the encoded value.
            encodedParams = Logger2.productId == 8 ? encoded + "&sourcefrom=loadrunner_test" : encoded;
        }
        catch (Exception ex) {
            // request goes out without common parameters
        }

        // If anything in the block above threw, encodedParams is still empty and the URL ends with
        // an empty commonparmeter value.
        netStr = netStr + "&commonparmeter=" + encodedParams;

        // -100 survives only through the throwable handler; every other path overwrites it.
        int rslt = -100;

        try {
            HttpRequest req = new HttpRequest();
            req.initHeaders();

            // Asking for gzip matches the step below, where every 200 reply body is passed through
            // GzipUtils.gunzip.
            req.headers.put("et", "111");
            req.headers.put("Accept-Encoding", "gzip");

            req.url = netStr;

            req.body = new byte[2];
            HttpResponse resp = AppComponents.getHttpClient().post(req);

            if (resp == null) {
                rslt = -1;
            } else {
                rslt = resp.code;
                if (rslt == 200) {
                    byte[] bytes = resp.body;

                    if (bytes == null) {
                        rslt = -2;
                    } else {

                        byte[] response = null;

                        try {
                            // A gunzip exception is logged here and leaves response null, which
                            // maps to -3 instead of reaching the outer handler.
                            response = GzipUtils.gunzip(bytes);
                        } catch (Exception e) {
                            Logger2.error("loccldreqer", "gzip error", e);
                        }
                        if (response == null) {
                            rslt = -3;
                        } else {

                            String text = new String(response, StandardCharsets.UTF_8);
                            String strIntern = text.intern();
                            JSONObject jsonObject = CloudLocator.parseCloudResponse(strIntern);

                            if (jsonObject == null) {
                                rslt = -4;
                            } else {

                                // The config data and its stored copy under fileName are replaced
                                // inside one write-locked section, and the finally releases the
                                // lock even if storing throws.
                                CloudConfig provider = ConfigSource.config;
                                ReentrantReadWriteLock lock = provider.lock;
                                lock.writeLock().lock();
                                try {
                                    provider.data = jsonObject;
                                    CellIdentityReflection.putString(provider.fileName, jsonObject.toString());
                                } finally {
                                    lock.writeLock().unlock();
                                }
                                // Notification and the loaded flag come after the unlock, so they
                                // run outside the critical section.
                                provider.notifyUpdate(1, jsonObject);
                                provider.loaded = true;
                                // The locator interval is refreshed only when it is already
                                // positive: the server value "p" (default 10800000 ms, 3 h) is
                                // raised to at least 300000 ms; for example p = 60000 gives
                                // 300000, and p = 900000 stays 900000.
                                if (locator.lastTime > 0L) {
                                    long interval = provider.getLong(10800000L, "p");
                                    locator.lastTime = Math.max(300000L, interval);
                                }

                                rslt = 200;
                            }
                        }
                    }
                }
            }
        }
        catch  (Throwable t) {
            Logger2.warn("loccldreqer", t);
            rslt = -100;
        }

        Logger2.info("loccldreqer", "cloud update:" + rslt);
    }

    /**
     * While the guarder is enabled, condenses satellite, provider, permission and device state
     * into five integers, stores them as the guarder's last info, hands them to the status
     * callback and posts the guarder's check task after 5000 ms; nothing is posted when it is
     * disabled.
     */
    private void reportLocationStatus() {
        if (((LocationGuarder) this.target).enabled) {
            AppComponents.clock.getClass();
            long curTime = System.currentTimeMillis();

            // 0: no satellites, 1-4: by signal, 5: used in fix, 6: fix with constellation 5
            int satelliteStatus;
            // A null or empty list gives status 0; otherwise the status starts at 5 and changes
            // only if a constellation-5 satellite is in the fix or no satellite is in the fix.
            List satellites = ((GnssLocationManager) AppComponents.modules.getLocationManager()).getSatellites();
            if (satellites != null && satellites.size() > 0) {

                Iterator itr = satellites.iterator();

                boolean ready = false;
                boolean constellationFive = false;
                int count = 0;
                int sighting = 0;
                satelliteStatus = 5;

                while (itr.hasNext()) {
                    SensorEntry entry = (SatelliteEntry) itr.next();
                    if (entry == null) {
                        continue;
                    }

                    float cn0 = entry.cn0;
                    // A satellite counts as seen when cn0 is above 0 and as strong when above 20;
                    // the break on the first used-in-fix constellation-5 satellite stops counting,
                    // which does not matter because status 6 ignores the counts.
                    if (cn0 > 0.0F) {
                        count++;
                        if (cn0 > 20.0F) {
                            sighting++;
                        }
                    }

                    // Satellites not used in the fix only feed the counters.
                    if (!entry.usedInFix) {
                        continue;
                    }

                    ready = true;
                    if (entry.constellation == 5) {
                        constellationFive = true;
                        break;
                    }
                }

                if (constellationFive) {
                    satelliteStatus = 6;
                }
                else if (!ready) {
                    // Example: 6 satellites seen, 3 of them above 20, none in the fix gives count
                    // 6 (not below 4) and sighting 3 (below 4), so status 3.
                    if (count == 0)
                        satelliteStatus = 1;
                    else if (count < 4)
                        satelliteStatus = 2;
                    else if (sighting < 4)
                        satelliteStatus = 3;
                    else
                        satelliteStatus = 4;
                }
            }
            else {
                satelliteStatus = 0;
            }

            LocationGuarder guder = (LocationGuarder) this.target;

            int locationProviderStatus;
            int gnssError;
            // The guarder's own status is trusted only when set in the last 5000 ms; an older one
            // becomes -1 with gnssError 0. Statuses 101 and 201 are promoted to 100 and 200 when
            // status 6 was found, and any status from 100 to 399 sets gnssError 1, which skips the
            // cause search below.
            if (curTime - guder.statusTime < 5000L) {
                locationProviderStatus = guder.status;
                if (locationProviderStatus == 101 && satelliteStatus == 6) {
                    locationProviderStatus = 100;
                }
                if (locationProviderStatus == 201 && satelliteStatus == 6) {
                    locationProviderStatus = 200;
                }

                if (locationProviderStatus >= 100 && locationProviderStatus < 400) {
                    gnssError = 1;
                } else {
                    gnssError = 0;
                }
            }
            else {
                locationProviderStatus = -1;
                gnssError = 0;
            }

            ((ConfigModule) AppComponents.modules.getConfigProxy()).getClass();
            ConfigProxy proxy = ConfigProxy.INSTANCE;
            int locationPermission = proxy.hasLocationPermission() ? 1 : 0; // location permission

            ((ConfigModule) AppComponents.modules.getConfigProxy()).getClass();
            int finePermission; // fine permission
            if (proxy.isLocationDim()) {
                finePermission = 0;
            } else {
                finePermission = 2;
            }

            ((ScanModule) AppComponents.modules.getScanModule()).getClass();
            MixScannerFactory wsModule = MixScannerFactory.instance;
            int wifiCode = wsModule.isWifiEnabled() ? 8 : 0; // wifi ok

            ((ConfigModule) AppComponents.modules.getConfigProxy()).getClass();
            int bluetoothCode = proxy.isBluetoothEnabled() ? 16 : 0; // bluetooth

            ((ConfigModule) AppComponents.modules.getConfigProxy()).getClass();
            boolean hasGnss = proxy.isGnssEnabled(); // gnss

            // Flags packed into one value: permission (0 or 1) plus fine (0 or 2) minus 1, then
            // wifi 8, bluetooth 16, GNSS 32. Example: permission granted, not dim, wifi on, the
            // rest off gives 1 + 2 - 1 + 8 = 10; no permission with dim location gives -1.
            int authStatus = locationPermission + finePermission - 1 + wifiCode + bluetoothCode + (hasGnss ? 32 : 0);

            ((ConfigModule) AppComponents.modules.getConfigProxy()).getClass();
            int netSettingCode = proxy.isNetworkSettingOk() ? 1 : 0; // network setting

            ((SensorDelegate) AppComponents.modules.getSensorDelegate()).getClass();
            int networkCode = NetworkState.INSTANCE.isAvailable() ? 2 : 0;

            ((ScanModule) AppComponents.modules.getScanModule()).getClass();
            int mixCode = !wsModule.isMixMode() ? 0 : 4; // ismix

            ((ConfigModule) AppComponents.modules.getConfigProxy()).getClass();
            int gnssOkCode = !proxy.isGnssOk() ? 0 : 8; // is Gnss ok

            ((TelephonyModule) AppComponents.modules.getTelephonyProvider()).getClass();
            int netType = TelephonyStateProvider.INSTANCE.getNetworkType(); // nettype
            // Network type 2 adds 16 and type 1 adds 32; any other type adds neither.
            int netType2Code = netType != 2 ? 0 : 16;
            int netType1Code = netType != 1 ? 0 : 32;

            ((ConfigModule) AppComponents.modules.getConfigProxy()).getClass();
            // Bit set: network setting 1, network available 2, mix 4, GNSS ok 8, the two type
            // flags 16 and 32, ssrp 128, outdoor 256. Example: setting ok, network available and
            // outdoor gives 1 + 2 + 256 = 259.
            int devStatus = netSettingCode + networkCode + mixCode + gnssOkCode + netType2Code + netType1Code
                    + (proxy.isSsrp() ? 128 : 0) + (LocationState.outdoor ? 256 : 0);

            // With no provider error, the first matching cause wins in this order: no permission
            // -100, dim location -101, network setting off -200, file status 2 or 3 gives -400, a
            // parkInfo location at most 3000 ms old -303, overspeed state 1 with speed above 50
            // -304, empty guarder queue -500; if none matches, gnssError stays 0.
            if (gnssError != 1) {
                if (locationPermission == 0)
                    gnssError = -100;
                else if (finePermission == 0) {
                    gnssError = -101;
                }
                else if (netSettingCode == 0)
                    gnssError = -200;
                else if (FileUtils.getStatus() != 2 && FileUtils.getStatus() != 3) {
                    if (LocationState.overspeedState != 0 && LocationState.overspeedState == 1) {
                        CopyOnWriteArraySet listeners = LocationState.listeners;
                    }

                    // check if parkInfo
                    CachedLocation last;
                    // The parkInfo test runs before the overspeed test, so state 1 at speed above
                    // 50 with a recent parkInfo location reports -303, not -304.
                    if ((LocationState.overspeedState == 0 || LocationState.overspeedState == 1 && LocationState.speed > 50)
                            && (last = LocationState.lastLocation) != null && last.hasKey("parkInfo")
                            && curTime - LocationState.lastLocation.time <= 3000L) {
                        gnssError = -303;
                    }
                    else {
                        CopyOnWriteArraySet listeners = LocationState.listeners;
                        if (LocationState.overspeedState == 1 && LocationState.speed > 50) {
                            gnssError = -304;
                        }
                        else if (((LocationGuarder) this.target).queue.isEmpty()) {
                            gnssError = -500;
                        }
                    }
                }
                else
                    gnssError = -400;
            }

            guder = (LocationGuarder) this.target;
            // A new LocationInfo replaces lastInfo on every run instead of the old object being
            // changed in place.
            LocationInfo newLocInfo = new LocationInfo();
            newLocInfo.type = locationProviderStatus;
            newLocInfo.gnssError = gnssError;
            newLocInfo.satellite = satelliteStatus;
            newLocInfo.auth = authStatus;
            newLocInfo.dev = devStatus;
            guder.lastInfo = newLocInfo;
            // The callback needs both the guarder listener and the shared StringUtils.callback;
            // lastInfo is updated whether or not it fires.
            if (guder.listener != null && StringUtils.callback != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("time", curTime);
                    json.put("type", locationProviderStatus);
                    json.put("gnssError", gnssError);
                    json.put("satellite", satelliteStatus);
                    json.put("auth", authStatus);
                    json.put("dev", devStatus);
                }
                catch (Exception e) {
                    // keys are fixed; report what was filled
                }
                StringUtils.callback.onStatusChanged("location_guarder", newLocInfo.type, newLocInfo.gnssError, json);
            }

            StatsLogger.collect(102408);
            guder = (LocationGuarder) this.target;
            // This post happens only inside the enabled branch, so the chain of checks stops once
            // the guarder is disabled.
            guder.handler.postDelayed2(guder.checkTask, 5000L);
        }
    }

    /**
     * Writes the buffer entries to its file, one encoded entry per line, only when something
     * changed, then posts the buffer's flush task after 60000 ms; a closed buffer neither writes
     * nor reschedules.
     */
    private void flushPendingLog() {
        StringBuilder builder;
        HistoryBuffer buffer = (HistoryBuffer) this.target;

        if (!buffer.closed) {
            if (buffer.dirty) {
                builder = new StringBuilder();
                Iterator itr = buffer.entries.iterator();
                while (itr.hasNext()) {
                    HistoryEntry entry = (HistoryEntry) itr.next();
                    String item2 = TextEncoder.encode(entry.toString());
                    builder.append(item2.concat("\n"));
                }

                String str = builder.toString();
                // An empty result skips the write, but dirty is still cleared below.
                if (!StringUtils.isEmpty(str)) {
                    FileUtils.writeFile(buffer.file, str);
                }

                buffer.dirty = false;
            }

            // A null handler leaves the flush loop unscheduled.
            DispatchHelper handler = buffer.handler;
            if (handler != null) {
                handler.postDelayed2(buffer.flushTask, 60000L);
            }
        }
    }

    /**
     * While scanning, restarts the BLE scan when more than 5000 ms passed since lastScanTime, then
     * posts this same instance again after 10000 ms so the check repeats on the task's handler.
     */
    private void restartBleScan() {
        try {
            BleScanTask bleScanTask = (BleScanTask) this.target;
            if (bleScanTask.scanning) {

                long curTime = System.currentTimeMillis();
                bleScanTask = (BleScanTask) this.target;

                if (curTime - bleScanTask.lastScanTime > 5000L) {
                    BleScanner bleScanner = bleScanTask.scanner;
                    // A restart needs a scanner object, an enabled scanner and permission;
                    // otherwise only the repost happens.
                    if (bleScanner.leScanner != null && bleScanner.isEnabled() && BleScanner.hasPermission()) {
                        bleScanTask = (BleScanTask) this.target;
                        BleScanner restarted = bleScanTask.scanner;
                        // The scan is stopped with the same callback before being started again,
                        // so the platform does not see a second start on a callback that is still
                        // registered.
                        restarted.leScanner.stopScan(restarted.scanCallback);

                        ((BleScanTask) this.target).scanner.leScanner.startScan(null,
                                new ScanSettings.Builder().setScanMode(2).build(), ((BleScanTask) this.target).scanner.scanCallback);
                    }
                }

                Handler bleHandler = ((BleScanTask) this.target).handler;
                if (bleHandler != null) {
                    bleHandler.postDelayed(this, 10000L);
                }
            }
        }
        catch (Exception e) {
            // scanning is retried on the next tick only if the handler was reached
        }
    }

    /**
     * Stops any detector the shared wrapper already holds, then builds a new one from the config's
     * inout object and starts it with the GPS callback: iod true selects IodDetector, otherwise
     * IodLocationListener.
     */
    private void configureIndoorDetector() {

        TaggedWrapper wrapper = TaggedWrapper.getSharedInstance();
        GpsCallback gpsCallback = (GpsCallback) this.target;
        LocationObserver current = (LocationObserver) wrapper.detector;
        if (current != null) {
            current.stop();
        }

        // Missing keys fall back to iod false, interval 2000, rgm false, filter_ins true and an
        // empty scene; a missing inout object gives every default.
        JSONObject retval = ConfigSource.config.getObject("inout", new JSONObject());

        boolean iod = retval.optBoolean("iod", false);
        int defaultDuration = retval.optInt("interval", 2000);
        boolean rgm = retval.optBoolean("rgm", false);
        boolean filterIns = retval.optBoolean("filter_ins", true);

        String scene = retval.optString("osd_scene", "");

        if (iod) {
            IodDetector iodDetector = new IodDetector();
            iodDetector.lastState = -1;
            iodDetector.state = -1;
            iodDetector.params = new DetectorParams();

            iodDetector.interval = defaultDuration;
            iodDetector.rgm = rgm;
            iodDetector.filterIns = filterIns;
            iodDetector.scene = scene;

            // The wrapper holds the detector before start(), so it is still reachable for the
            // stop() on the next run even if start() throws.
            wrapper.detector = iodDetector;

            iodDetector.start(gpsCallback);
        }
        else {
            IodLocationListener listener = new IodLocationListener();
            listener.started = false;
            listener.gpsFixed = false;
            listener.wifiConnected = false;
            listener.indoor = false;
            listener.lastState = -1;
            listener.state = -1;
            // The listener's request, type 3 detector task and network callback are each built
            // with the listener itself, before the shared settings are copied in.
            listener.locationRequest = new LocationRequest(listener);
            listener.detectorTask = new DetectorTask(listener, 3);
            listener.networkCallback = new NetworkCallback(listener, 1);

            listener.interval = defaultDuration;
            listener.rgm = rgm;
            listener.filterIns = filterIns;
            listener.scene = scene;

            wrapper.detector = listener;
            listener.start(gpsCallback);
        }
    }

    /**
     * While the manager is running, adds 1 to tickCount in fast mode or 5 otherwise, logs an event
     * code chosen by the new total and posts the tick task after 1000 or 5000 ms.
     */
    private void scheduleNextTick() {
        GnssAlgoManager algoManager = (GnssAlgoManager) this.target;
        if (algoManager.running) {

            boolean fastMode = algoManager.fastMode;
            int step = fastMode ? 1 : 5;

            int ticks = algoManager.tickCount + step;
            algoManager.tickCount = ticks;

            // Base 100780 in fast mode or 100790 in slow mode, plus 1 to 5 by band: below 2, below
            // 5, below 30, below 60, else. Example: slow mode from 0 reaches 15 after three runs,
            // giving 100793.
            int eventCode = fastMode ? 100780 : 100790;

            if (ticks < 2) {
                eventCode += 1;
            }
            else if (ticks < 5) {
                eventCode += 2;
            }
            else if (ticks < 30) {
                eventCode += 3;
            }
            else if (ticks < 60) {
                eventCode += 4;
            }
            else {
                eventCode += 5;
            }

            StatsLogger.collect(eventCode);

            DispatchHelper handler = algoManager.handler;
            if (handler != null) {
                // Step and delay both follow fastMode, so tickCount grows by about one per second
                // in either mode: 1 per 1000 ms or 5 per 5000 ms.
                handler.postDelayed2(algoManager.tickTask, algoManager.fastMode ? 1000L : 5000L);
            }
        }
    }

    @Override
    public void run() {
        // The target is cast according to taskType, so the creator of each task must pair them
        // correctly.
        switch (this.taskType) {
            case 0: {
                ResetTask resetTask = (ResetTask) this.target;
                resetTask.count = 0;
                resetTask.startTime = 0L;
                resetTask.active = false;
                resetTask.clear();
                break;
            }
            case 1: {
                // Flushes the cache: drops records older than maxAge by elapsed-realtime clock,
                // trims to maxCount in comparator 0 order, then writes each remaining record
                // encrypted with the tag as one line.
                EstimatorCache estimatorCache = (EstimatorCache) this.target;
                if (estimatorCache.enabled) {
                    if (estimatorCache.dirty) {
                        StringBuilder builder = new StringBuilder();
                        Iterator itr;
                        long curTime = SystemClock.elapsedRealtime();
                        long minNum = estimatorCache.maxCountLong();
                        // A maxCount of 0 or less skips both age and count pruning; a maxAge of 0
                        // or less skips only the age pruning.
                        if (minNum > 0) {
                            estimatorCache.estimators.size();
                            long minTime = estimatorCache.maxAgeLong();
                            if (minTime > 0) {

                                itr = estimatorCache.estimators.entrySet().iterator();
                                while (itr.hasNext()) {
                                    EstimatorRecord record = (EstimatorRecord) estimatorCache.estimators.get(((Map.Entry) itr.next()).getKey());
                                    // Example: maxAge 3600000 with a record stamped 4000000 ms ago
                                    // removes it through the iterator, which keeps the loop valid.
                                    if (curTime - record.time > estimatorCache.maxAgeLong()) {
                                        itr.remove();
                                    }
                                }
                            }

                            if (estimatorCache.estimators.size() > estimatorCache.maxCountLong()) {
                                List keysList = new ArrayList(estimatorCache.estimators.keySet());
                                Collections.sort(keysList, new EstimatorComparator(estimatorCache, 0));

                                // Keys sorted by comparator 0 keep the first maxCount; for example
                                // maxCount 10 with 13 keys removes the keys at indexes 10, 11 and
                                // 12.
                                int idx = (int) estimatorCache.maxCountLong();
                                int size = keysList.size();
                                while (idx < size) {
                                    estimatorCache.estimators.remove(keysList.get(idx));
                                    ++idx;
                                }
                            }
                        }

                        itr = (Iterator) estimatorCache.estimators.entrySet().iterator();
                        while (itr.hasNext()) {
                            Map.Entry entry = (Map.Entry) itr.next();
                            // Each line is key,value,weight,time before encryption.
                            String line = (String) entry.getKey() + "," + ((EstimatorRecord) entry.getValue()).value +
                                        "," + ((EstimatorRecord) entry.getValue()).weight + "," + ((EstimatorRecord) entry.getValue()).time;

                            try {
                                byte[] enBytes = CipherUtils.encrypt(estimatorCache.tag, line.getBytes("UTF-8"));
                                builder.append(com.loc.p0.c(enBytes) + "\n");
                            }
                            catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        String text = builder.toString();
                        // Empty text means no records, and nothing is written to the file.
                        if (!TextUtils.isEmpty(text)) {
                            GzipUtils.writeText(estimatorCache.file, text);
                        }
                        estimatorCache.dirty = false;
                    }
                    // Reposting happens even when nothing was dirty, so the flush repeats every
                    // 60000 ms while the cache is enabled.
                    if (estimatorCache.handler != null) {
                        ((Handler) estimatorCache.handler).postDelayed((TaskRunnable) estimatorCache.flushTask, 60000L);
                    }
                }
                break;
            }
            case 2: {
                // Same pruning and writing as type 1, but with wall-clock time, comparator 1,
                // plain text encoding instead of encryption, and the work done under the cache's
                // monitor.
                EstimatorCache estimatorCache = (EstimatorCache) this.target;
                if (estimatorCache.enabled) {
                    if (estimatorCache.dirty) {
                        synchronized (estimatorCache) {

                            try {
                                Iterator itr;
                                long curTime;
                                if (estimatorCache.maxCount() > 0) {
                                    estimatorCache.estimators.size();

                                    if (estimatorCache.maxAge() > 0L) {
                                        AppComponents.clock.getClass();
                                        curTime = System.currentTimeMillis();

                                        itr = estimatorCache.estimators.entrySet().iterator();
                                        while (itr.hasNext()) {
                                            Map.Entry entry = (Map.Entry) itr.next();
                                            EstimatorLogRecord record = (EstimatorLogRecord) estimatorCache.estimators.get(entry.getKey());
                                            if ((curTime - record.time) > estimatorCache.maxAge()) {
                                                itr.remove();
                                            }
                                        }
                                    }

                                    // The size before the count trim is kept so the log line can
                                    // report how many entries the trim removed.
                                    int sizeBefore = estimatorCache.estimators.size();
                                    if (sizeBefore > estimatorCache.maxCount()) {
                                        try {
                                            List keysList = new ArrayList(estimatorCache.estimators.keySet());
                                            Collections.sort(keysList, new EstimatorComparator(estimatorCache, 1));
                                            int i = estimatorCache.maxCount();
                                            int size = keysList.size();
                                            while (i < size) {
                                                estimatorCache.estimators.remove(keysList.get(i));
                                                ++i;
                                            }

                                            Logger2.debug(estimatorCache.tag, "del estimator surpass num:" + (sizeBefore - estimatorCache.estimators.size()));

                                        }
                                        catch (Exception e) {
                                            Logger2.warn(estimatorCache.tag, e);
                                        }
                                    }
                                }

                                StringBuilder builder = new StringBuilder();

                                itr = (Iterator) estimatorCache.estimators.entrySet().iterator();
                                while (itr.hasNext()) {
                                    Map.Entry entry = (Map.Entry) itr.next();
                                    String line = (String) entry.getKey() + "," + ((EstimatorLogRecord) entry.getValue()).value +
                                                "," + ((EstimatorLogRecord) entry.getValue()).weight + "," + ((EstimatorLogRecord) entry.getValue()).time;
                                    String encode = TextEncoder.encode(line);
                                    builder.append(encode + "\n");
                                }

                                String text = builder.toString();
                                if (!StringUtils.isEmpty(text)) {
                                    FileUtils.writeFile(estimatorCache.file, text);
                                }

                            }
                            catch (Exception e) {
                                // Any exception while pruning or writing is logged and dirty is
                                // still cleared, so the same data is not written again until the
                                // cache is marked dirty anew.
                                Logger2.warn(estimatorCache.tag, e);
                            }
                            estimatorCache = (EstimatorCache) this.target;
                        }

                        estimatorCache.dirty = false;
                    }

                    if (estimatorCache.handler != null) {
                        ((DispatchHelper) estimatorCache.handler).postDelayed2((TaskRunnable) estimatorCache.flushTask, 60000L);
                    }
                }
                break;
            }
            case 3: {
                AndroidComposeView view = (AndroidComposeView) this.target;
                // Removing this runnable first drops any other queued posting of it, so it does
                // not run a second time.
                view.removeCallbacks(this);
                MotionEvent lastEvent = view.y0;
                if (lastEvent != null) {
                    int eventType = lastEvent.getActionMasked();
                    // The stored event is resent only when its action is neither ACTION_HOVER_EXIT
                    // (10) nor ACTION_UP (1); hover move (7) and hover enter (9) pass 7, any other
                    // action passes 2.
                    if (eventType != 10 && eventType != 1) {
                        view.J(lastEvent, eventType != 7 && eventType != 9 ? 2 : 7, view.z0, false);
                    }
                }
                break;
            }
            case 4: {
                String str = (String) this.target;
                // The shared map key changes only for a non-blank value that differs from the
                // current one.
                if (!Logger2.isBlank(str) && !str.equals(Logger2.mapKey)) {
                    Logger2.mapKey = str;
                }
                break;
            }
            case 5: {
                // One frame of an auto-scroll loop: the first frame stamps start and delta times,
                // each later frame scrolls by elapsed time times a ramp factor times velocity and
                // reposts itself on the next animation frame.
                ScrollAnimationTask task = (ScrollAnimationTask) this.target;
                ScrollHostView view = task.view;
                ScrollState state = task.state;
                if (task.running) {
                    if (task.firstFrame) {
                        task.firstFrame = false;
                        long time = AnimationUtils.currentAnimationTimeMillis();
                        state.startTime = time;
                        state.stopTime = -1L;
                        state.deltaTime = time;
                        state.stopValue = 0.5f;
                    }

                    // While stopTime is -1 the first test is false, so only canScroll() returning
                    // false ends the loop until stopTime is set positive.
                    if ((state.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > state.stopTime + state.rampDownDuration) || !task.canScroll()) {
                        task.running = false;
                    }
                    else {
                        if (task.sendCancel) {
                            task.sendCancel = false;
                            long time = SystemClock.uptimeMillis();
                            // Action 3 is ACTION_CANCEL, sent once so the view drops any touch
                            // gesture in progress before it is scrolled by code.
                            MotionEvent event = MotionEvent.obtain(time, time, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(event);
                            event.recycle();
                        }
                        if (state.deltaTime != 0L) {
                            long time = AnimationUtils.currentAnimationTimeMillis();
                            float value = state.interpolate(time);
                            // factor = 4v - 4v², which is 0 at v = 0 and v = 1 and peaks at 1 when
                            // v = 0.5; for example v = 0.25 gives 1 - 0.25 = 0.75.
                            float factor = value * 4.0f + (-4.0f) * value * value;
                            long elapsed = time - state.deltaTime;
                            state.deltaTime = time;
                            // Example: 16 ms elapsed, factor 0.75 and velocity 2 give 24 pixels;
                            // the cast truncates toward zero, so fractions are dropped each frame.
                            int delta = (int) (elapsed * factor * state.velocity);
                            task.recyclerView.scrollListBy(delta);

                            // reads the view helper's shared state before posting
                            WeakHashMap tagMap = ViewHelper.tagMap;
                            view.postOnAnimation(this);
                            // Loop if not done
                        }
                        else {
                            Errors.throwRuntimeMessage("Cannot compute scroll delta before calling start()");
                        }
                    }
                }
                break;
            }
            case 6: {
                // Clears the pending flag, then keeps settling toward targetState when the drag
                // state reports settled, or otherwise applies targetState directly when the
                // behavior's P field equals 2.
                BottomSheetTask task = (BottomSheetTask) this.target;
                task.pending = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) task.sheet;

                BottomSheetState viewDragHelper = behavior.Q;
                if (viewDragHelper != null && viewDragHelper.isSettled()) {
                    task.continueSettling(task.targetState);
                }
                else if (behavior.P == 2) {
                    behavior.J(task.targetState);
                }

                break;
            }
            case 7: {
                ViewTransitionTask task = (ViewTransitionTask) this.target;
                // The child's transition is ended on the parent before the animation is refreshed.
                task.parent.endViewTransition(task.child);

                task.animation.refresh();
                break;
            }
            case 8: {
                DialogTask task = (DialogTask) this.target;
                task.dismissListener.onDismiss(task.dialogTarget);
                break;
            }
            case 9: {
                ScrollHostView view2 = (ScrollHostView) this.target;
                // The pending action is cleared before drawableStateChanged() runs.
                view2.pendingAction = null;
                view2.drawableStateChanged();
                break;
            }
            case 10: {
                // Starts the fade-out: state 1 cancels the running animator first, state 2 starts
                // from where it is, and any other state returns untouched; the animator then runs
                // to 0 over 500 ms with the state set to 3.
                FastScroller fast = (FastScroller) this.target;
                ValueAnimator animator = fast.showHideAnimator;
                int animationState = fast.animationState;
                if (animationState != 1) {
                    if (animationState != 2) {
                        break;
                    }
                }
                else {
                    animator.cancel();
                }

                fast.animationState = 3;
                // Starting from the current animated value lets the hide continue from wherever an
                // interrupted show stopped.
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0f);
                animator.setDuration(500L);
                animator.start();
                break;
            }
            case 11:
                // Needs a first location; deletes the existing fence file when a fence path
                // resolves to a non-empty value, then queues one fence write task unless loading
                // is set or a city prefix is needed and the adcode is empty or "0".
                Logger2.debug("FenceLoader", "run task" + ((BaseFenceManager) this.target).taskName);

                try {
                    if (((BaseFenceManager) this.target).firstLocation == null) {
                        Logger2.logWarning("FenceLoader", "no first loc");
                    }
                    else {
                        BaseFenceManager bm = (BaseFenceManager) this.target;
                        boolean pathEmpty = StringUtils.isEmpty(
                                bm.resolvePath(bm.usesCityPrefix() ? Logger2.getAdcode().concat("fence.blds") : "fence.blds"));

                        File fenceFile = bm.fenceFile;
                        if (fenceFile != null && fenceFile.exists() && !pathEmpty) {
                            BaseFenceManager bm2 = (BaseFenceManager) this.target;
                            bm2.deleteFile(bm2.fenceFile);
                        }

                        BaseFenceManager fm2 = (BaseFenceManager) this.target;
                        if ((!fm2.usesCityPrefix() || !StringUtils.isEmpty(Logger2.getAdcode()) && !"0".equals(Logger2.getAdcode()))
                                && !fm2.loading) {
                            // loading is set before the post, so later runs skip queuing while it
                            // stays true; with a null handler it is set and nothing is queued.
                            fm2.loading = true;
                            String name = (fm2.usesCityPrefix()) ? Logger2.getAdcode() : "";
                            synchronized (fm2) {
                                DispatchHelper handler = fm2.handler;
                                if (handler != null) {
                                    handler.post2(new FenceWriteTask(fm2, name, "fence.blds", 0));
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    Logger2.warn("FenceLoader", e);
                }

                break;
            case 12: androidx.fragment.app.g fragmentManager =
                        (androidx.fragment.app.g) this.target;

                fragmentManager.y(true);
                break;
            case 13: {
                // While busy the task returns at once and does not reschedule; otherwise it writes
                // encrypted records one per line when dirty and posts the save task after 60000
                // ms.
                LocationHistory history = (LocationHistory) this.target;
                if (history.busy) {
                    break;
                }

                if (history.dirty) {
                    StringBuilder builder = new StringBuilder();
                    Iterator itr = history.records.iterator();
                    while (itr.hasNext()) {
                        LocationRecord record = (LocationRecord) itr.next();
                        try {
                            // Each record line is UTF-8 bytes encrypted with the history key, then
                            // turned into text and ended with a newline.
                            byte[] encrypted = CipherUtils.encrypt(history.key, record.getLine().getBytes("UTF-8"));
                            builder.append(com.loc.p0.c(encrypted) + "\n");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    String str = builder.toString();
                    // An empty result leaves the history file unwritten, but dirty is still
                    // cleared.
                    if (!TextUtils.isEmpty(str)) {
                        GzipUtils.writeText(history.historyFile, str);
                    }

                    history.dirty = false;
                }

                if (history.handler != null) {
                    history.handler.postDelayed(history.saveTask, 60000L);
                }

                break;
            }

            case 14:
                requestCloudUpdate();
                break;
            case 15:
                // The network request goes to the main executor as a separate type 14 task that
                // wraps this one.
                MainExecutor.post(new TaskRunnable(this, 14));
                CloudLocator locator = (CloudLocator) this.target;
                long delay = locator.lastTime;
                // The timeout is re-armed only while running and with a positive delay; any queued
                // copy is removed first so it is not posted twice. A lastTime of 0 stays 0,
                // because requestCloudUpdate refreshes it only when positive.
                if (locator.running && delay > 0) {
                    locator.client.removeCallback(locator.timeoutTask);
                    locator.client.postDelayed2(locator.timeoutTask, delay);
                }
                break;

            case 16:
                reportLocationStatus();
                break;
            case 17:
                // Builds a JSON model request with device fields, the gnss_cn0_model algorithm at
                // version 1.0.00 and the stored model eTag, and posts it with a type 9
                // ModelCallback for the reply.
                try {

                    HttpRequest request = new HttpRequest();
                    request.addHeader("Content-Type", "application/octet-stream");
                    request.initHeaders();
                    request.url = "https://aloc-modeldata.amap.com/model/get";

                    JSONObject common = new JSONObject();
                    common.put("adiu", Logger2.getAdiu());
                    common.put("oaid", Logger2.getOaid());
                    common.put("diu", "");
                    common.put("utdid", Logger2.getUtdid());
                    common.put("brand", Logger2.getBrand());
                    common.put("model", Logger2.getModel());
                    common.put("brand", Logger2.getManufacturer());
                    common.put("osVer", Logger2.getOsVersion());
                    common.put("productVer", Logger2.getProductVersion());
                    common.put("productName", Logger2.getSource());
                    common.put("adcode", Logger2.getAdcode());

                    JSONObject algorithm = new JSONObject();
                    algorithm.put("name", "gnss_cn0_model");
                    algorithm.put("version", "1.0.00");

                    JSONArray algorithmList = new JSONArray();
                    algorithmList.put(algorithm);

                    JSONObject model = new JSONObject();
                    model.put("algName", "gnss_cn0_model");
                    model.put("version", CellIdentityReflection.getString("model_eTag_gnss_cn0_model", ""));

                    JSONArray modelList = new JSONArray();
                    modelList.put(model);

                    JSONObject obj = new JSONObject();
                    obj.put("id", 0);
                    // The area list holds one entry with id 0 that carries the model version list.
                    obj.put("modelVersionList", modelList);

                    JSONArray areaList = new JSONArray();
                    areaList.put(obj);

                    JSONObject params = new JSONObject();
                    params.put("license", "00000000-0000-0000-0000-000000000000");
                    params.put("common", common);
                    params.put("algorithmList", algorithmList);
                    params.put("areaLevel", 3);
                    params.put("areaList", areaList);

                    request.body = params.toString().getBytes();
                    AppComponents.getHttpClient().post(request, new ModelCallback(this, 9));
                }
                catch (Throwable t) {
                    // Only this failure path clears the target's loading flag here; the success
                    // path leaves it to other code.
                    CellEventSink sink = (CellEventSink) this.target;
                    sink.loading = false;
                    Logger2.warn("ModelLoader", t);
                }
                break;

            case 20:
                View view1 = ((TextInputLayout) this.target).c.g;
                // Jumping drawables to their current state right after the click skips the
                // state-change animation the click would start.
                view1.performClick();
                view1.jumpDrawablesToCurrentState();
                break;

            case 18:
                throw null;

            case 19:
                ((StaggeredGridLayoutManager) this.target).B0();
                break;

            case 21:
                ((Toolbar) this.target).v();
                break;

            case 22: {
                // Rebuilds the panel menu: clears it, asks the window callback to create and
                // prepare panel 0, and clears it again if either call returns false.
                MenuCallbackWrapper wrapper = (MenuCallbackWrapper) this.target;
                Window.Callback callback = wrapper.callback;
                Menu menu = wrapper.getMenu();
                PanelMenu panelMenu = null;
                if (menu instanceof PanelMenu) {
                    panelMenu = (PanelMenu) menu;
                }

                // Updates are suspended only on PanelMenu instances, so the rebuild is applied at
                // once, and the finally resumes them even if a callback throws.
                if (panelMenu != null) {
                    panelMenu.suspendUpdates();
                }

                try {
                    menu.clear();
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, (View) null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (panelMenu != null) {
                        panelMenu.resumeUpdates();
                    }
                }
                break;
            }

            case 23: {
                BottomSheetState dragHelper = (BottomSheetState) this.target;
                dragHelper.setState(0);
                break;
            }

            case 24:
                flushPendingLog();
                break;

            case 25:
                restartBleScan();
                break;

            case 26:
                configureIndoorDetector();
                break;

            case 27: {
                // Dispatches (3, 2, null) only to a manager that exists and is ready, while
                // running is cleared whether or not anything was dispatched.
                AlgoStarter algoStarter = (AlgoStarter) this.target;
                GnssAlgoManager manager = algoStarter.algoManager;
                if (manager != null && manager.ready) {
                    manager.dispatch(3, 2, null);
                }

                algoStarter.running = false;
                break;
            }

            case 28: {
                scheduleNextTick();
                break;
            }

            default: {
                // Any type outside 0 to 28 requires a DefaultTask target.
                DefaultTask task = (DefaultTask) this.target;
                task.execute();
                break;
            }
        }
    }
}

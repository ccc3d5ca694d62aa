/*
 * Runs the location-signal collection pipeline: startCollection spawns a worker thread when
 * collection or tracking is enabled, startCollector creates and starts a SignalCollector, and
 * collectAndSend turns each location result into an encrypted upload segment. collectAndSend keeps
 * its cross-call state in the lazily created SharedState singleton: last location, cell and wifi
 * baselines, upload buffer and sampling counter. loadHotAreaConfig fills grid sizes and road
 * distances in CollectionSettings, and updateHotArea derives sampleRatio from them, which
 * throttles how many segments collectAndSend builds. loadPendingUpload pulls queued records for
 * sending, and shutdown stops the collector and the upload scheduler.
 */
package unnamed;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public final class CollectionManager {
    /**
     * Supplies the collection and track settings read by startCollection and startCollector.
     */
    public final PackedValue host;
    public SignalCollector collector;
    /**
     * Created in the constructor; stopCollector nulls it, after which startCollector returns at
     * once, so collection cannot be restarted on the same instance.
     */
    public CollectionTask handler;
    public boolean running = false;
    public final Object lock = new Object();

    public OfflineWorkerThread collectorThread;
    /**
     * Receives each encrypted segment from collectAndSend and supplies pending records to
     * loadPendingUpload; while it is null nothing is submitted or polled.
     */
    public LocationJumpFilter uploader;
    /**
     * Volatile so a value written by one thread is seen by others; loadPendingUpload only checks
     * it for null before polling.
     */
    public volatile DispatchHelper connection;
    public ControllerHost encoder;
    public TaskScheduler scheduler;
    public MultiPurposeListener hotAreaManager;
    public final CollectionListener listener;

    public CollectionManager(PackedValue host) {
        this.handler = new CollectionTask(this);
        this.listener = new CollectionListener(this, 6);
        this.host = host;
    }

    /**
     * Reads the hot_area object from config "c" into static CollectionSettings fields; any
     * exception, such as a non-numeric list entry, is logged and leaves the fields already written
     * in place.
     */
    public static void loadHotAreaConfig() {
        try {
            JSONObject jSONObject = ConfigSource.instance.getJson("c", new JSONObject()).optJSONObject("hot_area");
            if (jSONObject != null) {
                boolean optBoolean = jSONObject.optBoolean("enable", false);
                CollectionSettings.hotAreaEnabled = optBoolean;
                // Only an enabled config touches the other fields; a disabled one just sets
                // hotAreaEnabled to false.
                if (optBoolean) {
                    CollectionSettings.urlPrefix = jSONObject.optString("url_prefix", "https://aloc-gnss-eph.amap.com/collect-hot-grid");
                    String optString = jSONObject.optString("scene_dist", "");
                    boolean empty = StringUtils.isEmpty(optString);
                    int[] iArr = CollectionSettings.gridSizes;
                    String[] sceneParts;
                    // scene_dist needs at least four semicolon-separated integers that overwrite
                    // gridSizes in place, slot by slot, with a zero keeping the current value; for
                    // example "5;0;20;30" sets slots 0, 2 and 3 and leaves slot 1, and entries
                    // past the fourth are ignored.
                    if (!empty && (sceneParts = optString.split(";")) != null && sceneParts.length >= 4) {
                        for (int i = 0; i < 4; i++) {
                            int parseInt = Integer.parseInt(sceneParts[i]);
                            if (parseInt != 0) {
                                iArr[i] = parseInt;
                            }
                        }
                    }
                    // Keys 0 through 10 default to gridSizes[0], read after scene_dist so an
                    // updated first slot is used.
                    HashMap hashMap = new HashMap();
                    for (int i2 = 0; i2 <= 10; i2++) {
                        hashMap.put(i2, Integer.valueOf(iArr[0]));
                    }
                    // road_dist holds key,value pairs separated by semicolons that override or add
                    // map keys; for example "3,40;-10,60" sets key 3 to 40 and adds key -10, which
                    // updateHotArea reads. Pairs without exactly one comma are skipped.
                    String optString2 = jSONObject.optString("road_dist", "");
                    if (!StringUtils.isEmpty(optString2)) {
                        String[] split = optString2.split(";");
                        if (split.length > 0) {
                            for (String str : split) {
                                String[] split2 = str.split(",");
                                if (split2.length == 2) {
                                    hashMap.put(Integer.valueOf(Integer.parseInt(split2[0])), Integer.valueOf(Integer.parseInt(split2[1])));
                                }
                            }
                        }
                        // roadDist is replaced only when road_dist is present and non-empty;
                        // otherwise the previous map stays.
                        CollectionSettings.roadDist = hashMap;
                    }
                    // Falls back to 168 when model_timeout is absent.
                    CollectionSettings.modelTimeout = jSONObject.optInt("model_timeout", 168);
                }
            }
        } catch (Exception e) {
            Logger2.warn("CollectionManager", e);
        }
    }

    /**
     * Does nothing unless fpsEnabled or trackEnabled is on; otherwise starts a new thread named
     * collection running a fresh CollectionTask. Each qualifying call starts another thread and
     * overwrites collectorThread.
     */
    public final void startCollection() {
        PackedValue packedValue = this.host;
        Logger2.log("CollectionManager", "fps open:" + ((CollectionSettings) packedValue.collectionSettings).fpsEnabled + " track open:" + ((TrackSettings) packedValue.trackSettings).trackEnabled);
        if (!((CollectionSettings) packedValue.collectionSettings).fpsEnabled && !((TrackSettings) packedValue.trackSettings).trackEnabled) {
            return;
        }
        DispatcherFactory dispatcherFactory = AppComponents.dispatcherFactory;
        CollectionTask collectionTask = new CollectionTask(this);
        dispatcherFactory.getClass();
        OfflineWorkerThread b = DispatcherFactory.createThread("collection", 0, collectionTask);
        this.collectorThread = b;
        b.start();
    }

    /**
     * Recomputes CollectionSettings.sampleRatio as BaseCodec.minDistance divided by a grid spacing
     * picked by context; a null location leaves the ratio unchanged, and errors are logged.
     */
    public final void updateHotArea(AmapLocation amapLocation) {
        int[] iArr = CollectionSettings.gridSizes;
        if (amapLocation != null) {
            try {
                int i = LocationState.iodState;
                MultiPurposeListener multiPurposeListener = this.hotAreaManager;
                // z becomes true only when a hot-area manager exists, an area id is available and
                // geoConfig reports the location's g and f values inside a grid point of that
                // area; any failure there is logged and leaves z false.
                boolean z = false;
                if (multiPurposeListener != null) {
                    try {
                        String c = Logger2.getAreaId();
                        if (!StringUtils.isEmpty(c)) {
                            ((HotAreaCache) multiPurposeListener.payload).update(amapLocation);
                            if (ViewTransitionHelper.geoConfig != null) {
                                z = ViewTransitionHelper.containsGridPoint(c, amapLocation.g, amapLocation.f);
                            }
                        }
                    } catch (Throwable th) {
                        Logger2.warn("HotAreaManager", th);
                    }
                }
                // Inside a hot area the divisor is roadDist[-10] when configured, else
                // gridSizes[1]; outside, it is gridSizes[3] when iodState is 2 and gridSizes[2]
                // otherwise. Example: minDistance 50 and divisor 200 give 0.25, so collectAndSend
                // lets one of every four eligible results through.
                CollectionSettings.sampleRatio = z ? CollectionSettings.roadDist != null && CollectionSettings.roadDist.containsKey(-10) ? (BaseCodec.minDistance * 1.0d) / ((Integer) CollectionSettings.roadDist.get(-10)).intValue() : (BaseCodec.minDistance * 1.0d) / iArr[1] : i != 2 ? (BaseCodec.minDistance * 1.0d) / iArr[2] : (BaseCodec.minDistance * 1.0d) / iArr[3];
            } catch (Throwable th2) {
                Logger2.warn("CollectionManager", th2);
            }
        }
    }

    /**
     * Builds at most one upload segment from a location result: cell and wifi snapshots are
     * compared with the previous ones, only changed data is packed into a flat buffer, then the
     * result is sampled, encoded, encrypted and submitted. Returns true only when a segment
     * reached the uploader.
     */
    public final boolean collectAndSend(LocationResult2 locationResult2) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Creates the shared state on first use; the second null check under SharedState.lock
        // stops two threads that both saw null from each creating an instance.
        if (SharedState.instance == null) {
            synchronized (SharedState.lock) {
                if (SharedState.instance == null) {
                    SharedState.instance = new SharedState(0);
                }
            }
        }
        SharedState sharedState = SharedState.instance;
        sharedState.getClass();
        AppComponents.clock.getClass();
        // Wall-clock time, used below to judge the age of the wifi scan.
        long currentTimeMillis = System.currentTimeMillis();
        AppComponents.clock.getClass();
        SystemClock.elapsedRealtime();
        BaseSegment baseSegment = null;
        LocationRecord2 locationRecord2 = null;
        AmapLocation amapLocation = (AmapLocation) sharedState.lastLocation;
        // Work happens only when there is no last location or location.h(last) is at least
        // BaseCodec.minDistance; otherwise nothing is built and lastLocation keeps its old value,
        // so later results are still compared with that same reference.
        if (amapLocation == null || locationResult2.location.h(amapLocation) >= BaseCodec.minDistance) {
            SatelliteData satelliteData = (SatelliteData) sharedState.satellite;
            AmapLocation amapLocation2 = locationResult2.location;
            boolean z = locationResult2.fromCache;
            byte b = locationResult2.source;
            String str = locationResult2.address;
            List list = locationResult2.neighbors;
            LocationRecord2 locationRecord22 = (LocationRecord2) satelliteData.locationRecord;
            // Base threshold for the wifi comparison, raised below to 50 or 200 depending on the
            // location's i value.
            float f = 10.0f;
            // Without a previous wifi location the scan counts as changed
            boolean wifiChanged = true;
            // A cached result clears the reused record and reports no cell change, leaving
            // locationRecord2 null; only fresh results refill it from the neighbour list.
            if (z) {
                locationRecord22.kind = (byte) 0;
                locationRecord22.name = "";
                locationRecord22.best = null;
                locationRecord22.primary = null;
                locationRecord22.secondary = null;
                locationRecord22.cells.clear();
                locationRecord22.pending.clear();
            } else {
                // The record object belongs to SatelliteData and is reused across calls, so every
                // field is reset before the source byte and address are stored.
                locationRecord22.kind = (byte) 0;
                locationRecord22.name = "";
                locationRecord22.best = null;
                locationRecord22.primary = null;
                locationRecord22.secondary = null;
                locationRecord22.cells.clear();
                locationRecord22.pending.clear();
                locationRecord22.kind = b;
                locationRecord22.name = str;
                if (list != null) {
                    for (CellInfoBase2 cellInfoBase2 : (List<CellInfoBase2>) list) {
                        try {
                            // With validation on, a cell whose area code, cell id, mcc or mnc
                            // falls outside its type's range is skipped completely; a non-numeric
                            // mcc or mnc throws NumberFormatException, which is logged and keeps
                            // the cell out of cells.
                            if (BaseCodec.validateCells) {
                                // Cells with out-of-range identifiers are skipped entirely
                                if (cellInfoBase2 instanceof CellEntry) {
                                    CellEntry cellEntry = (CellEntry) cellInfoBase2;
                                    if (cellEntry.areaCode < 0 || cellEntry.areaCode > 65535 || cellEntry.cellId < 0 || cellEntry.cellId > 65535 || Integer.parseInt(cellEntry.mcc) < 0 || Integer.parseInt(cellEntry.mcc) > 999 || Integer.parseInt(cellEntry.mnc) < 0 || Integer.parseInt(cellEntry.mnc) > 999) {
                                        continue;
                                    }
                                } else if (cellInfoBase2 instanceof CdmaCellInfo) {
                                    CdmaCellInfo cdmaCellInfo = (CdmaCellInfo) cellInfoBase2;
                                    // Unlike the other types, a CDMA cell needs a positive area
                                    // code of at most 32767 and also checks baseStationId.
                                    if (!(cdmaCellInfo.areaCode > 0 && cdmaCellInfo.areaCode <= 32767 && cdmaCellInfo.cellId >= 0 && cdmaCellInfo.cellId <= 65535 && cdmaCellInfo.baseStationId >= 0 && cdmaCellInfo.baseStationId <= 65535)) {
                                        continue;
                                    }
                                } else if (cellInfoBase2 instanceof BluetoothEntry) {
                                    BluetoothEntry bluetoothEntry = (BluetoothEntry) cellInfoBase2;
                                    if (!(bluetoothEntry.areaCode >= 0 && bluetoothEntry.areaCode <= 65535 && bluetoothEntry.cellId >= 0 && bluetoothEntry.cellId <= 268435455 && Integer.parseInt(bluetoothEntry.mcc) >= 0 && Integer.parseInt(bluetoothEntry.mcc) <= 999 && Integer.parseInt(bluetoothEntry.mnc) >= 0) || Integer.parseInt(bluetoothEntry.mnc) > 999) {
                                        continue;
                                    }
                                } else if (cellInfoBase2 instanceof LteCellInfo) {
                                    LteCellInfo lteCellInfo = (LteCellInfo) cellInfoBase2;
                                    if (!(lteCellInfo.areaCode >= 0 && lteCellInfo.areaCode <= 65535 && lteCellInfo.cellId >= 0 && lteCellInfo.cellId <= 268435455 && Integer.parseInt(lteCellInfo.mcc) >= 0 && Integer.parseInt(lteCellInfo.mcc) <= 999 && Integer.parseInt(lteCellInfo.mnc) >= 0) || Integer.parseInt(lteCellInfo.mnc) > 999) {
                                        continue;
                                    }
                                } else if (cellInfoBase2 instanceof CellNr) {
                                    CellNr cellNr = (CellNr) cellInfoBase2;
                                    // NR cells allow wider ranges than the other types and compare
                                    // the cell id as a long.
                                    if (cellNr.areaCode < 0 || cellNr.areaCode > 16777215 || cellNr.cellId < 0L || cellNr.cellId > 68719476735L || Integer.parseInt(cellNr.mcc) < 0 || Integer.parseInt(cellNr.mcc) > 999 || Integer.parseInt(cellNr.mnc) < 0 || Integer.parseInt(cellNr.mnc) > 999) {
                                        continue;
                                    }
                                }
                            }
                            locationRecord22.cells.add(cellInfoBase2);
                        } catch (Exception e) {
                            Logger2.warn("cellcl", e);
                        }
                        // A registered cell becomes primary or secondary by its secondary flag;
                        // when several qualify, the last one in the list wins.
                        if (!cellInfoBase2.secondary && cellInfoBase2.registered) {
                            locationRecord22.primary = cellInfoBase2;
                        } else if (cellInfoBase2.secondary && cellInfoBase2.registered) {
                            locationRecord22.secondary = cellInfoBase2;
                        }
                    }
                }
                CellInfoBase2 cellInfoBase22 = locationRecord22.primary;
                // best prefers the primary cell and falls back to the secondary; with neither, no
                // cell data is reported.
                locationRecord22.best = cellInfoBase22 == null ? locationRecord22.secondary : cellInfoBase22;
                if (locationRecord22.best != null) {
                    AmapLocation amapLocation3 = (AmapLocation) satelliteData.lastLocation;
                    boolean unchanged = false;
                    if (amapLocation3 != null) {
                        float f2 = amapLocation2.i;
                        // The bound grows with the location's i value: above 10 gives 2000, above
                        // 2 gives 500, otherwise 100. The cells count as unchanged only when h
                        // against the last stored location stays within that bound and both
                        // primary and secondary match the stored ones.
                        float f3 = f2 > 10.0f ? 2000.0f : f2 > 2.0f ? 500.0f : 100.0f;
                        unchanged = !(amapLocation2.h(amapLocation3) > f3) && LocationRecord2.sameCell(locationRecord22.primary, (CellInfoBase2) satelliteData.lastPrimary) && LocationRecord2.sameCell(locationRecord22.secondary, (CellInfoBase2) satelliteData.lastSecondary);
                    }
                    // Only a changed picture replaces the stored primary, secondary and location
                    // and is reported; an unchanged one leaves locationRecord2 null.
                    if (!unchanged) {
                        satelliteData.lastPrimary = locationRecord22.primary;
                        satelliteData.lastSecondary = locationRecord22.secondary;
                        satelliteData.lastLocation = amapLocation2;
                        CellUtils.prepare(locationRecord22.cells);
                        // storedCells stays locked while registered cells are stored with a fresh
                        // elapsed-realtime timestamp and then mirrored into pending, so pending
                        // holds the whole store, earlier entries included.
                        synchronized (((ArrayList) satelliteData.storedCells)) {
                            for (CellInfoBase2 cellInfoBase23 : (CopyOnWriteArrayList<CellInfoBase2>) locationRecord22.cells) {
                                if (cellInfoBase23 != null && cellInfoBase23.registered) {
                                    CellInfoBase2 copy = cellInfoBase23.copy();
                                    AppComponents.clock.getClass();
                                    copy.timestamp = SystemClock.elapsedRealtime();
                                    satelliteData.store(copy);
                                }
                            }
                            locationRecord22.pending.clear();
                            locationRecord22.pending.addAll((ArrayList) satelliteData.storedCells);
                        }
                        locationRecord2 = locationRecord22;
                    }
                }
            }
            LocationJumpFilter jumpFilter = (LocationJumpFilter) sharedState.jumpFilter;
            AmapLocation amapLocation4 = locationResult2.location;
            ArrayList wifiScans = locationResult2.wifiScans;
            boolean scanValid = locationResult2.scanValid;
            long scanTime = locationResult2.scanTime;
            ArrayList wifiList = (ArrayList) jumpFilter.third;
            ArrayList lastScans = (ArrayList) jumpFilter.first;
            if (scanValid) {
                // A valid scan is used only when its time is positive, it is under 2000 ms old
                // when i is at least 10 (3500 ms otherwise) and it is non-empty; an invalid, stale
                // or empty scan reports no wifi change, while a missing previous wifi location
                // keeps the initial true.
                int maxAge = amapLocation4.i >= 10.0f ? 2000 : 3500;
                if (scanTime > 0L && currentTimeMillis - scanTime < maxAge && wifiScans != null && wifiScans.size() > 0) {
                    AmapLocation lastWifiLocation = (AmapLocation) jumpFilter.second;
                    if (lastWifiLocation != null) {
                        float accuracy = amapLocation4.i;
                        // Example: i of 10 gives a 2000 ms age limit above but a threshold of 50
                        // here, because this test is strictly greater than 10.
                        if (accuracy > 10.0f) {
                            f = 200.0f;
                        } else if (accuracy > 2.0f) {
                            f = 50.0f;
                        }
                        // When h against the last wifi location exceeds the threshold the scan
                        // counts as changed; otherwise the access point lists are compared.
                        wifiChanged = amapLocation4.h(lastWifiLocation) > f;
                        if (!wifiChanged) {
                            boolean similar;
                            if (lastScans != null) {
                                int size = wifiScans.size();
                                int size1 = lastScans.size();
                                int total = size + size1;
                                List smaller;
                                List larger;
                                // BSSIDs of the larger list go into a map and the smaller list is
                                // probed, so each list is walked once; a BSSID repeated in the
                                // smaller list counts each time.
                                if (size > size1) {
                                    larger = wifiScans;
                                    smaller = lastScans;
                                } else {
                                    smaller = wifiScans;
                                    larger = lastScans;
                                }
                                HashMap hashMap = new HashMap(larger.size());
                                for (WifiScan wifiScan : (List<WifiScan>) larger) {
                                    hashMap.put(wifiScan.bssid, 1);
                                }
                                int overlap = 0;
                                for (WifiScan wifiScan : (List<WifiScan>) smaller) {
                                    if ((Integer) hashMap.get(wifiScan.bssid) != null) {
                                        overlap++;
                                    }
                                }
                                // Similar means the overlap is at least a quarter of both sizes
                                // added together. Example: 10 new and 10 old scans give total 20,
                                // so 5 shared BSSIDs pass (10 >= 10) and 4 do not (8 < 10).
                                similar = overlap * 2.0d >= total * 0.5d;
                            } else {
                                // Without a previous scan list the lists are never similar, so the
                                // scan counts as changed.
                                similar = false;
                            }
                            wifiChanged = !similar;
                        }
                    }
                } else {
                    wifiChanged = false;
                }
            } else {
                wifiChanged = false;
            }
            if (wifiChanged) {
                wifiList.clear();
                if (wifiScans != null) {
                    // Deduplicates by uniqueKey with the last scan per key winning, sorts with
                    // ScanComparator(1), keeps at most 40 and cuts each clone's ssid to 32
                    // characters, a null ssid becoming empty.
                    ArrayList unique = new ArrayList();
                    HashMap hashMap = new HashMap();
                    for (int i = 0; i < wifiScans.size(); i++) {
                        WifiScan wifiScan = (WifiScan) wifiScans.get(i);
                        hashMap.put(wifiScan.uniqueKey, wifiScan);
                    }
                    unique.addAll(hashMap.values());
                    Collections.sort(unique, new ScanComparator(1));
                    int size = unique.size();
                    if (size > 40) {
                        size = 40;
                    }
                    for (int i = 0; i < size; i++) {
                        WifiScan wifiScan = ((WifiScan) unique.get(i)).clone();
                        String ssid = wifiScan.ssid;
                        wifiScan.ssid = ssid != null ? ssid.substring(0, Math.min(32, ssid.length())) : "";
                        wifiList.add(wifiScan);
                    }
                }
                // The raw scan list, not the trimmed one, becomes the next comparison baseline,
                // and the current location becomes the wifi reference.
                lastScans.clear();
                lastScans.addAll(wifiScans);
                jumpFilter.second = amapLocation4;
            } else {
                // No change: wifiList becomes null so no wifi data is encoded.
                wifiList = null;
            }
            // Continues only when cells or wifi changed; updatePrevious receives previousLocation
            // and the current location before the check and buffer write below read
            // previousLocation.
            if (locationRecord2 != null || wifiList != null) {
                BaseCodec.updatePrevious((AmapLocation) sharedState.previousLocation, locationResult2.location);
                int maxAccuracy = BaseCodec.maxAccuracy;
                // When maxAccuracy is positive and previousLocation's i exceeds it, wifi entries
                // are dropped while any cell data is kept.
                if (maxAccuracy > 0 && ((AmapLocation) sharedState.previousLocation).i > maxAccuracy && wifiList != null && wifiList.size() > 0) {
                    wifiList.clear();
                }
                CopyOnWriteArrayList cells;
                // A segment still needs at least one cell or one wifi entry after that filtering.
                if (locationRecord2 != null && (cells = locationRecord2.cells) != null && cells.size() > 0 || wifiList != null && wifiList.size() > 0) {
                    boolean skipped = false;
                    try {
                        // With ratio r above zero, one result in every ceil(1/r) gets through: r =
                        // 0.25 skips three, sends the fourth and resets the counter to 0, while r
                        // above 1 sends every time. Zero or less disables sampling, and a failure
                        // here is logged and lets the result through.
                        double sampleRatio = CollectionSettings.sampleRatio;
                        if (sampleRatio > 0.0d) {
                            int i = sharedState.fpsCounter + 1;
                            if (!(i >= 1.0d / sampleRatio)) {
                                sharedState.fpsCounter = i;
                                skipped = true;
                            } else {
                                sharedState.fpsCounter = 0;
                            }
                        }
                    } catch (Throwable th) {
                        Logger2.warn("fpscl", th);
                    }
                    if (!skipped) {
                        UploadBufferBuilder uploadBufferBuilder = (UploadBufferBuilder) sharedState.uploadBuffer;
                        AmapLocation previousLocation = (AmapLocation) sharedState.previousLocation;
                        long j2 = locationResult2.timestampMillis;
                        com.loc.w3 robustFlatBufferBuilder = (RobustFlatBufferBuilder) uploadBufferBuilder.flatBuilder;
                        // The shared builder is restarted over uploadBufferBuilder's byte buffer
                        // for each segment.
                        robustFlatBufferBuilder.init((ByteBuffer) uploadBufferBuilder.byteBuffer);
                        byte[] bArr;
                        try {
                            int writeLocation = uploadBufferBuilder.writeLocation(previousLocation);
                            CopyOnWriteArrayList recordCells;
                            // -1 marks an absent part; the table holds the location in slot 0,
                            // wifi in slot 1 and the cell record in slot 2, and only positive
                            // offsets are added.
                            int writeLocationRecord = (locationRecord2 != null && (recordCells = locationRecord2.cells) != null && recordCells.size() > 0) ? uploadBufferBuilder.writeLocationRecord(locationRecord2) : -1;
                            int writeWifiInfos = (wifiList != null && wifiList.size() > 0) ? uploadBufferBuilder.writeWifiInfos(j2, wifiList) : -1;
                            int i2 = BufferConstants.tableSize;
                            robustFlatBufferBuilder.startObject(3);
                            robustFlatBufferBuilder.addOffset(0, writeLocation, 0);
                            if (writeLocationRecord > 0) {
                                robustFlatBufferBuilder.addOffset(2, writeLocationRecord, 0);
                            }
                            if (writeWifiInfos > 0) {
                                robustFlatBufferBuilder.addOffset(1, writeWifiInfos, 0);
                            }
                            robustFlatBufferBuilder.finish(robustFlatBufferBuilder.endObject());
                            // A build failure is logged and yields a segment with null bytes.
                            bArr = robustFlatBufferBuilder.sizedByteArray();
                        } catch (Throwable th2) {
                            Logger2.warn("fpsbld", th2);
                            bArr = null;
                        }
                        baseSegment = new BaseSegment(bArr, 0);
                    }
                }
            }
            // Set even when sampling skipped the result, so the next distance check starts from
            // here.
            sharedState.lastLocation = locationResult2.location;
        }
        // Bytes are passed through BaseUtils.encode and then encrypted with Logger2.getKey before
        // submission; without an uploader the built segment is dropped and false is returned.
        if (baseSegment != null && this.uploader != null) {
            baseSegment.bytes = CryptoHelper.encrypt(Logger2.getKey(), BaseUtils.encode(baseSegment.bytes));
            this.uploader.submit(baseSegment);
            if (Logger2.mode == 8) {
                PathUtils.record("fps_collect");
            }
            LogWriter.count(100755);
            if (!LocationState.enabled) {
                LogWriter.count(100756);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the next batch to send, or null when connection or uploader is unset, nothing is
     * pending, the poll yields no items, encoding gives null, or anything throws (logged). The
     * polled UploadRecord is attached to the returned segment.
     */
    public final BaseSegment loadPendingUpload() {
        DispatchHelper dispatchHelper = this.connection;
        BaseSegment baseSegment = null;
        if (dispatchHelper != null) {
            LocationJumpFilter locationJumpFilter = this.uploader;
            if (locationJumpFilter != null) {
                try {
                    UploadManager uploadManager = (UploadManager) locationJumpFilter.second;
                    ((DelegatingSink) AppComponents.modules.getSink()).getClass();
                    if (uploadManager.pendingSize(TelephonyStateProvider.INSTANCE.currentTime()) <= 0L) {
                        return baseSegment;
                    }
                    UploadManager uploadManager2 = (UploadManager) locationJumpFilter.second;
                    UploadRecord uploadRecord;
                    // Polling holds the UploadManager's monitor, so it never runs alongside other
                    // code synchronized on the same manager.
                    synchronized (uploadManager2) {
                        uploadRecord = uploadManager2.network.poll(1024L, true, 1);
                    }
                    byte[] encodeUploadData = UploadManager.encodeUploadData((UploadBufferBuilder) locationJumpFilter.third, uploadRecord);
                    if (encodeUploadData == null || uploadRecord == null || uploadRecord.items.size() <= 0) {
                        return baseSegment;
                    }
                    baseSegment = new BaseSegment(encodeUploadData, 0);
                    baseSegment.record = uploadRecord;
                    return baseSegment;
                } catch (Throwable th) {
                    Logger2.warn("upsavemgr", th);
                }
            }
        }
        return baseSegment;
    }

    /**
     * Stops the collector first, then, if an uploader exists, removes its config listener, marks
     * the upload scheduler stopped and posts a message to the scheduler's dispatcher while holding
     * the read lock.
     */
    public final void shutdown() {
        stopCollector();
        LocationJumpFilter locationJumpFilter = this.uploader;
        if (locationJumpFilter != null) {
            UploadManager uploadManager = (UploadManager) locationJumpFilter.second;
            ((ConfigHolder2) AppComponents.modules.getConfig()).removeListener(uploadManager.uploadCallback);
            UploadScheduler uploadScheduler = uploadManager.timer;
            ReentrantReadWriteLock reentrantReadWriteLock = uploadScheduler.lock;
            // stopped is set before the lock is taken; the read lock only covers reading
            // dispatcher and sending, and the finally block releases it even if sending throws.
            uploadScheduler.stopped = true;
            try {
                reentrantReadWriteLock.readLock().lock();
                DispatchHelper dispatchHelper = uploadScheduler.dispatcher;
                if (dispatchHelper != null) {
                    dispatchHelper.sendMessage(101);
                }
            } finally {
                reentrantReadWriteLock.readLock().unlock();
            }
        }
    }

    /**
     * Builds the SignalCollector from the current settings, handler and encoder on first call and
     * reuses it afterwards; returns at once once stopCollector has cleared handler, and logs any
     * error.
     */
    public final void startCollector() {
        if (this.handler == null) {
            return;
        }
        try {
            SignalCollector signalCollector = this.collector;
            if (signalCollector == null) {
                signalCollector = new SignalCollector((CollectionSettings) this.host.collectionSettings, this.handler, this.encoder);
                this.collector = signalCollector;
            }
            signalCollector.start();
        } catch (Throwable th) {
            Logger2.warn("CollectionManager", th);
        }
    }

    /**
     * Stops and releases the collector, clears handler and resets CellUtils, so later
     * startCollector calls do nothing; without a collector nothing happens and handler stays set.
     */
    public final void stopCollector() {
        try {
            if (this.handler != null) {
                SignalCollector signalCollector = this.collector;
                if (signalCollector != null) {
                    signalCollector.stop();
                    this.collector.release();
                    this.handler = null;
                    CellUtils.reset();
                }
            }
        } catch (Throwable th) {
            Logger2.warn("CollectionManager", th);
        }
    }
}

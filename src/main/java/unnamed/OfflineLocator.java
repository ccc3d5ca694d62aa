/*
 * Looks up stored positions for the current cell and Wi‑Fi scan in a local offline database, hands
 * them to LocationConfig.buildLocation, logs each attempt and counts how often each cell and
 * access point is seen. locateOffline drives one pass. queryOfflineRecord derives a key from the
 * best recent cell and reads its CL row. collectScanResult hashes up to 30 recent access points
 * and reads their AP rows. updateFrequencies then raises the usage counts, either inline or
 * through taskQueue. correctPositions checks a given fix against the stored cell and access point
 * positions and flags those that lie too far from it; release detaches the cache handler and, at
 * log level 8, stops the task queue and the worker thread.
 */
package unnamed;

import com.autonavi.jni.location.security.NativeCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class OfflineLocator {
    /**
     * Only its mode is read, in correctPositions, where mode 4 skips every distance check.
     */
    public ConfigState config;
    /**
     * Quit by release, but only when Logger2.level is 8.
     */
    public OfflineWorkerThread handlerThread;
    /**
     * Its lock guards its handler field; release swaps that handler to null under the write lock.
     */
    public OfflineCache cache;
    /**
     * Orders the recent Wi‑Fi items before the first 30 are kept in collectScanResult.
     */
    public WifiComparator wifiComparator;
    /**
     * Number of updateFrequencies calls since the last prune; the prune runs once it exceeds 20,
     * so on every 21st call.
     */
    public int writeCount;
    /**
     * isEnabled gates writing the locoff log line, and getThreshold is the largest fix accuracy
     * that correctPositions will act on.
     */
    public LocationPolicy policy;
    /**
     * When non-null and Logger2.level is 8, frequency updates are posted here instead of running
     * on the calling thread.
     */
    public DispatchHelper taskQueue;

    /**
     * Picks the single best recent cell from the snapshot, builds a text key and its hashed
     * numeric id, and reads the matching CL row. It does not return null: on a miss, an expired
     * row or a database error it returns a record with fromDb false that still carries the key and
     * id, so updateFrequencies can insert a new row for it.
     */
    public static ClusterRecord queryOfflineRecord(ScanSnapshot scanSnapshotParam) {
        String baseKey = "";
        try {
            if (scanSnapshotParam != null) {
                ArrayList recordList = new ArrayList();
                // Keeps only cells that are valid, active, recent enough and accepted by
                // ScanFilter.
                for (Iterator cellIterator = scanSnapshotParam.entries.iterator(); cellIterator.hasNext(); ) {
                    CellInfoBase2 cellInfoBase2 = (CellInfoBase2) cellIterator.next();
                    if (cellInfoBase2.valid && cellInfoBase2.active) {
                        // getClass here only throws a NullPointerException when clock is null; the
                        // time itself comes from System.currentTimeMillis.
                        AppConfig.clock.getClass();
                        // Age in whole seconds, truncated: a cell seen 75,900 ms ago has an age of
                        // 75.
                        int cellAge = (int) ((System.currentTimeMillis() - cellInfoBase2.timestamp) / 1000);
                        DeviceConfig deviceConfig = ((FrequencyConfig) LocationJumpFilter.getInstance().provider).deviceConfig;
                        // The 60 second default is replaced only when both deviceConfig and
                        // ScanFilter.config are non-null; with the default, a cell aged 75 is
                        // dropped.
                        int maxAge = 60;
                        if (deviceConfig != null) {
                            ScanConfig scanConfigLocal = ScanFilter.config;
                            if (scanConfigLocal != null) {
                                maxAge = scanConfigLocal.entryMaxAge;
                            }
                        }
                        if (cellAge < maxAge && ScanFilter.accepts(cellInfoBase2)) {
                            recordList.add(cellInfoBase2);
                        }
                    }
                }

                CellInfoBase2 sample = null;
                if (recordList.size() > 0) {
                    // After sorting by ScanFilter.comparator only the first cell is used; the
                    // others in the list play no further part.
                    Collections.sort(recordList, ScanFilter.comparator);
                    sample = (CellInfoBase2) recordList.get(0);
                }

                if (sample != null) {
                    // A CDMA cell that is not usable falls through to the generic branch and is
                    // keyed like any other cell if ScanFilter accepts it.
                    if (sample instanceof CdmaCellInfo && sample.isUsable()) {
                        CdmaCellInfo cdma = (CdmaCellInfo) sample;
                        baseKey = cdma.sid + ":" + cdma.nid + ":" + cdma.bid;
                    } else if (ScanFilter.accepts(sample)) {
                        StringBuilder sb = new StringBuilder();
                        int mcc;
                        // An unparseable first field becomes 0 rather than aborting, so a cell
                        // with first "x" and second "5" still yields a key starting "0:5:".
                        try {
                            mcc = Integer.parseInt(sample.first);
                        } catch (Exception e) {
                            mcc = 0;
                        }
                        sb.append(mcc);
                        sb.append(":");
                        int mnc;
                        try {
                            mnc = Integer.parseInt(sample.second);
                        } catch (Exception e) {
                            mnc = 0;
                        }
                        sb.append(mnc);
                        sb.append(":");
                        sb.append(sample.getSignal());
                        sb.append(":");
                        sb.append(sample.getLevel());
                        baseKey = sb.toString();
                    }
                }
            }

            // Stays -1 when no key was built or hashing throws; the CL query below still runs,
            // using the id "-1".
            long populatedKey = -1L;
            if (!StringUtils.isEmpty(baseKey)) {
                try {
                    populatedKey = AppConfig.codec.computeMac(baseKey);
                } catch (Throwable t) {
                    populatedKey = -1L;
                }
            }

            OfflineDatabase offlineDb = OfflineDatabase.getInstance();
            offlineDb.getClass();
            ClusterRecord offlineHit = null;
            CursorProxy offlineCursor = null;
            try {
                // Columns are read by index: column 5 is lastUpdate in seconds, compared against
                // the current time divided by 1000, and columns 1 to 4 go to the ClusterRecord
                // constructor in order.
                offlineCursor = offlineDb.locationDb.query("CL", OfflineDatabase.apColumns, "id=?",
                        new String[]{String.valueOf(populatedKey)}, null, null);

                if (offlineCursor != null && offlineCursor.moveToFirst()) {
                    long lastUpdate = offlineCursor.getLong(5);
                    long nowSeconds = System.currentTimeMillis() / 1000;
                    // cell records expire after 180 days
                    long expireTime = lastUpdate + 15552000L;
                    // A row past its expiry is deleted on read, so the next lookup for this key
                    // misses and later creates a fresh row.
                    if (expireTime > nowSeconds) {
                        offlineHit = new ClusterRecord(true, baseKey, populatedKey,
                                offlineCursor.getInt(1), offlineCursor.getInt(2),
                                offlineCursor.getInt(3), offlineCursor.getInt(4));
                        offlineHit.lastUpdate = lastUpdate;
                        long nowSeconds2 = System.currentTimeMillis() / 1000;
                        // older than 7 days counts as stale
                        long staleCheck = lastUpdate + 604800L;
                        // Example: a row last updated 8 days ago is 691,200 seconds old, which is
                        // more than 604,800, so it is stale and updateFrequencies adds the
                        // configured increment instead of 1.
                        if (staleCheck < nowSeconds2) {
                            offlineHit.stale = true;
                        }
                    } else {
                        offlineDb.locationDb.delete("CL", "id=?",
                                new String[]{String.valueOf(populatedKey)});
                    }
                }
            } catch (DatabaseException e) {
                // On a database error the location tables are rebuilt and the lookup is treated as
                // a miss.
                offlineDb.recreateLocationTables();
            } catch (Throwable t) {
                Logger2.logError("OfflineDatabase", Logger2.stackTraceOf(t));
            } finally {
                if (offlineCursor != null) {
                    try {
                        offlineCursor.close();
                    } catch (Throwable ignored) {
                    }
                }
            }

            ClusterRecord result = offlineHit;
            if (result == null) {
                // Miss record with fromDb false and zero counts; it keeps baseKey and populatedKey
                // so the CL row can be created later.
                result = new ClusterRecord(false, baseKey, populatedKey, 0, 0, 0, -1);
            }
            return result;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Builds one semicolon-separated log record: time in ms, event, flag, the braced list of
     * active valid cells, the encoded location, the access point map and the cluster. Any
     * Exception, such as one from a null argument, yields an empty string instead.
     */
    public static String buildLogString(ScanSnapshot snapshotParam, ExtendedLocation locationParam,
                                        ScanResult2 scanResultParam, ClusterRecord clusterParam,
                                        int event, boolean flag) {
        try {
            StringBuilder builder = new StringBuilder();
            AppConfig.clock.getClass();
            long nowMs = System.currentTimeMillis();
            builder.append(nowMs);
            builder.append(";");
            builder.append(event);
            builder.append(";");
            builder.append(flag);
            builder.append(";");
            builder.append("{");

            // Cell strings are joined with no separator between them.
            for (Iterator cellIterator = snapshotParam.entries.iterator(); cellIterator.hasNext(); ) {
                CellInfoBase2 cellInfoBase2 = (CellInfoBase2) cellIterator.next();
                if (cellInfoBase2.active && cellInfoBase2.valid) {
                    builder.append(cellInfoBase2.toString());
                }
            }
            builder.append("};");

            builder.append(LocationEncoder.encode(locationParam)).append(";")
                    .append(scanResultParam.accessPoints.toString()).append(";")
                    .append(clusterParam.toString());
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs one offline fix: lookups, optional location build, logging, frequency counting and an
     * event code for the outcome. Both a missing fix and any Throwable give null, so callers
     * cannot tell them apart by the return value.
     */
    public final ExtendedLocation locateOffline(ScanSnapshot scanSnapshot, int frequencyDeviceConfig,
                                                boolean cellOnly) {
        ExtendedLocation locationResult = null;
        boolean criteriaTriggered = false;
        try {
            ClusterRecord cluster = queryOfflineRecord(scanSnapshot);
            ScanResult2 scanResult = collectScanResult(scanSnapshot);

            if (!cellOnly) {
                // With cellOnly the location is never built, so the method returns null, yet it
                // still logs and counts the sightings.
                locationResult = LocationConfig.buildLocation(cluster, scanResult, frequencyDeviceConfig);
            }

            String logLine = "locoff:" + buildLogString(scanSnapshot, locationResult, scanResult,
                    cluster, frequencyDeviceConfig, cellOnly);
            Logger2.logInfo("offcore", logLine);
            if (this.policy.isEnabled()) {
                LogWriter.writeBytes(logLine.getBytes(), 100524);
            }

            // Counting is posted to taskQueue only at level 8 with a queue present; otherwise
            // updateFrequencies runs synchronously on this thread.
            if (Logger2.level == 8 && this.taskQueue != null) {
                this.taskQueue.post2(new FenceWriteTask(this, cluster, scanResult, 3));
            } else {
                updateFrequencies(cluster, scanResult);
            }

            // A positive frequencyDeviceConfig selects event 100035 over 100036 and also rejects
            // results whose provider is "file".
            if (frequencyDeviceConfig > 0) {
                criteriaTriggered = true;
            }
            if (locationResult == null) {
                return null;
            }

            // Example: frequencyDeviceConfig 2 and provider "file" write event 100507 and return
            // null; the same value with any other provider returns the fix.
            if (criteriaTriggered && "file".equals(locationResult.provider)) {
                LogWriter.writeEvent(100507);
                return null;
            }
            if (criteriaTriggered) {
                LogWriter.writeEvent(100035);
                return locationResult;
            }
            LogWriter.writeEvent(100036);
            return locationResult;
        } catch (Throwable t) {
            Logger2.logWarning("offcore", t);
            return null;
        }
    }

    /**
     * Compares an accurate enough cell-based fix with the stored cell cluster and stored access
     * points. Each one farther away than the two accuracies combined is flagged in
     * OfflineDatabase, and each such case is logged.
     */
    public final void correctPositions(ScanSnapshot scanSnapshot, ExtendedLocation correctedLoc,
                                       String logKey) {
        // Example: a fix with accuracy 80 against a threshold of 50 is ignored.
        if (this.policy == null || correctedLoc.accuracy > this.policy.getThreshold()) {
            return;
        }

        // Both database lookups run before the isCellBased check, so they also happen for fixes
        // that are then dropped.
        ClusterRecord cluster = queryOfflineRecord(scanSnapshot);
        ScanResult2 scanResult = collectScanResult(scanSnapshot);
        ConfigState configState = this.config;

        if (!correctedLoc.isCellBased()) {
            return;
        }

        // Only clusters read from the database with a frequency above 60 are checked.
        if (cluster.fromDb && cluster.frequency > 60) {
            try {
                BaseCodec codecA = AppConfig.codec;
                int latRaw = cluster.latRaw;
                codecA.getClass();
                int latValue;
                try {
                    // The raw stored value is passed through NativeCore.cd; if that throws, 0 is
                    // used and the warning is logged.
                    latValue = NativeCore.cd(latRaw);
                } catch (Throwable t) {
                    Logger2.logWarning("a", t);
                    latValue = 0;
                }
                BaseCodec codecB = AppConfig.codec;
                int lonRaw = cluster.lonRaw;
                codecB.getClass();
                int lonValue;
                try {
                    lonValue = NativeCore.cd(lonRaw);
                } catch (Throwable t) {
                    Logger2.logWarning("a", t);
                    lonValue = 0;
                }

                ExtendedLocation clusterCenter = new ExtendedLocation();
                // The value is divided by 1e6 to get degrees, for example 31234567 becomes
                // 31.234567.
                clusterCenter.setLatitude(latValue / 1.0E6);
                clusterCenter.setLongitude(lonValue / 1.0E6);
                clusterCenter.accuracy = cluster.accuracy;

                if (configState.mode == 4) {
                    clusterCenter = null;
                }

                if (clusterCenter != null) {
                    double distance = correctedLoc.distanceTo(clusterCenter);
                    // Example: fix accuracy 30, cluster accuracy 200 and distance 250 give 250 >
                    // 230, so the cluster is flagged and logged.
                    if (distance > correctedLoc.accuracy + cluster.accuracy) {
                        OfflineDatabase.getInstance().flagCluster(cluster);

                        StringBuilder sb = new StringBuilder();
                        sb.append("cellCorrect: ");
                        sb.append(logKey);
                        sb.append(",");
                        sb.append(LocationEncoder.encode(correctedLoc));
                        sb.append(",");
                        sb.append(distance);
                        sb.append(",");
                        sb.append(cluster.toString());
                        LogWriter.writeBytes(sb.toString().getBytes(), 100038);
                    }
                }
            } catch (Exception e) {
            }
        }

        // Parallel lists: index i of distList holds the distance for apList entry i.
        ArrayList apList = new ArrayList();
        ArrayList distList = new ArrayList();

        StringBuilder correctLog = new StringBuilder();
        for (AccessPointRecord ap : scanResult.accessPoints.values()) {
            // Each access point is handled in its own try block, so an exception on one does not
            // stop the checks on the rest.
            if (ap.known && ap.frequency > 60) {
                try {
                    BaseCodec codecInner = AppConfig.codec;
                    int latRaw = ap.latRaw;
                    codecInner.getClass();
                    int apLatVal;
                    try {
                        apLatVal = NativeCore.cd(latRaw);
                    } catch (Throwable t) {
                        Logger2.logWarning("a", t);
                        apLatVal = 0;
                    }

                    BaseCodec codecLon2 = AppConfig.codec;
                    int lonRaw = ap.lonRaw;
                    codecLon2.getClass();
                    int apLonVal;
                    try {
                        apLonVal = NativeCore.cd(lonRaw);
                    } catch (Throwable t) {
                        Logger2.logWarning("a", t);
                        apLonVal = 0;
                    }

                    ExtendedLocation apLoc = new ExtendedLocation();
                    apLoc.setLatitude(apLatVal / 1.0E6);
                    apLoc.setLongitude(apLonVal / 1.0E6);
                    apLoc.accuracy = ap.accuracy;

                    if (configState.mode == 4) {
                        apLoc = null;
                    }

                    if (apLoc != null) {
                        double apDistance = correctedLoc.distanceTo(apLoc);
                        // Same rule as for the cluster: flagged when the distance exceeds the fix
                        // accuracy plus the access point accuracy.
                        if (apDistance > correctedLoc.accuracy + ap.accuracy) {
                            OfflineDatabase.getInstance().flagAccessPoint(ap);
                            distList.add(apDistance);
                            apList.add(ap);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        // Written as key,location, followed by one "[distance,ap]," group per flagged access
        // point, trailing comma included.
        if (apList.size() > 0) {
            correctLog.append(logKey).append(",");
            correctLog.append(LocationEncoder.encode(correctedLoc));
            correctLog.append(",");
            for (int i = 0; i < apList.size(); i++) {
                correctLog.append("[");
                correctLog.append(distList.get(i));
                correctLog.append(",");
                correctLog.append(apList.get(i).toString());
                correctLog.append("],");
            }
            LogWriter.writeBytes(("wifiCorrect: " + correctLog.toString()).getBytes(), 100038);
        }
    }

    /**
     * Counts one sighting for the cell key and for every access point in the scan. Existing rows
     * get their frequency raised by 1, or by the configured increment when stale, and new ids are
     * inserted. It then raises a per-key counter in the separate event database and prunes
     * OfflineDatabase on every 21st call.
     */
    public final void updateFrequencies(ClusterRecord clusterParam, ScanResult2 scanResultParam) {
        try {
            OfflineDatabase offlineDb = OfflineDatabase.getInstance();
            ReentrantReadWriteLock lock = offlineDb.lock;
            long pendingMac = clusterParam.cellId;
            String clKey = clusterParam.key;

            // With an empty key, as when no cell passed the filters, the CL step is skipped but
            // access points are still counted.
            if (!StringUtils.isEmpty(clKey)) {
                ContentValuesHolder values = new ContentValuesHolder();
                // Writes are done under the shared read lock, so several writers may run together
                // and are held off only while another holder takes the write lock.
                lock.readLock().lock();
                try {
                    if (clusterParam.fromDb) {
                        // stale records are bumped by the configured increment instead of 1
                        offlineDb.statsDb.execSqlSafe("update CL set frequency = frequency + "
                                + (clusterParam.stale
                                        ? ((FrequencyConfig) LocationJumpFilter.getInstance().provider).getIncrement()
                                        : 1)
                                + " where id = " + pendingMac);
                    } else {
                        // New key: the row is filled and inserted, then incrementFrequency runs;
                        // it also runs after a failed insert, once the tables have been rebuilt.
                        OfflineDatabase.fillClValues(values, pendingMac, clKey, 0L);
                        LocationDbHelper2 writeDb = offlineDb.statsDb;
                        try {
                            writeDb.insertWithOnConflict("CL", values, 4);
                        } catch (DatabaseException e) {
                            offlineDb.recreateStatsTables();
                        }
                        offlineDb.incrementFrequency("CL", pendingMac, values);
                    }
                } catch (Throwable t) {
                    Logger2.logError("OfflineDatabase", Logger2.stackTraceOf(t));
                } finally {
                    lock.readLock().unlock();
                }
            }

            OfflineDatabase dbField = OfflineDatabase.getInstance();
            ReentrantReadWriteLock lockField = dbField.lock;
            LocationDbHelper2 writerField = dbField.statsDb;
            HashMap<Long, AccessPointRecord> accessMap = scanResultParam.accessPoints;

            // The AP step runs only when the scan produced at least one hashed access point.
            if (accessMap != null && accessMap.size() > 0) {
                Iterator<Map.Entry<Long, AccessPointRecord>> iterator = scanResultParam.accessPoints.entrySet().iterator();
                ContentValuesHolder tempValues = new ContentValuesHolder();
                lockField.readLock().lock();
                try {
                    // setTransactionSuccessful is reached only if the whole loop finishes without
                    // throwing; a failed insert inside the loop is caught there and does not end
                    // it.
                    writerField.beginTransaction();
                    while (iterator.hasNext()) {
                        AccessPointRecord apEntry = iterator.next().getValue();
                        if (apEntry == null) {
                            continue;
                        }

                        // Rows found in collectScanResult (known) are updated in place; the rest
                        // are inserted and counted.
                        if (apEntry.known) {
                            String sql = "update AP set frequency = frequency + "
                                    + (apEntry.stale
                                            ? ((FrequencyConfig) LocationJumpFilter.getInstance().provider).getIncrement()
                                            : 1)
                                    + " where id = " + apEntry.id;
                            writerField.execSqlSafe(sql);
                        } else {
                            OfflineDatabase.fillClValues(tempValues, apEntry.id, null, apEntry.key);
                            LocationDbHelper2 writer = dbField.statsDb;
                            try {
                                writer.insertWithOnConflict("AP", tempValues, 4);
                            } catch (DatabaseException e) {
                                dbField.recreateStatsTables();
                            }
                            dbField.incrementFrequency("AP", apEntry.id, tempValues);
                        }
                    }
                    writerField.setTransactionSuccessful();
                } catch (Throwable t) {
                    Logger2.logError("OfflineDatabase", Logger2.stackTraceOf(t));
                } finally {
                    try {
                        // endTransaction runs first and its failure is swallowed, so the read lock
                        // is released in every case.
                        writerField.endTransaction();
                    } catch (Throwable ignored) {
                    }
                    lockField.readLock().unlock();
                }
            }

            EventManager eventMgr = EventManager.getInstance();

            Object lockObj = eventMgr.lock;
            // The event database is created and opened at most once, under eventMgr.lock, so
            // callers racing here share one instance.
            synchronized (lockObj) {
                if (eventMgr.database == null) {
                    AppConfig.eventConfig.getClass();
                    LocationDbHelper2 ev = SensorCache.getOrCreate(2, "OffEvent.db");
                    eventMgr.database = ev;
                    ev.open(new FrequencyConfig(eventMgr, 9));
                }
            }

            String eventKey = clusterParam.key;
            if (!StringUtils.isEmpty(eventKey)) {
                // Colons become underscores for the ACL id, for example "1:2:3:4" becomes
                // "1_2_3_4".
                String flatKey = eventKey.replace(":", "_");
                CursorProxy cursor = null;
                try {
                    cursor = eventMgr.database.query(
                            "ACL",
                            new String[]{"frequency"},
                            "id=?",
                            new String[]{flatKey},
                            null, null);

                    int existing = 0;
                    if (cursor != null && cursor.moveToFirst()) {
                        existing = cursor.getInt(0);
                    }

                    // A missing row and a stored count of 0 both take the insert path with
                    // frequency 1; any other count is rewritten as count + 1.
                    if (existing == 0) {
                        ContentValuesHolder freqValues = new ContentValuesHolder();
                        freqValues.values.put("id", flatKey);
                        freqValues.putInt(1, "frequency");
                        eventMgr.database.insert("ACL", freqValues);
                    } else {
                        ContentValuesHolder freqValues = new ContentValuesHolder();
                        freqValues.putInt(existing + 1, "frequency");
                        eventMgr.database.update("ACL", freqValues, "id=?", new String[]{flatKey});
                    }
                } catch (DatabaseException dbEx) {
                    // Reopens the event database only while retries is below 3; the counter is
                    // only raised here.
                    if (eventMgr.retries < 3) {
                        eventMgr.retries++;
                        eventMgr.reopen();
                    }
                } catch (Throwable t) {
                    Logger2.logError("offevnmgr", Logger2.stackTraceOf(t));
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }

            // Example: the 21st call makes writeCount 21, which triggers pruneLeastUsed and resets
            // the count to 0.
            this.writeCount++;
            if (this.writeCount > 20) {
                OfflineDatabase.getInstance().pruneLeastUsed();
                this.writeCount = 0;
            }
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Keeps the recent Wi‑Fi items, orders them with wifiComparator, hashes the MACs of up to 30
     * of them into accessPoints and fills each record from its AP row. Strong rows, with frequency
     * above 60, are counted and described in keysBuilder and detailBuilder. On a database error
     * the result is still returned, with records left unknown.
     */
    public final ScanResult2 collectScanResult(ScanSnapshot scanSnapshot) {
        long macValue;
        try {
            ScanResult2 result = new ScanResult2();
            result.wifiCount = 0;
            result.accessPoints = new HashMap();
            result.strongCount = 0;
            result.keysBuilder = new StringBuilder();
            result.detailBuilder = new StringBuilder();

            StringBuilder idBuilder = new StringBuilder();

            WifiScanItem wifiItem;
            if (scanSnapshot.wifiItems.size() > 0) {
                ArrayList<WifiScanItem> filtered = new ArrayList<WifiScanItem>();

                for (Iterator<WifiScanItem> iter = scanSnapshot.wifiItems.iterator(); iter.hasNext(); ) {
                    wifiItem = iter.next();
                    if (wifiItem == null) {
                        continue;
                    }

                    AppConfig.clock.getClass();
                    int age = (int) ((System.currentTimeMillis() - wifiItem.timestamp) / 1000);

                    DeviceConfig deviceConfig = ((FrequencyConfig)
                            LocationJumpFilter.getInstance().provider).deviceConfig;
                    // Default maximum age is 16 seconds, replaced by wifiItemMaxAge only when
                    // deviceConfig and ScanFilter.config are both set; items at or above the limit
                    // are dropped.
                    int threshold = 16;
                    if (deviceConfig != null) {
                        ScanConfig scanConfig = ScanFilter.config;
                        if (scanConfig != null) {
                            threshold = scanConfig.wifiItemMaxAge;
                        }
                    }

                    if (age < threshold) {
                        filtered.add(wifiItem);
                    }
                }

                Collections.sort(filtered, this.wifiComparator);
                // At most 30 items are hashed; with 45 recent items only the first 30 in
                // comparator order are used.
                result.wifiCount = Math.min(filtered.size(), 30);
                boolean firstEntry = true;
                for (int i = 0; i < result.wifiCount; i++) {
                    wifiItem = filtered.get(i);
                    if (wifiItem == null) {
                        continue;
                    }

                    // Items whose hash fails (-1) are left out of both the id list and the map;
                    // two items hashing to the same id keep only the later record in the map.
                    String normalizedMac = BaseUtils.normalize(wifiItem.mac);

                    macValue = -1L;
                    try {
                        BaseCodec codec = AppConfig.codec;
                        macValue = codec.computeMac(normalizedMac);
                    } catch (Throwable t) {
                        macValue = -1L;
                    }

                    // The firstEntry flag places commas only between ids, giving for example
                    // "11,22,33".
                    if (macValue != -1L) {
                        if (firstEntry) {
                            firstEntry = false;
                        } else {
                            idBuilder.append(',');
                        }
                        idBuilder.append(macValue);

                        AccessPointRecord apRecord = new AccessPointRecord();
                        apRecord.id = macValue;
                        apRecord.key = wifiItem.mac;
                        apRecord.name = wifiItem.name;
                        result.accessPoints.put(macValue, apRecord);
                    }
                }
            }

            String idList = idBuilder.toString();
            OfflineDatabase offlineDb = OfflineDatabase.getInstance();
            offlineDb.getClass();

            CursorProxy cursor = null;
            try {
                // One query fetches every candidate row, using the comma list built above as the
                // IN set.
                cursor = offlineDb.locationDb.query("AP", OfflineDatabase.apColumns,
                        "id IN (" + idList + ")", null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    long macKey;
                    StringBuilder detail;
                    while (!cursor.isAfterLast()) {
                        macKey = cursor.getLong(0);
                        long lastUpdate = cursor.getLong(5);

                        long nowSeconds = System.currentTimeMillis() / 1000;
                        // access point records expire after 90 days
                        long expireAt = lastUpdate + 7776000L;
                        // Rows older than the expiry are deleted and skipped, so their access
                        // points stay unknown for this scan.
                        if (expireAt < nowSeconds) {
                            offlineDb.locationDb.delete("AP", "id=?",
                                    new String[]{String.valueOf(macKey)});
                            cursor.moveToNext();
                            continue;
                        }

                        int lonVal = cursor.getInt(1);
                        int latVal = cursor.getInt(2);
                        int accuracyVal = cursor.getInt(3);
                        int freqVal = cursor.getInt(4);

                        // Rows whose id is not in the map are ignored.
                        AccessPointRecord target = result.accessPoints.get(macKey);
                        if (target != null) {
                            target.known = true;
                            target.frequency = freqVal;
                            target.lonRaw = lonVal;
                            target.latRaw = latVal;
                            target.lastUpdate = lastUpdate;
                            target.accuracy = accuracyVal;

                            // Only strong rows feed strongCount and both builders, each entry
                            // ending in ";".
                            if (freqVal > 60) {
                                result.strongCount++;
                                result.keysBuilder.append(target.key).append(";");
                                result.detailBuilder.append(latVal).append(",")
                                        .append(lonVal).append(",")
                                        .append(accuracyVal).append(",")
                                        .append(target.name).append(";");
                            }

                            long nowSeconds2 = System.currentTimeMillis() / 1000;
                            // older than 7 days counts as stale
                            long staleCheck = lastUpdate + 604800L;
                            if (staleCheck < nowSeconds2) {
                                target.stale = true;
                            }
                        }
                        cursor.moveToNext();
                    }

                    detail = result.detailBuilder;
                    // Only the detail string loses its final ";", for example "1,2,30,a;3,4,40,b";
                    // keysBuilder keeps its trailing ";".
                    if (detail.length() > 0) {
                        StringBuilder detailTrimmed = result.detailBuilder;
                        detailTrimmed.deleteCharAt(detailTrimmed.length() - 1);
                    }
                }
            } catch (DatabaseException e) {
                offlineDb.recreateLocationTables();
            } catch (Throwable t) {
                Logger2.logError("OfflineDatabase", Logger2.stackTraceOf(t));
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable ignored) {
                    }
                }
            }

            return result;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Detaches the cache handler under the write lock, then clears its callbacks and sends it
     * message 4 outside the lock. At log level 8 it also empties and drops taskQueue and quits
     * handlerThread.
     */
    public final void release() {
        ReentrantReadWriteLock lock = this.cache.lock;
        DispatchHelper handler;

        lock.writeLock().lock();
        try {
            // Taking and nulling the handler in one locked step means code that reads
            // cache.handler under the read lock sees either the old handler or null.
            handler = this.cache.handler;
            this.cache.handler = null;
        } finally {
            lock.writeLock().unlock();
        }

        // The handler is called after the lock is released, so the lock is not held during these
        // calls.
        if (handler != null) {
            handler.removeAllCallbacks();
            handler.sendEmptyMessage(4);
        }

        if (Logger2.level == 8) {
            DispatchHelper queue = this.taskQueue;
            if (queue != null) {
                queue.removeAllCallbacks();
                this.taskQueue = null;
            }
            if (this.handlerThread != null) {
                this.handlerThread.quit();
            }
        }
    }
}

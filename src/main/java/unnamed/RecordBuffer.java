/*
 * Buffers records in memory and writes them to a database in batches on a handler's looper thread.
 * start builds the handler once and moves state from 0 to 1; pause and stop move it to 2, cancel
 * queued callbacks, store what is buffered and drop the handler. write, addItem and addPacket add
 * records and grow totalSize; reaching a size limit stores at once, otherwise one delayed message
 * 2 is queued to store later. The read-write lock puts lifecycle changes (write lock) against
 * handler use (read lock), while records, totalSize and storeScheduled change without it.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public final class RecordBuffer {

    /**
     * Null before start and after pause or stop; code that posts to it checks for null under the
     * read lock first.
     */
    public DispatchHelper handler;
    /**
     * Estimated bytes buffered since the last store; reset to 0 whenever a store runs.
     */
    public long totalSize;
    /**
     * True while a delayed message 2 is queued, so repeated adds queue at most one timed store
     * until a store clears it.
     */
    public boolean storeScheduled;
    /**
     * Holds a FrequencyConfig once started and is cast at each use; stop can set it back to null.
     */
    public Object config;
    /**
     * 0 before start, 1 while running, 2 after pause or stop; start only acts from 0, so a buffer
     * runs at most once.
     */
    public int state;

    public ArrayList records;
    public ReentrantReadWriteLock lock;

    /**
     * Only this constructor creates the lock and the record list.
     */
    public RecordBuffer() {
        state = 0;
        lock = new ReentrantReadWriteLock();
        records = new ArrayList();
    }

    // Leaves the lock and the record list unset.
    public RecordBuffer(int unused) {
    }

    /**
     * A null business only raises the runtime message error. Otherwise, under the write lock, a
     * first call stores the config, builds the handler from business and moves to state 1, and
     * later calls change nothing.
     */
    public void start(FrequencyConfig config, ControllerHost business) {
        if (business == null) {
            Errors.throwRuntimeMessage("business 和 looper 都不能为 null");
            return;
        }
        try {
            lock.writeLock().lock();
            if (state == 0) {
                this.config = config;
                handler = HandlerFactory.create(business, new FrequencyConfig(this, 10));
                // Off the looper thread message 4 is posted to the handler; on it, config is only
                // checked for null.
                if (Looper.myLooper() == business.looper) {
                    ((FrequencyConfig) this.config).getClass();
                } else {
                    handler.sendEmptyMessage(4);
                }
                state = 1;
            }
        }
        finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Only a running buffer is paused: queued callbacks are removed, the buffer goes through
     * flushData directly on the looper thread or via message 3 elsewhere, and the handler is
     * dropped so later write calls are ignored.
     */
    public void pause() {
        lock.writeLock().lock();
        try {
            if (state == 1) {
                state = 2;
                handler.removeAllCallbacks();
                if (Looper.myLooper() == ((ControllerHost) handler.host).looper) {
                    flushData();
                } else {
                    handler.sendEmptyMessage(3);
                }
                handler = null;
            }
        }
        finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Like pause, except that on the looper thread the buffer is stored through prepareStorage and
     * config is then cleared; off it, message 3 is posted instead.
     */
    public void stop() {
        lock.writeLock().lock();
        try {
            if (state == 1) {
                state = 2;
                handler.removeAllCallbacks();
                if (Looper.myLooper() == ((ControllerHost) handler.host).looper) {
                    prepareStorage();
                    ((FrequencyConfig) config).getClass();
                    config = null;
                } else {
                    handler.sendEmptyMessage(3);
                }
                handler = null;
            }
        }
        finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Writes buffered ByteSegment sizes through the store's DbManager, making room first when
     * needed, and ends with an empty buffer unless an exception escapes before the final clear.
     */
    public void flushData() {
        storeScheduled = false;
        final FrequencyConfig frequencyConfig = (FrequencyConfig) config;
        long pendingSize = totalSize;
        DbManager dbManager = (DbManager) ((ComponentHolder) frequencyConfig.store).dbManager;
        flush:
        {
            // Frees room first when the stored data plus this batch would reach 10 MB.
            if (pendingSize >= 4611686018427387903L
                    || dbManager.dataSize + dbManager.extraSize + pendingSize >= 10485760L) {
                // At least 200 KiB is freed: 50000 pending bytes ask for 204800, 300000 ask for
                // 300000. A first trim with false runs, and only what it failed to free is asked
                // of a second trim with true.
                long needed = Math.max(200L * 1024, pendingSize);
                try {
                    long freed = dbManager.trim(needed, false);
                    if (freed < needed) {
                        dbManager.trim(needed - freed, true);
                    }
                } catch (Exception exception) {
                    Logger2.logThrowable("DbManager", exception);
                    // A failed trim skips the insert, but the buffered records are still cleared
                    // below.
                    break flush;
                }
            }
            final ArrayList arrayList = records;
            if (arrayList != null && arrayList.size() != 0) {
                DbManager manager = (DbManager) ((ComponentHolder) ((FrequencyConfig) config).store).dbManager;
                try {
                    AppComponents.clock.getClass();
                    System.currentTimeMillis();
                    ArrayList entries = new ArrayList();
                    long baseSize = 0L;
                    long otherSize = 0L;
                    Iterator iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        ByteSegment segment = (ByteSegment) iterator.next();
                        Timestamp timestamp = new Timestamp();
                        // Each segment is sized as its data length plus 17 (17 when data is null),
                        // so a 100-byte segment counts 117; the inserted rows carry only these
                        // sizes, with type 0 summed into dataSize and every other type into
                        // extraSize.
                        timestamp.millis = (segment.data == null ? 17 : segment.data.length + 17);
                        entries.add(timestamp);
                        if (segment.type == 0) {
                            baseSize += timestamp.millis;
                        } else {
                            otherSize += timestamp.millis;
                        }
                    }
                    // The DbManager counters grow only after insertAll returns; a
                    // DatabaseException calls recover instead, and any other exception is only
                    // logged.
                    manager.helper.insertAll(entries, "base");
                    manager.dataSize += baseSize;
                    manager.extraSize += otherSize;
                } catch (DatabaseException exception) {
                    manager.recover();
                } catch (Exception exception) {
                    Logger2.logWarn("DbManager", Logger2.stackTraceToString(exception));
                }
            }
        }
        // Cleared even when the trim or insert failed, so those records are not retried.
        records.clear();
        totalSize = 0L;
    }

    /**
     * The read lock lets writes run together while blocking lifecycle changes; on the looper
     * thread the item is added at once, elsewhere it is posted as message 1, and with no handler
     * it is dropped.
     */
    public void write(DataItem paramDataItem) {
        try {
            lock.readLock().lock();
            if (handler != null) {
                if (Looper.myLooper() == ((ControllerHost) handler.host).looper) {
                    addItem(paramDataItem);
                } else {
                    handler.sendMessage2(1, paramDataItem);
                }
            }
        }
        finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Adds a segment sized as data length plus 17. Once totalSize reaches 10240, any pending
     * message 2 is cancelled and flushData runs now: three 4000-byte segments give 3 × 4017 =
     * 12051 and flush on the third add. Below the limit a store is queued after 60000 ms, once per
     * batch.
     */
    public void addPacket(ByteSegment paramByteSegment) {
        records.add(paramByteSegment);
        totalSize += paramByteSegment.data == null ? 17L : paramByteSegment.data.length + 17;
        ((FrequencyConfig) config).getClass();
        if (totalSize >= 10240L) {
            LogWriter.logEvent(100802);
            try {
                lock.readLock().lock();
                if (handler != null) {
                    handler.removeMessages2(2);
                }
            } finally {
                lock.readLock().unlock();
            }
            flushData();
            return;
        }
        if (!storeScheduled) {
            try {
                lock.readLock().lock();
                if (handler != null) {
                    ((FrequencyConfig) config).getClass();
                    handler.sendEmptyMessageDelayed(2, 60000L);
                }
            } finally {
                lock.readLock().unlock();
            }
            storeScheduled = true;
        }
    }

    /**
     * Same pattern as addPacket, but with limits from the session config and prepareStorage as the
     * store step.
     */
    public void addItem(DataItem paramDataItem) {
        records.add(paramDataItem);
        totalSize += paramDataItem.getSize();
        FrequencyConfig frequencyConfig = (FrequencyConfig) config;
        long bufferSize;
        // For type 13, bufferSize defaults to 100; for every other type, to 30000.
        switch (frequencyConfig.type) {
            case 13:
                bufferSize = ((JSONObject) ((TargetConfig) frequencyConfig.store).session.config)
                        .optLong("bufferSize", 100L);
                break;
            default:
                bufferSize = ((TargetStore) frequencyConfig.store).session.config.optLong("bufferSize", 30000L);
                break;
        }
        if (totalSize >= bufferSize) {
            try {
                lock.readLock().lock();
                if (handler != null) {
                    handler.removeMessages2(2);
                }
            } finally {
                lock.readLock().unlock();
            }
            prepareStorage();
        }
        else {
            // storePeriod picks the delay the same way: 60000 ms by default for type 13, 120000 ms
            // otherwise.
            if (!storeScheduled) {
                try {
                    lock.readLock().lock();
                    if (handler != null) {
                        FrequencyConfig current = (FrequencyConfig) config;
                        long storePeriod;
                        switch (current.type) {
                            case 13:
                                storePeriod = ((JSONObject) ((TargetConfig) current.store).session.config)
                                        .optLong("storePeriod", 60000L);
                                break;
                            default:
                                storePeriod = ((TargetStore) current.store).session.config
                                        .optLong("storePeriod", 120000L);
                                break;
                        }
                        handler.sendEmptyMessageDelayed(2, storePeriod);
                    }
                } finally {
                    lock.readLock().unlock();
                }
                storeScheduled = true;
            }
        }
    }

    /**
     * Stores the buffered records in two phases chosen by config type: first it checks the table's
     * size limit and makes room, setting trim when the write may proceed, then it writes only if
     * trim is true. Whether or not anything was written, the buffer is emptied at the end.
     */
    public void prepareStorage() {
        storeScheduled = false;
        FrequencyConfig frequencyConfig = (FrequencyConfig) config;
        long pendingSize = totalSize;
        boolean trim = false;

        switch (frequencyConfig.type) {
            default: {
                TargetStore data = (TargetStore) frequencyConfig.store;
                CursorProxy result = null;
                try {
                    result = data.dataSink.query(
                            data.tag,
                            new String[]{"sum(size)"},
                            null, null, null, null);
                    // The table total is sum(size): with 5000 pending and 998000 stored, 1003000
                    // exceeds the default maxSizeInDB of 1000000, so trimCache gets an overflow of
                    // 3000 and its result decides trim; within the limit trim is true.
                    if (result != null && result.moveToFirst()) {
                        long dbSize = result.getLong(0);
                        if (pendingSize + dbSize > data.session.config.optLong("maxSizeInDB", 1_000_000L)) {
                            long overflow = pendingSize + dbSize
                                    - data.session.config.optLong("maxSizeInDB", 1_000_000L);
                            trim = frequencyConfig.trimCache(dbSize, overflow);
                        } else {
                            trim = true;
                        }
                    } else {
                        // A null or empty query result leaves trim false, so this batch is not
                        // written.
                        Logger2.logWarn(data.logTag, "prepareStorageForDataSize- DB - ERROR");
                    }
                } catch (Exception e) {
                    Logger2.logThrowable(data.logTag, e);
                } finally {
                    CellIdentityReflection.closeQuietly(result);
                }
                break;
            }
            case 13: {
                // Each stored count row is estimated at 24 bytes.
                long totalBytes;
                long rowCount;
                try {
                    // Type 13 counts every pending and stored row as 24 bytes against maxSizeInDB,
                    // default 500000.
                    totalBytes = pendingSize * 24;

                    TargetConfig targetConfig = (TargetConfig) frequencyConfig.store;
                    UptunnelStore store = targetConfig.store;
                    String tableName = targetConfig.tableName;
                    store.getClass();

                    try {
                        rowCount = ((LocationDbHelper2) store.store).count2(tableName);
                    } catch (DatabaseException e) {
                        Logger2.logErrorWithMessage("DBProvider", e.getMessage(), e);
                        // A failed count recreates the tables and is treated as zero rows.
                        store.retryCreateTables();
                        rowCount = 0;
                    }
                } catch (Exception e) {
                    Logger2.logThrowable("NewCountTunnel", e);
                    break;
                }

                totalBytes += rowCount * 24;
                if (totalBytes <= ((JSONObject) ((TargetConfig) frequencyConfig.store).session.config).optLong("maxSizeInDB", 500_000L)) {
                    trim = true;
                    break;
                }
                long overflow = totalBytes - ((JSONObject) ((TargetConfig) frequencyConfig.store).session.config).optLong("maxSizeInDB", 500_000L);

                TargetConfig tc = (TargetConfig) frequencyConfig.store;
                UptunnelStore ds = tc.store;
                String tn = tc.tableName;

                AppComponents.clock.getClass();
                // Rows older than validityTimeInDB, default ten days in milliseconds, are removed
                // first, and each deleted row takes 24 bytes off the overflow.
                int deleted = ds.delete(tn, "time < ?", new String[]{
                        String.valueOf(System.currentTimeMillis() - ((JSONObject) tc.session.config).optLong("validityTimeInDB", 86_400_000L * 10))
                });

                if (deleted > 0) {
                    overflow -= deleted * 24;
                }

                // Rounds up to whole rows: an overflow of 50 bytes gives 50 / 24 = 2 plus 1 for
                // the remainder, so 3 rows; zero or less means the age purge made enough room.
                long limitRows = overflow / 24 + (overflow % 24 > 0 ? 1 : 0);
                if (limitRows <= 0) {
                    trim = true;
                    break;
                }
                CursorProxy cursor;
                try {
                    TargetConfig tc2 = (TargetConfig) frequencyConfig.store;
                    // Reads the single ID at offset limitRows - 1 of a query with no ordering,
                    // then deletes every row whose ID is at or below it; trim is true only if some
                    // row was removed.
                    cursor = tc2.store.query(tc2.tableName, new String[]{"ID"}, null, null, null,
                            (limitRows - 1) + ", 1");
                } catch (Exception e) {
                    Logger2.logThrowable("NewCountTunnel", e);
                    break;
                }
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        long id = cursor.getLong(0);
                        TargetConfig tc3 = (TargetConfig) frequencyConfig.store;
                        int removed = tc3.store.delete(tc3.tableName, "ID <= ?", new String[]{
                                String.valueOf(id)
                        });
                        trim = removed > 0;
                    }
                } catch (Exception e) {
                    Logger2.logThrowable("NewCountTunnel", e);
                } finally {
                    CellIdentityReflection.closeQuietly(cursor);
                }
                break;
            }
        }


        if (trim) {
            FrequencyConfig current = (FrequencyConfig) config;
            switch (current.type) {
                default: {
                    TargetStore data = (TargetStore) current.store;

                    if (records.size() > 0) {
                        // Every buffered record is cast to ByteArraySizeEstimate, so any other
                        // type throws ClassCastException here before the insert.
                        for (Object obj : records) {
                            ByteArraySizeEstimate size = (ByteArraySizeEstimate) obj;
                            size.getClass();
                        }
                    }

                    // A DatabaseException on insert recreates the tables and the batch is not
                    // retried; other exceptions are only logged.
                    try {
                        UptunnelStore store = data.dataSink;
                        String tableName = data.tag;
                        store.getClass();

                        try {
                            ((LocationDbHelper2) store.store).insertAll(records, tableName);
                        } catch (DatabaseException e) {
                            Logger2.logErrorWithMessage("DBProvider", e.getMessage(), e);
                            store.retryCreateTables();
                        }
                    } catch (Exception e) {
                        Logger2.logThrowable(data.logTag, e);
                    }
                    break;
                }
                case 13: {
                    // Type 13 writes one count per type key in pendingCounts, then clears the
                    // whole map after the loop, including after an early stop.
                    Iterator<Integer> iterator = (Iterator<Integer>) ((TargetConfig) current.store).pendingCounts.keySet().iterator();
                    while (iterator.hasNext()) {
                        int type = iterator.next();
                        int pendingCount = 0;
                        if (((TargetConfig) current.store).pendingCounts.get(type) != null) {
                            pendingCount = (int) ((TargetConfig) current.store).pendingCounts.get(type);
                        }
                        boolean merged = false;
                        CursorProxy cursor = null;
                        try {
                            TargetConfig tc = (TargetConfig) current.store;
                            // Looks up the newest row of this type by time.
                            cursor = tc.store.query(
                                    tc.tableName,
                                    ConverterTable.columns,
                                    "type = ? ",
                                    new String[]{
                                            String.valueOf(type)
                                    },
                                    "time DESC",
                                    "0, 1"
                            );
                            try {
                                if (cursor != null && cursor.moveToFirst()) {
                                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                                    AppComponents.clock.getClass();
                                    long currentTime = System.currentTimeMillis();
                                    // Adds to the latest row of this type when it is recent enough.
                                    if (currentTime - time > 0 &&
                                            currentTime - time < ((JSONObject) ((TargetConfig) current.store).session.config).optLong("timeGapOfAutoMerge", 600_000L)) {

                                        long id = cursor.getLong(cursor.getColumnIndex("ID"));
                                        // The row is merged only when it is newer than lastId and
                                        // younger than timeGapOfAutoMerge (default 600000 ms): a
                                        // row holding 7 with 3 pending becomes 10.
                                        if (id > ((TargetConfig) current.store).lastId) {
                                            int value = cursor.getInt(cursor.getColumnIndex("value"));
                                            RecordValues cv = new RecordValues();
                                            cv.putLong(id, "ID");
                                            cv.putInt(value + pendingCount, "value");
                                            TargetConfig tc2 = (TargetConfig) current.store;
                                            UptunnelStore store2 = tc2.store;
                                            String t = tc2.tableName;
                                            int updated = 0;
                                            StringBuilder whereBuilder = new StringBuilder();
                                            whereBuilder.append("ID");
                                            whereBuilder.append(" = ");
                                            whereBuilder.append(id);
                                            String where = whereBuilder.toString();
                                            store2.getClass();
                                            try {
                                                updated = ((LocationDbHelper2) store2.store).update(t, cv, where, null);
                                            } catch (DatabaseException e) {
                                                Logger2.logErrorWithMessage("DBProvider", e.getMessage(), e);
                                                store2.retryCreateTables();
                                            }
                                            merged = updated >= 0;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Logger2.logThrowable("NewCountTunnel", e);
                            }
                        } catch (Exception e) {
                            Logger2.logThrowable("NewCountTunnel", e);
                        } finally {
                            CellIdentityReflection.closeQuietly(cursor);
                        }

                        // Otherwise a new row stores the type, the current time and the pending
                        // count.
                        if (!merged) {
                            AppComponents.clock.getClass();
                            long currentTime = System.currentTimeMillis();
                            RecordValues content = new RecordValues();
                            content.putInt(type, "type");
                            content.putLong(currentTime, "time");
                            content.putInt(pendingCount, "value");
                            TargetConfig tc3 = (TargetConfig) current.store;
                            UptunnelStore store3 = tc3.store;
                            String tab = tc3.tableName;
                            long inserted = 0;
                            store3.getClass();
                            try {
                                inserted = ((LocationDbHelper2) store3.store).insert(tab, content);
                            } catch (DatabaseException e) {
                                Logger2.logErrorWithMessage("DBProvider", e.getMessage(), e);
                                store3.retryCreateTables();
                            }
                            // An insert result of -1 stops the loop, leaving the remaining types
                            // unwritten before the map is cleared.
                            if (inserted == -1) break;
                        }
                    }
                    ((TargetConfig) current.store).pendingCounts.clear();
                    break;
                }
            }
        }

        // Records not written because trim was false are discarded here too.
        records.clear();
        totalSize = 0;
    }

}

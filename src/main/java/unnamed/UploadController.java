/*
 * Drives periodic uploads of rows buffered in a local table for one UploadTarget, whose kind
 * selects between a TargetConfig and a TargetStore delegate with their own JSON settings.
 * initialize sets up a message dispatcher on the host's looper. tryUpload then checks policy,
 * network, daily quota and pending size, packs a batch into a byte array, and runs it as an
 * UploadTask on a lazily made executor with a timeout message. dispatchResult turns the task's
 * outcome into messages that handleMessage uses to delete sent rows, count failures and
 * reschedule. The read-write lock keeps handler from being cleared by release while other methods
 * post through it.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public final class UploadController {
    /**
     * While true, tryUpload returns at once without rescheduling; pause sets it.
     */
    public boolean paused;
    /**
     * Counts consecutive failed or timed-out uploads; at 3 or more scheduleNext stops posting
     * checks, and a check message with arg1 1 resets it to 0.
     */
    public int failCount;
    /**
     * Lifecycle value: 0 before initialize, 1 once running, 2 after release; each step is taken
     * only once, under the write lock.
     */
    public int state = 0;
    /**
     * The write lock covers initialize and release, which set and clear handler; the other methods
     * take the read lock only to test handler and post through it.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public UploadTarget target;
    public DispatchHelper handler;
    /**
     * The upload in flight, or null; while it is set, tryUpload does nothing, and handleMessage
     * matches results against it by identity.
     */
    public UploadTask currentTask;
    /**
     * The value 2 marks an executor created here, which cleanup then shuts down; 0 means none was
     * created.
     */
    public int executorMode = 0;
    public Executor executor;
    /**
     * Holds the elapsedRealtime of the last batch collection, used to space out uploads that are
     * smaller than a full request.
     */
    public long lastCheckTime;

    public final void initialize(UploadTarget target, ControllerHost host) {
        // A null host is handed to Errors.throwRuntimeMessage and nothing is set up.
        if (host == null) {
            Errors.throwRuntimeMessage("params not be null!");
        } else {
            Logger2.logInfo("UploadController", "init, mapkey:".concat(Logger2.mapKey()));
            try {
                lock.writeLock().lock();
                // Only a call made in state 0 configures the controller; later calls leave it
                // untouched.
                if (state != 0) {
                    return;
                }
                this.target = target;
                handler = DispatcherFactory.create(host, new FrequencyConfig(this, 19));
                // When called off the host looper, this posts message 105, which handleMessage
                // accepts without doing any work.
                if (Looper.myLooper() != host.looper) {
                    handler.sendEmptyMessage(105);
                }
                state = 1;
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Runs the upload checks in a fixed order and, at the first one that fails, calls scheduleNext
     * to try again later; only a batch that passes every check starts an UploadTask. Returns
     * without rescheduling if a task is in flight or the controller is paused.
     */
    public final void tryUpload() {
        if (currentTask != null || paused) return;

        // Both kinds ask the same UploadPolicy whether uploads are suspended.
        boolean isIdle = switch (target.kind) {
            case 0 -> UploadPolicy.current.isSuspended();
            default -> UploadPolicy.current.isSuspended();
        };
        if (isIdle) {
            scheduleNext();
            return;
        }
        // refresh the network provider before reading the current network type
        AppComponents.networkProvider.get();
        NetworkState network = NetworkState.instance;
        int netType = network.getType();
        // Network type 0 is treated as no connection; type 2 selects the Wifi settings in the
        // lookups below.
        if (netType == 0) {
            scheduleNext();
            return;
        }

        // Kind 0 reads enableUploadWifi when the type is 2 and enableUploadMobile otherwise,
        // defaulting to true; other kinds read enableUploadMobile when the type is 1 and
        // enableUploadWifi otherwise, defaulting to false.
        boolean enabled = switch (target.kind) {
            case 0 -> ((JSONObject) ((TargetConfig) target.delegate).config.rawJson)
                    .optBoolean("enableUpload".concat(netType == 2 ? "Wifi" : "Mobile"), true);
            default -> {
                JSONObject cfg = ((TargetStore) target.delegate).config.json;
                yield cfg.optBoolean(netType == 1 ? "enableUploadMobile" : "enableUploadWifi", false) ? true : false;
            }
        };
        if (!enabled) {
            scheduleNext();
            return;
        }

        // The remaining daily quota is the per-network limit minus the bytes already counted for
        // this network; for example, kind 0 on type 2 with the default 2000000 and 1900000 already
        // uploaded leaves 100000.
        long allowed = switch (target.kind) {
            case 0 -> {
                TargetConfig t = (TargetConfig) target.delegate;
                JSONObject cfg = (JSONObject) t.config.rawJson;
                long limit = netType == 2
                        ? cfg.optLong("maxUploadSizePerDayWifi", 2000000L)
                        : cfg.optLong("maxUploadSizePerDayMobile", 2000000L);
                yield limit - t.trafficCounter.uploadedBytes(t.counterKey, netType);
            }
            default -> {
                TargetStore t = (TargetStore) target.delegate;
                JSONObject cfg = t.config.json;
                long limit = netType == 2
                        ? cfg.optLong("maxUploadSizePerDayWifi", 30000000L)
                        : cfg.optLong("maxUploadSizePerDayMobile", 400000L);
                yield limit - t.trafficCounter.uploadedBytes(t.counterKey, netType);
            }
        };
        if (allowed <= 0) {
            scheduleNext();
            return;
        }

        // Pending bytes: kind 0 estimates 24 bytes per row, so 10 rows give 240, and a
        // DbAccessException recovers the database and counts 0 rows; other kinds sum the table's
        // size column. Any other failure leaves 0, which ends this attempt.
        long available = switch (target.kind) {
            case 0 -> {
                try {
                    TargetConfig t = (TargetConfig) target.delegate;
                    UploadDatabase db = t.database;
                    long rows;
                    try {
                        rows = ((DbHelper) db.helper).countRows(t.tableName);
                    } catch (DbAccessException e) {
                        Logger2.logError("DBProvider", e.getMessage(), e);
                        db.recover();
                        rows = 0L;
                    }
                    yield rows * 24L;
                } catch (Exception e) {
                    Logger2.logException("NewCountTunnel", e);
                }
                yield 0L;
            }
            default -> {
                TargetStore t = (TargetStore) target.delegate;
                long size = 0;
                CursorProxy c = null;
                try {
                    c = t.database.query(t.tableName, new String[]{"sum(size)"}, null, null, null, null);
                    if (c != null && c.moveToFirst()) {
                        size = c.getLong(0);
                    }
                } catch (Exception e) {
                    Logger2.logException(t.tag, e);
                } finally {
                    CellIdentityReflection.closeQuietly(c);
                }
                yield size;
            }
        };
        if (available <= 0) {
            scheduleNext();
            return;
        }

        // The batch cap is the per-request size clipped to the quota; continuing the example,
        // min(400000, 100000) gives 100000.
        long maxBytes = switch (target.kind) {
            case 0 -> {
                TargetConfig t = (TargetConfig) target.delegate;
                JSONObject cfg = (JSONObject) t.config.rawJson;
                long perReq = netType == 2
                        ? cfg.optLong("sizeOfPerRequestWifi", 400000L)
                        : cfg.optLong("sizeOfPerRequestMobile", 400000L);
                yield Math.min(perReq, allowed);
            }
            default -> {
                TargetStore t = (TargetStore) target.delegate;
                JSONObject cfg = t.config.json;
                long perReq = netType == 2
                        ? cfg.optLong("sizeOfPerRequestWifi", 400000L)
                        : cfg.optLong("sizeOfPerRequestMobile", 400000L);
                yield Math.min(perReq, allowed);
            }
        };
        // A backlog smaller than the cap is sent only if at least minInterval has passed since the
        // last collection, so small backlogs are not uploaded on every check.
        if (available < maxBytes) {
            if (SystemClock.elapsedRealtime() - lastCheckTime < target.minInterval()) {
                scheduleNext();
                return;
            }
        }

        // Packs up to maxBytes of rows into one byte array; null means nothing could be packed.
        Object collected = switch (target.kind) {
            case 0 -> {
                CountBatch result = new CountBatch();
                // Row limit for kind 0: 100000 / 24 gives 4166 rows, and a cap under 24 bytes
                // packs nothing.
                long blockSize = maxBytes / 24L;
                if (blockSize <= 0) {
                    yield null;
                }
                CursorProxy c = null;
                try {
                    TargetConfig t = (TargetConfig) target.delegate;
                    c = t.database.query(t.tableName, BaseState.countColumns, null, null, null, "0, " + blockSize);
                    if (c != null) {
                        int rowCount = c.getCount();
                        if (rowCount > 0) {
                            com.loc.w3 b = new com.loc.w3();
                            int idxID = LogWriter.writeHeader(b);
                            int itemCount = 0;
                            long maxId = -1L;
                            int[] offsets = new int[rowCount];
                            // Each row becomes an object of time, value and type; its offset is
                            // kept in read order, and maxId ends as the ID of the last row read.
                            while (c.moveToNext()) {
                                maxId = c.getLong(c.getColumnIndex("ID"));
                                int type = c.getInt(c.getColumnIndex("type"));
                                int value = c.getInt(c.getColumnIndex("value"));
                                long time = c.getLong(c.getColumnIndex("time"));
                                b.startObject(3);
                                b.addLong(2, time, 0L);
                                b.addInt(1, value, 0);
                                b.addInt(0, type, 0);
                                offsets[itemCount] = b.endObject();
                                itemCount++;
                            }
                            // Offsets go into the vector from last to first; the root object then
                            // holds the header, flag 0 and the vector in slot 2.
                            b.startVector(4, rowCount, 4);
                            for (int j = rowCount - 1; j >= 0; j--) {
                                b.addOffset(offsets[j]);
                            }
                            int vectorVal = b.endVector();
                            b.startObject(4);
                            b.addByte(1, (byte) 0, 0);
                            b.addOffset(0, idxID, 0);
                            b.addOffset(2, vectorVal, 0);
                            b.finish(b.endObject());
                            byte[] data = b.sizedByteArray();
                            result.data = data;
                            result.lastId = maxId;
                            // The recorded size uses the same 24-bytes-per-row estimate as the
                            // pending count.
                            result.size = rowCount * 24;
                            // lastUploadedId is set here, before the upload runs, and is reset to
                            // -1 below if the network changes.
                            t.lastUploadedId = maxId;
                            yield result;
                        }
                    }
                } catch (Exception e) {
                    Logger2.logException("NewCountTunnel", e);
                } finally {
                    CellIdentityReflection.closeQuietly(c);
                }

                yield null;
            }
            default -> {
                TargetStore t = (TargetStore) target.delegate;
                DataBlock result = new DataBlock();
                com.loc.w3 b = new com.loc.w3();
                List<Integer> idxList = new ArrayList<>();
                long offset = 0;
                long maxId = -1L;
                boolean hasMore = true;
                long totalBytes = 0;
                // Other kinds read the table in pages of blockCount rows (default 50), advancing
                // the offset after each page. Reading stops when a page is empty, a query fails,
                // or the next row would pass the cap.
                while (hasMore) {
                    CursorProxy c = null;
                    try {
                        c = t.database.query(t.tableName, AppComponents.blobColumns, null, null, "ID limit " + offset + ", " + t.config.json.optInt("blockCount", 50), null);
                        if (c == null || c.getCount() == 0) {
                            CellIdentityReflection.closeQuietly(c);
                            break;
                        }
                    } catch (Exception e) {
                        Logger2.logException(t.tag, e);
                        CellIdentityReflection.closeQuietly(c);
                        break;
                    }
                    offset += t.config.json.optInt("blockCount", 50);
                    try {
                        while (c.moveToNext()) {
                            long id = c.getLong(0);
                            int type = c.getInt(1);
                            byte[] dataBytes = c.getBlob(2);
                            long timestamp = c.getLong(3);
                            // The cap is checked against column 4 of each row, not the blob
                            // length; with a 400000 cap and rows of 150000, two rows fit (300000)
                            // and the third (450000) ends the scan.
                            long newTotal = totalBytes + c.getInt(4);
                            if (newTotal > maxBytes) {
                                hasMore = false;
                                break;
                            }
                            int l = dataBytes.length;
                            // The blob is written as a byte vector from its last byte to its
                            // first.
                            b.startVector(1, l, 1);
                            int j = l - 1;
                            while (j >= 0) {
                                b.addByte(dataBytes[j]);
                                j--;
                            }
                            int byteVector = b.endVector();
                            b.startObject(3);
                            b.addLong(2, timestamp, 0L);
                            b.addOffset(1, byteVector, 0);
                            b.addInt(0, type, 0);
                            idxList.add(b.endObject());
                            totalBytes = newTotal;
                            maxId = id;
                        }
                    } catch (Exception e) {
                        Logger2.logException(t.tag, e);
                        // An error while reading a page discards everything packed so far.
                        yield null;
                    } finally {
                        CellIdentityReflection.closeQuietly(c);
                    }
                }
                // maxId stays -1 when no row fit, so nothing is sent.
                if (maxId < 0) {
                    yield null;
                }
                int l = idxList.size();
                int[] offsets = new int[l];
                int k = 0;
                while (k < idxList.size()) {
                    offsets[k] = idxList.get(k);
                    k++;
                }
                int idxID = LogWriter.writeHeader(b);
                b.startVector(4, l, 4);
                int j = l - 1;
                while (j >= 0) {
                    b.addOffset(offsets[j]);
                    j--;
                }
                int vectorVal = b.endVector();
                b.startObject(4);
                // Root flag 1 and vector slot 3 set this layout apart from kind 0's flag 0 and
                // slot 2.
                b.addByte(1, (byte) 1, 0);
                b.addOffset(0, idxID, 0);
                b.addOffset(3, vectorVal, 0);
                b.finish(b.endObject());
                byte[] data = b.sizedByteArray();
                result.data = data;
                result.lastId = maxId;
                result.size = totalBytes;

                yield result;
            }
        };
        if (collected == null) {
            scheduleNext();
            return;
        }


        // Updated before dispatch, so the interval check above measures from this collection.
        this.lastCheckTime = SystemClock.elapsedRealtime();

        AppComponents.networkProvider.get();
        // If the network type changed during collection, the batch is dropped unsent; its rows
        // stay in the table because only a success deletes them.
        if (netType != network.getType()) {
            switch(target.kind) {
                case 0 -> {
                    TargetConfig t = (TargetConfig) target.delegate;
                    t.lastUploadedId = -1L;
                }
            }
            scheduleNext();
            return;
        }

        try {
            lock.readLock().lock();
            if (handler != null) {
                // currentTask is set before execution, so later calls see an upload in flight.
                currentTask = new UploadTask(this, target, collected, netType);
                // The executor is made once: one thread, a queue of 1024, and mode 2 so that
                // cleanup shuts it down.
                if (executor == null) {
                    int poolSize = 1;


                    LinkedBlockingQueue<Runnable> queueVal = new LinkedBlockingQueue<>(1024);
                    WorkerThreadFactory factory = new WorkerThreadFactory(2);
                    executor = new ThreadPoolExecutor(1, poolSize, 0L,
                            TimeUnit.MILLISECONDS, queueVal, factory);
                    executorMode = 2;
                }
                executor.execute(currentTask);
                // Posts the timeout message 102 after uploadTimeout ms (default 120000); a success
                // or failure message removes it.
                handler.sendEmptyMessageDelayed(102, switch (target.kind) {
                    case 0 -> ((JSONObject) ((TargetConfig) target.delegate).config.rawJson)
                            .optInt("uploadTimeout", 120000);
                    default -> ((TargetStore) target.delegate).config.json
                            .optInt("uploadTimeout", 120000);
                });
            }
        } catch (Throwable ignored) {
            // errors while dispatching the upload are ignored
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Replaces any pending check with one after delayMillis whose arg1 of 1 resets failCount when
     * handled, so it restarts checks that scheduleNext had stopped.
     */
    public final void scheduleCheck(long delayMillis) {
        try {
            lock.readLock().lock();
            if (handler != null) {
                handler.removeMessages2(101);
                handler.sendLocationMessage(101, 1, null, delayMillis);
            }
        } finally {
            lock.readLock().unlock();
        }
    }


    /**
     * Handles dispatcher messages: 101 runs a check, 102 is the upload timeout, 103 a success, 104
     * a failure, 106 cleanup, and 107 a wait request posted by dispatchResult.
     */
    public final void handleMessage(Object data, int what, int arg1, int arg2) {
        switch (what) {
            case 101:
                if (arg1 == 1) {
                    failCount = 0;
                }
                tryUpload();
                return;
            case 102:
                // On timeout the task is marked cancelled and forgotten, and the failure counts
                // toward the limit of three in scheduleNext.
                target.recordUpload(currentTask.networkType, currentTask.payload);
                currentTask.cancelled = true;
                currentTask = null;
                failCount++;
                target.onUploadDone();
                scheduleNext();
                return;
            case 103:
                // The identity check drops results from a task already abandoned by a timeout,
                // since currentTask no longer refers to it.
                if (data == currentTask) {
                    UploadTask task = (UploadTask) data;
                    currentTask = null;
                    try {
                        lock.readLock().lock();
                        if (handler != null) {
                            // Removes the pending timeout so it cannot fire for a finished task.
                            handler.removeMessages2(102);
                        }
                    } finally {
                        lock.readLock().unlock();
                    }
                    target.recordUpload(task.networkType, task.payload);
                    switch (target.kind) {
                        case 0 -> {
                            if (task.payload instanceof CountBatch) {
                                CountBatch x = (CountBatch) task.payload;
                                TargetConfig t = (TargetConfig) target.delegate;
                                // Deletes every row whose ID is at most the batch's lastId.
                                t.database.delete(t.tableName, "ID <= ? ", new String[]{String.valueOf(x.lastId)});
                            }
                        }
                        default -> {
                            TargetStore t = (TargetStore) target.delegate;
                            if (task.payload instanceof DataBlock) {
                                DataBlock p = (DataBlock) task.payload;
                                try {
                                    t.database.delete(t.tableName, "ID <= ? ", new String[]{String.valueOf(p.lastId)});
                                } catch (Exception e) {
                                    Logger2.logException(t.tag, e);
                                }
                            }
                        }
                    }
                    target.onUploadDone();
                    // After a success, the next check runs at once rather than after the interval.
                    tryUpload();
                    return;
                }
                break;
            case 104:
                if (data == currentTask) {
                    target.recordUpload(currentTask.networkType, currentTask.payload);
                    currentTask = null;
                    try {
                        lock.readLock().lock();
                        if (handler != null) {
                            handler.removeMessages2(102);
                        }
                    } finally {
                        lock.readLock().unlock();
                    }
                    // A failure counts toward the limit and waits for the normal interval.
                    failCount++;
                    target.onUploadDone();
                    scheduleNext();
                    return;
                }
                break;
            case 105:
                return;
            case 106:
                cleanup();
                return;
            case 107:
                Logger2.logInfo("UploadController", "collection upload limit：" + arg1 + "," + arg2);
                if (data == currentTask) {
                    currentTask = null;
                    try {
                        lock.readLock().lock();
                        if (handler != null) {
                            handler.removeMessages2(102);
                        }
                    } finally {
                        lock.readLock().unlock();
                    }
                    // Example: a wait of 5000 ms schedules the next check at 6000 ms. arg1 carries
                    // code -1 for a wait request.
                    long ll = arg2 + 1000;
                    if (arg1 == -1) {
                        scheduleCheck(ll);
                    }
                }
            // Unknown messages, and 107 after it falls through, do nothing here.
            default:
        }
    }

    /**
     * Posts one check after minInterval plus extraInterval, with arg1 0 so failCount is kept. It
     * does nothing once three failures are counted or while a check is already pending, so checks
     * never pile up.
     */
    public final void scheduleNext() {
        try {
            lock.readLock().lock();
            if (handler != null) {
                if (failCount >= 3 || ((MessageHandler) handler.target).hasMessages(101)) {
                    return;
                }

                handler.sendLocationMessage(101, 0, null, target.minInterval() + target.extraInterval());
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Stops future checks: paused blocks tryUpload, and the pending check message is removed.
     */
    public final void pause() {
        paused = true;
        try {
            lock.readLock().lock();
            if (handler != null) {
                handler.removeMessages2(101);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Turns an UploadResult into a message so that handleMessage deals with the outcome: code 1
     * posts 103, 0 posts 104, and -1 posts 107 with the wait; other codes and a null result post
     * nothing.
     */
    public final void dispatchResult(UploadTask task, UploadResult result) {
        try {
            lock.readLock().lock();
            if (handler == null || result == null) {
                return;
            }
            if (result.code == 1) {
                handler.sendMessage2(103, task);
            } else if (result.code == 0) {
                handler.sendMessage2(104, task);
            } else if (result.code == -1) {
                // The wait is capped at one hour, so a delay of 5000000 ms becomes 3600000.
                int wait = (int) Math.min(result.delayMillis, (long) 3600000);
                handler.sendMessageArgs(task, 107, result.code, wait);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Moves state 1 to 2 once and removes all pending callbacks. cleanup runs directly on the host
     * looper or is posted as 106 from any other thread, and handler is then cleared so the
     * read-locked methods stop posting.
     */
    public final void release() {
        try {
            lock.writeLock().lock();
            if (state == 1) {
                state = 2;
                handler.removeAllCallbacks();
                if (Looper.myLooper() == ((ControllerHost) handler.holder).looper) {
                    cleanup();
                } else {
                    handler.sendEmptyMessage(106);
                }
                handler = null;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Marks any running task cancelled, shuts down only an executor made here, and drops the
     * target, executor and task.
     */
    public final void cleanup() {
        if (currentTask != null) {
            currentTask.cancelled = true;
        }
        if (executorMode == 2) {
            ((ExecutorService) executor).shutdown();
        }
        executor = null;
        target = null;
        currentTask = null;
    }
}

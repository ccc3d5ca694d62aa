/*
 * Handles a batch of scan results for one of two owners, chosen by kind. Kind 0 treats the owner
 * as a WifiScanSession: new results are cached under its lock, then its delayed message 2 is
 * restarted. Every other kind treats the owner as a ScanStateMachine: its snapshot is replaced,
 * scanning may be rescheduled, and the results are recorded and logged.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class WifiScanListener implements ScanResultsListener {
    public final int kind;
    public final Object owner;

    public WifiScanListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onScanResults(List results, boolean updated) {
        switch (kind) {
            case 0: {
                try {
                    WifiScanSession ws = (WifiScanSession) owner;
                    // Cache and registry are touched only when the results were updated. The
                    // wall-clock time stamps the cache.
                    if (updated) {
                        synchronized (ws.scanLock) {
                            ScanRegistry.instance().record(results);

                            AppComponents.CLOCK.getClass();
                            ws.lastScanTime = System.currentTimeMillis();
                            ws.cachedResults.clear();
                            ws.cachedResults.addAll(results);
                            CellUtils.updateCellList(ws.cachedResults);
                        }
                    }
                    // An inactive session keeps its cache but schedules nothing further.
                    if (!ws.active) return;

                    ws.rwLock.readLock().lock();
                    try {
                        // Any pending message 2 is removed first, so only one delayed message,
                        // pendingReq ms later, is queued at a time.
                        ws.scheduler.removeMessages2(2);
                        ws.scheduler.sendEmptyMessageDelayed(2, ws.pendingReq);
                    } finally {
                        ws.rwLock.readLock().unlock();
                    }
                } catch (Throwable t) {
                    Logger2.warn("WifiScanner", t);
                }
                return;
            }

            default: {
                if (results.size() == 0) {
                    Logger2.logError("nlcontext", "nl wifi scan size = 0");
                }
                ScanStateMachine state = (ScanStateMachine) owner;
                TraceLog.INSTANCE.begin("npuw");
                AppComponents.CLOCK.getClass();
                long ts = SystemClock.elapsedRealtime();
                state.lastEventTime = ts;
                boolean fresh = false;
                ScanSnapshot rec = state.snapshot;
                if (results.size() == 0) {
                    // -3600000 lies far before any elapsedRealtime reading, so an empty scan
                    // leaves the snapshot stale. Rescheduling runs at most once per 60000 ms.
                    rec.timestamp = -3600000L;
                    rec.results = new ArrayList<>();
                    if (ts - state.lastRun > 60000L) {
                        state.reschedule();
                        state.lastRun = ts;
                    }
                } else {
                    rec.results.clear();
                    state.snapshot.results.addAll(results);
                    state.snapshot.timestamp = ts;
                    // Sets bit 4 of flags for non-empty results. fresh records that these results
                    // are new.
                    state.flags |= 4;
                    fresh = true;
                }
                // The registry always receives the primary item, when there is one, followed by
                // the snapshot results.
                List<Object> all = new ArrayList<>();
                Object p = state.snapshot.primary;
                if (p != null)
                    all.add(p);
                all.addAll(state.snapshot.results);
                ScanRegistry.instance().record(all);
                // An enabled machine cancels its pending task, disables itself and schedules
                // again, passing true only when no fresh results arrived.
                if (state.enabled) {
                    ConverterRef ref = (ConverterRef) state.holder.target;
                    ((ConverterRef) ref.handler).removeCallback((Runnable) ref.task);

                    state.enabled = false;
                    state.schedule(!fresh);
                }
                LogWriter.write(100753);
                if (updated) {
                    LogWriter.write(100754);
                }
                return;
            }
        }
    }
}

/*
 * A timed task for a network location context, where kind picks the job. Kind 0 refreshes cell
 * information, kind 1 ends a cell scan on timeout, and any other kind ends a pending Wi-Fi scan on
 * timeout. Each path works on the owner's shared flags and history.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ScanTimeoutTask implements Runnable {
    public final int kind;
    public final NetworkLocationContext owner;

    public ScanTimeoutTask(NetworkLocationContext networkContext, int i) {
        this.kind = i;
        this.owner = networkContext;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Cell information is refreshed only on API level 29 or higher and only while
                // scanning is enabled; otherwise the task does nothing.
                if (Logger2.getSdkInt() >= 29) {
                    if (!LocationConfig.scanEnabled) {
                        CopyOnWriteArraySet copyOnWriteArraySet = LocationState.listeners;
                        return;
                    } else {
                        this.owner.refreshCellInfo();
                        return;
                    }
                }
                return;
            case 1:
                NetworkLocationContext networkContext = this.owner;
                // The pending flag is cleared before onCellScanFinished runs, so that callback
                // sees the scan as ended.
                networkContext.cellScanPending = false;
                networkContext.onCellScanFinished();
                Logger2.logInfo("nlcontext", "cell scan timeout");
                return;
            default:
                NetworkLocationContext wifiContext = this.owner;
                Logger2.logInfo("nlcontext", "nl wifi scan timeout:" + wifiContext.wifiScanPending);
                DispatchHelper dispatchHelper = (DispatchHelper) wifiContext.wifiTimeout.callback;
                ((DispatchHelper) dispatchHelper.holder).removeCallback((Runnable) dispatchHelper.target);
                if (wifiContext.wifiScanPending) {
                    wifiContext.wifiScanPending = false;
                    AppComponents.timeSource.getClass();
                    long elapsed = SystemClock.elapsedRealtime() - wifiContext.lastWifiScanTime;
                    wifiContext.settings.clock.getClass();
                    if (elapsed <= Long.MAX_VALUE || wifiContext.lastWifiScanTime <= 0) {
                        wifiContext.processWifiScan();
                    } else {
                        Logger2.logInfo("nlcontext", "scan timeout and clear history");
                        ScanHistory scanHistory = wifiContext.scanHistory;
                        scanHistory.lastScanTime = -3600000L;
                        scanHistory.wifiHistory = new ArrayList<>();
                    }
                    wifiContext.notifyUpdate(true);
                    return;
                }
                return;
        }
    }
}

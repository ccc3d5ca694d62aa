/*
 * Holds the parts of a network location pipeline and forwards its results. reportCode forwards a
 * code only while bit 0 of the reporter's mask is set. reportLocation passes each result and its
 * AmapFps to the reporter, reports failure causes with a throttle, and, from level 6 on, appends
 * successful fixes to a bounded history buffer.
 */
package unnamed;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class NlHistoryHolder {
    public static final NlConfig TAG = new NlConfig("l", 1);
    public boolean active;
    public CachedLocationRequest cachedRequest;
    public NlCallback callback;
    public NlSession session;
    public NlState state;
    public LocationReporter reporter;
    public NlScanStore scanStore;
    public NlRequestBuilder requestBuilder;
    public NlResultParser resultParser;
    public NlCache cache;
    public HistoryBuffer historyHolder;
    public NlFilter filter;
    public NlTracker tracker;
    public volatile DispatchHelper dispatcher;
    public ReentrantReadWriteLock lock;
    public ExtendedLocation location;
    public AmapLocation amapLocation;
    public ExtendedLocation cachedLocation;
    public AmapFps fps;
    public AmapFps lastFps;
    public long lastUpdateTime;
    public ExtendedLocation pendingLocation;
    public long startTime;
    public long endTime;
    public long elapsedTime;
    public long lastTime;
    public int count;
    public boolean paused;
    public int level;

    public final void reportCode(int i) {
        if (1 == (this.reporter.mask & 1)) {
            LogWriter.reportCode(i);
        }
    }

    public final void reportLocation(AmapFps amapFps, ExtendedLocation extendedLocation) {
        LocationReporter locationReporter = this.reporter;
        locationReporter.getClass();
        CopyableState copyableState = amapFps.sensorState;
        int failCount = copyableState.count;
        String str = "";
        if (failCount != 0) {
            AppComponents.log.getClass();
            long jElapsedRealtime = SystemClock.elapsedRealtime();
            int i = copyableState.flags;
            int i2 = copyableState.count;
            // Report the failure cause once per change, or again after ten seconds.
            if (i != i2 || jElapsedRealtime - copyableState.timestamp >= 10000) {
                copyableState.timestamp = jElapsedRealtime;
                // flags stores the count just reported, and the message reads v1#count#label, e.g.
                // v1#3#x for count 3 and label x.
                copyableState.flags = i2;
                str = new StringBuffer("v1#").append(copyableState.count).append("#").append(copyableState.label).toString();
            }
        }
        if (extendedLocation != null) {
            // A null result is still dispatched but does not replace the reporter's last result.
            locationReporter.lastResult = extendedLocation;
        }
        locationReporter.dispatch(1, new Object[]{extendedLocation, amapFps});
        locationReporter.sink.getClass();
        if (!StringUtils.isEmpty(str)) {
            // The code tells a failed fix (110149) apart from one that succeeded despite a failure
            // cause (110150).
            int i3 = extendedLocation == null ? 110149 : 110150;
            LogWriter.reportBytes(str.getBytes(), i3);
        }
        if (amapFps.sensorState.count != 0) {
            StringUtils.statusReporter.onStatusChanged("netloc_fail_cause", amapFps.sensorState.count, 0L, null);
        }
        if (extendedLocation != null && amapFps.sensorState.count != 0) {
            LogWriter.reportCode(100823);
        }
        if (extendedLocation != null && this.level >= 6) {
            HistoryBuffer historyBuffer = this.historyHolder;
            LinkedList linkedList = historyBuffer.entries;
            HistoryEntry historyEntry = new HistoryEntry();
            historyEntry.time = extendedLocation.time;
            // Coordinates are stored as rounded integers scaled by 10^7: latitude 39.9042 becomes
            // 399042000, and even 180 degrees (1.8e9) fits in an int.
            historyEntry.latE7 = (int) Math.round(extendedLocation.latitude * 1.0E7d);
            historyEntry.lonE7 = (int) Math.round(extendedLocation.longitude * 1.0E7d);
            historyEntry.accuracy = Math.round(extendedLocation.accuracy);
            // Type is shifted up by one from getLocationType.
            historyEntry.type = extendedLocation.getLocationType() + 1;
            try {
                // Unparsable retype becomes 63 and unparsable resubType 0.
                historyEntry.retype = Integer.parseInt(extendedLocation.retype);
            } catch (Exception unused) {
                historyEntry.retype = 63;
            }
            try {
                historyEntry.resubType = Integer.parseInt(extendedLocation.resubType);
            } catch (Exception unused2) {
                historyEntry.resubType = 0;
            }
            // Nothing is added while the buffer is empty; it must already hold an entry.
            if (linkedList.size() <= 0) {
                return;
            }
            // Entries of other types are skipped if any equal entry is already present; type 2
            // entries are only compared with the newest entry by latitude, longitude and accuracy.
            if (historyEntry.type != 2) {
                if (linkedList.contains(historyEntry)) {
                    return;
                }
                // At LocationConfig.maxAttempts entries the oldest is dropped before appending,
                // and changed marks the buffer as modified.
                if (linkedList.size() >= LocationConfig.maxAttempts) {
                    linkedList.removeFirst();
                }
                linkedList.add(historyEntry);
                historyBuffer.changed = true;
                return;
            }
            HistoryEntry historyEntry2 = (HistoryEntry) linkedList.getLast();
            if (historyEntry2.latE7 == historyEntry.latE7 && historyEntry2.lonE7 == historyEntry.lonE7 && historyEntry2.accuracy == historyEntry.accuracy) {
                return;
            }
            if (linkedList.size() >= LocationConfig.maxAttempts) {
                linkedList.removeFirst();
            }
            linkedList.add(historyEntry);
            historyBuffer.changed = true;
        }
    }
}

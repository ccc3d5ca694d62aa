/*
 * Judges whether a new location fix looks like drift by comparing its speed with the previous fix,
 * the recent fixes and the last accepted fix, then records it. filterLocation does nothing unless
 * Log2.driftEnabled is on and a GnssAlgoManager is set. A fix judged as drift, or any fix while
 * debugEnabled is set, dispatches to the manager when it is ready, restarts the filter task with a
 * 3000 delay and sets speedFiltered. An accepted fix dispatches only while speedFiltered is
 * already set. Every fix past the entry check becomes lastLocation and is appended to
 * recentLocations under the write lock, which keeps at most four with the newest last.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LocationFilter {
    public AmapLocation lastLocation;
    public boolean enabled;
    public ConverterRef converter;
    public ArrayList recentLocations;
    public GnssAlgoManager algoManager;
    public static boolean debugEnabled;
    public boolean speedFiltered;
    public ReentrantReadWriteLock recentLocationsLock;
    public SaveTaskRunnable filterTask;
    public FeedbackRequest request;
    public AmapLocation lastAcceptedLocation;
    public FilterContext context;

    /**
     * Returns km/h: the distance in meters divided by the gap between the d values taken as
     * milliseconds, times 3.6. For example, 100 m over a gap of 5000 is 20 m/s, or 72 km/h.
     */
    public static double speedBetween(AmapLocation s, AmapLocation t) {
        // The gap is taken in fractional seconds; only identical timestamps return
        // Float.MAX_VALUE.
        final double dt = Math.abs(s.d - t.d) / 1000.0;
        if (dt == 0) {
            return Float.MAX_VALUE;
        }
        final double meters = Compressor.equirectangularDistance(s.g, s.f, t.g, t.f);
        return meters / dt * 3.6;
    }

    public final void filterLocation(AmapLocation s) {
        AmapLocation recentLocation = s;
        SaveTaskRunnable filterTimeoutTask = filterTask;
        ConverterRef converter = this.converter;
        FeedbackRequest request = this.request;
        ReentrantReadWriteLock recentLocationsLock = this.recentLocationsLock;
        ArrayList recentLocations = this.recentLocations;
        GnssAlgoManager algoManager = this.algoManager;
        if (Log2.driftEnabled && algoManager != null) {
            if (algoManager.ready) {
                // Code 0 with no request is sent for every fix that passes the entry check, before
                // any judgement.
                algoManager.dispatch(0, 0, null);
            }
            // Breaking out of drift runs the drift handling at the end of that block, and breaking
            // out of accepted skips it. When debugEnabled is set, all checks are skipped and
            // control falls into the drift handling.
            accepted:
            {
                drift:
                {
                    if (!debugEnabled) {
                        if (AmapLocation.i(s) && AmapLocation.i(lastLocation)) {
                            float speed = s.i * 3.6F;
                            AmapLocation previousLocation = this.lastLocation;
                            float previousSpeed = previousLocation.i * 3.6F;
                            // When both speeds (the i values times 3.6) lie between -1 and 10, the
                            // fix counts as slow and is accepted with no further checks. A NaN
                            // speed fails these comparisons and so is checked further.
                            if (!(-1.0F <= speed) || !(speed <= 10.0) || !(-1.0F <= previousSpeed) || !(previousSpeed <= 10.0)) {
                                // Drift if any of these hold: the time gap exceeds Log2.glt times
                                // 1000; the speed is below -1; a fix faster than Log2.dms has a
                                // measured speed that strays from the mean of the two reported
                                // speeds by more than maxHighSpeedDeviation; or the reported speed
                                // jumps by more than Log2.ljs.
                                if (s.d - previousLocation.d > Log2.glt * 1000 || speed < -1.0F
                                        || speed > Log2.dms && Math.abs(speedBetween(s, previousLocation) - (speed + previousSpeed) / 2.0) > Log2.maxHighSpeedDeviation
                                        || Math.abs(speed - previousSpeed) > Log2.ljs) {
                                    break drift;
                                }
                                // A smaller mismatch above Log2.cjs counts as drift only when the
                                // four recent fixes moved steadily, with each of the three segment
                                // speeds within 20 of their mean. An unsteady history passes the
                                // fix on to the next check.
                                if (Math.abs(speedBetween(s, this.lastLocation) - (speed + previousSpeed) / 2.0) > Log2.cjs && recentLocations.size() >= 4) {
                                    recentLocationsLock.readLock().lock();
                                    unsteady:
                                    {
                                        try {
                                            // Index 3 is the newest fix, because new fixes are
                                            // appended and the oldest is dropped from index 0.
                                            double newestSpeed = speedBetween((AmapLocation) recentLocations.get(3), (AmapLocation) recentLocations.get(2));
                                            double middleSpeed = speedBetween((AmapLocation) recentLocations.get(2), (AmapLocation) recentLocations.get(1));
                                            double oldestSpeed = speedBetween((AmapLocation) recentLocations.get(1), (AmapLocation) recentLocations.get(0));
                                            double avgSpeed = (newestSpeed + middleSpeed + oldestSpeed) / 3.0;
                                            if (Math.abs(newestSpeed - avgSpeed) > 20.0 || Math.abs(middleSpeed - avgSpeed) > 20.0) {
                                                break unsteady;
                                            }
                                            if (Math.abs(oldestSpeed - avgSpeed) > 20.0) {
                                                break unsteady;
                                            }
                                        } finally {
                                            recentLocationsLock.readLock().unlock();
                                        }
                                        // The recent fixes agree on their speed, so the jump counts as drift
                                        break drift;
                                    }
                                }
                                // recentLocation becomes the recent fix nearest in time to the
                                // last accepted fix, within 2000. The search starts from 3000, so
                                // when nothing matches snapAcceptedCount stays above 2000 and the
                                // comparison is skipped.
                                if (AmapLocation.i(this.lastAcceptedLocation)) {
                                    recentLocationsLock.readLock().lock();
                                    long snapAcceptedCount;
                                    try {
                                        Iterator iterator = recentLocations.iterator();
                                        snapAcceptedCount = 3000L;
                                        // Find the recent fix closest in time to the last accepted one
                                        while (iterator.hasNext()) {
                                            AmapLocation candidate = (AmapLocation) iterator.next();
                                            long gap = Math.abs(candidate.d - this.lastAcceptedLocation.d);
                                            if (gap <= 2000L && gap < snapAcceptedCount) {
                                                snapAcceptedCount = gap;
                                                recentLocation = candidate;
                                            }
                                        }
                                    } finally {
                                        recentLocationsLock.readLock().unlock();
                                    }
                                    if (snapAcceptedCount <= 2000L) {
                                        float acceptedSpeed = this.lastAcceptedLocation.i * 3.6F;
                                        // A reported speed gap above 20, or a NaN gap, counts as
                                        // drift in two cases: the accepted fix's m value times 3.6
                                        // is under 20 with at least Log2.sat in its satunms extra,
                                        // or its chipSpeedConfidence exceeds four times that m
                                        // value.
                                        if (!(Math.abs(recentLocation.i * 3.6F - acceptedSpeed) <= 20.0)) {
                                            int satelliteCount = this.lastAcceptedLocation.c("satunms", -1);
                                            AmapLocation acceptedLocation = this.lastAcceptedLocation;
                                            double reportedSpeed = acceptedLocation.m * 3.6F;
                                            if (reportedSpeed < 20.0 && satelliteCount >= Log2.sat) {
                                                break drift;
                                            }
                                            double speedConfidence = acceptedLocation.b("chipSpeedConfidence", -1.0) * (double) 3.6F;
                                            if (!(speedConfidence < 0.0) && reportedSpeed != 0.0 && speedConfidence / reportedSpeed > 4.0) {
                                                break drift;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // An accepted fix dispatches only while speedFiltered is still set from an
                        // earlier drift.
                        if (this.speedFiltered && algoManager.ready) {
                            algoManager.dispatch(2, 2, request);
                        }
                        break accepted;
                    }
                }
                if (algoManager.ready) {
                    algoManager.dispatch(2, 2, request);
                }
                if (converter != null) {
                    // Removing the task before posting it leaves one pending copy, so each drift
                    // restarts the 3000 wait.
                    converter.removeCallback(filterTimeoutTask);
                    converter.postDelayed2(filterTimeoutTask, 3000L);
                    this.speedFiltered = true;
                }
            }
            lastLocation = s;
            recentLocationsLock.writeLock().lock();
            try {
                recentLocations.add(s);
                // Four fixes are exactly what the steadiness check needs for indices 0 to 3.
                if (recentLocations.size() > 4) {
                    recentLocations.remove(0);
                }
            } finally {
                recentLocationsLock.writeLock().unlock();
            }
        }
    }
}

/*
 * Keeps a window of up to 30 recent AmapLocation fixes and from time to time re-derives one
 * stationary flag from them. addLocation, synchronized with reset, trims and appends to the window
 * and, once enough d has passed since the last decision, samples up to four spaced fixes from the
 * newest end and judges them by the h values between them. The flag keeps its last value between
 * decisions and isStationary only reads it; reset clears the window, the check time and the flag.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class LocationStationaryFilter implements LocationFilter {
    /**
     * Ordered oldest first, newest last; capped at 30 entries and emptied when a fix arrives more
     * than 120000 past the newest one in d.
     */
    public final LinkedList recentLocations = new LinkedList();
    /**
     * d of the fix that last reached a decision; 0 after reset, so the first fix with d above
     * 20000 is allowed to check.
     */
    public long lastCheckTime = 0;
    public boolean stationary;

    public LocationStationaryFilter() {
    }

    @Override
    public final synchronized void addLocation(AmapLocation loc) {
        double dist;
        // A gap over 120000 from the newest stored fix drops the whole window, so stale fixes
        // never mix with new ones; for example a fix at 200000 after one at 50000 clears it.
        if (this.recentLocations.size() > 0 && loc.d - ((AmapLocation) this.recentLocations.peekLast()).d > 120000L) {
            this.recentLocations.clear();
        }
        // Evicts the oldest before adding, keeping at most 30 entries.
        if (this.recentLocations.size() >= 30) {
            this.recentLocations.poll();
        }
        this.recentLocations.add(loc);
        // Decisions are throttled: at least 20000 in d since the last one, more than 10 fixes
        // stored, and the window spanning over 60000.
        if (loc.d - this.lastCheckTime > 20000L) {
            if (this.recentLocations.size() > 10) {
                if (((AmapLocation) this.recentLocations.peekLast()).d - ((AmapLocation) this.recentLocations.peekFirst()).d > 60000L) {
                    Iterator it = this.recentLocations.iterator();
                    int stationCount = 0;
                    while (it.hasNext()) {
                        if (((AmapLocation) it.next()).c == 3) {
                            stationCount++;
                        }
                    }
                    // Float division widened to double; with 30 fixes, 19 coded 3 give 0.633,
                    // above 0.6, so the majority mode is coded 3, while 18 give exactly 0.6 and do
                    // not.
                    double stationaryRatio = (float) stationCount / this.recentLocations.size();
                    boolean firstIsStationary = stationaryRatio > 0.6;
                    ArrayList outList = new ArrayList();
                    // Walks newest to oldest but stops before index 1, so the two oldest fixes are
                    // never sampled; a fix is a candidate only if it lies at least 20000 in d
                    // before the last pick.
                    for (int i = this.recentLocations.size() - 1; i > 1; i--) {
                        if (outList.size() <= 0 || ((AmapLocation) outList.get(outList.size() - 1)).d - ((AmapLocation) this.recentLocations.get(i)).d >= 20000L) {
                            boolean isCurrentLocationStationary = ((AmapLocation) this.recentLocations.get(i)).c == 3;
                            // Candidates whose c == 3 status differs from the majority mode are
                            // skipped, and the four-pick limit is only checked for candidates.
                            if (isCurrentLocationStationary == firstIsStationary) {
                                outList.add(this.recentLocations.get(i));
                            }
                            if (outList.size() >= 4) {
                                break;
                            }
                        }
                    }
                    // Only a full set of four picks, newest first, reaches a decision; fewer
                    // leaves both the flag and lastCheckTime unchanged.
                    if (outList.size() > 3) {
                        int switchedCount = 0;
                        for (int i2 = 1; i2 < outList.size(); i2++) {
                            dist = ((AmapLocation) outList.get(i2)).h((AmapLocation) outList.get(i2 - 1));
                            // Counts consecutive pick pairs more than 200 apart by h; in
                            // majority-3 mode a single pair under 30 zeroes the count and ends the
                            // loop.
                            if (dist > 200.0d) {
                                switchedCount++;
                            } else if (outList.size() > 3 && firstIsStationary && dist < 30.0d) {
                                switchedCount = 0;
                                break;
                            }
                        }
                        boolean hasDuplicates = false;
                        // With four picks the bar is 4 / 2 = 2: h gaps of 250, 220 and 40 count 2
                        // and set the flag.
                        if (switchedCount >= outList.size() / 2) {
                            this.stationary = true;
                        } else {
                            boolean isLineLocation = false;
                            if (outList.size() >= 3) {
                                boolean hasMoves = true;
                                int i3 = 1;
                                while (true) {
                                    if (i3 >= outList.size()) {
                                        break;
                                    }
                                    // Any consecutive gap under 50 skips the line test and leaves
                                    // the flag false.
                                    if (((AmapLocation) outList.get(i3)).h((AmapLocation) outList.get(i3 - 1)) < 50.0d) {
                                        hasMoves = false;
                                        break;
                                    }
                                    i3++;
                                }
                                if (hasMoves) {
                                    int distCount = outList.size() - 1;
                                    // distToHead[k] is the h from pick k+1 back to pick 0, the
                                    // newest one.
                                    double[] distToHead = new double[distCount];
                                    for (int i4 = 0; i4 < distCount; i4++) {
                                        distToHead[i4] = ((AmapLocation) outList.get(i4 + 1)).h((AmapLocation) outList.get(0));
                                    }
                                    double[] distGradient = new double[distCount];
                                    // distGradient[k] is the h between picks k and k+1; slot 0
                                    // stays 0 and is never compared.
                                    for (int i5 = 1; i5 < distCount; i5++) {
                                        distGradient[i5] = ((AmapLocation) outList.get(i5 + 1)).h((AmapLocation) outList.get(i5));
                                    }
                                    // Moving away from the first point on every step
                                    isLineLocation = true;
                                    for (int i6 = 1; i6 < distCount; i6++) {
                                        // Example: distToHead 60, 120, 170 with step gaps 60 and
                                        // 55 keeps growing and beats each step, so the flag
                                        // becomes true.
                                        if (distToHead[i6] < distToHead[i6 - 1] || distToHead[i6] < distGradient[i6]) {
                                            isLineLocation = false;
                                            break;
                                        }
                                    }
                                }
                                hasDuplicates = isLineLocation;
                            }
                            this.stationary = hasDuplicates;
                        }
                        // Stamped only after a four-pick decision, which restarts the 20000
                        // throttle.
                        this.lastCheckTime = loc.d;
                    }
                }
            }
        }
    }

    @Override
    public final boolean isStationary() {
        return this.stationary;
    }

    @Override
    public final synchronized void reset() {
        this.recentLocations.clear();
        this.lastCheckTime = 0;
        this.stationary = false;
    }
}

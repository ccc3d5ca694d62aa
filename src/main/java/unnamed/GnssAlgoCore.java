/*
 * Runs GNSS epochs through the native solver and, on success, turns its output into a location
 * inside a GnssFeedback. solveByMode picks a chain of solve or solveBatch calls. Each call falls
 * through to the next only when the previous one returned a feedback without a location. solve and
 * solveWith3DMA each check the epoch, reset solver state after a gap or clock change, build an
 * observation, call NativeCore and copy its outputs. All methods share static state: output
 * buffers and an RtkSolM reused by every call, the request time and clock id that decide resets,
 * the solveBatch epoch cutoff, and a failure counter.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import com.amap.location.support.security.gnssrtk.RtkSolM;
import com.autonavi.jni.location.security.NativeCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class GnssAlgoCore {

    /**
     * Shared solver output, zeroed by clearState before each native call; solve reads entries 4
     * and 5, so values hold only until the next call.
     */
    public static final double[] rtkOutput = new double[6];
    /**
     * Prior position for the native solver: entries 0 to 2 come from a fresh fix, and entries 3
     * and 4 are set only when assistType is positive.
     */
    public static final double[] rtkWork = new double[5];
    /**
     * Reused solution object: clearState resets it, the native call fills it, and solve then reads
     * its a, c, d and e fields.
     */
    public static final RtkSolM rtkSolution = new RtkSolM();
    /**
     * solveBatch solves only epochs whose timestamp is above this value; resetRtk sets it to one
     * past the time it is given.
     */
    public static long lastEpochTime = 0;
    /**
     * -9999 means no clock has been seen yet.
     */
    public static int lastClockId = -9999;
    /**
     * Time of the last accepted request; an equal time rejects a step-4 solve and any
     * solveWith3DMA call.
     */
    public static long lastRequestTime = 0;
    /**
     * Counts statuses of -3,5. From three on, each such status also calls resetRtk, and
     * buildObservation gets false as its last argument.
     */
    public static int failureCount = 0;

    /**
     * Adds a base, chosen from params[0] and params[2], to the number of distinct system groups
     * among the svids. For example, params[0]=1 with params[2]=0 gives base 4, and svids G05, J02
     * and R10 form two groups, so the result is 6.
     */
    public static int countSatelliteSystems(double[] params, ArrayList obsList) {
        int base;
        double mode = params[0];
        if (mode == 0.0d) {
            base = params[2] != 1.0 ? 3 : 2;
        } else if (mode == 1.0d) {
            base = params[2] != 1.0 ? 4 : 3;
        } else if (mode == 2.0d) {
            base = 1;
        } else if (mode == 3.0d) {
            base = 2;
        } else {
            base = 3;
        }

        HashSet systems = new HashSet();
        Iterator it = obsList.iterator();
        while (it.hasNext()) {
            String sat = ((ObservationRecord) it.next()).svid;
            String sys = "G";
            // Letters are tested in this order, so an id holding both G and R counts as G; J and S
            // join G, and ids matching no letter are skipped.
            if (sat.contains("G") || sat.contains("J") || sat.contains("S")) {
                sys = "G";
            } else if (sat.contains("R")) {
                sys = "R";
            } else if (sat.contains("E")) {
                sys = "E";
            } else if (sat.contains("C")) {
                sys = "C";
            } else {
                continue;
            }
            systems.add(sys);
        }
        return systems.size() + base;
    }

    /**
     * Returns null below level 26, for an epoch lacking satellites or clock, or for a repeated
     * step-4 time. Otherwise it returns a feedback with status codes, plus a location only when
     * the native call returns 1.
     */
    public static GnssFeedback solve(int step, long nowMs, GnssEpoch epoch,
            AmapLocation lastFixWlan, AmapLocation lastFixLoc,
            int assistType, double[] extraParams) {
        double[] outPos = rtkOutput;
        double[] apEcef = rtkWork;
        if (Logger2.getSdkInt() < 26 || epoch == null || epoch.satellites == null
                || epoch.clock == null) {
            return null;
        }
        if (nowMs == lastRequestTime && step == 4) {
            return null;
        }
        // 超过 3 秒或钟差变化，重置 RTK 状态
        if (nowMs - lastRequestTime > 3000 || lastClockId != epoch.clock.j) {
            lastClockId = -9999;
            lastRequestTime = 0;
            resetRtk(0);
        }

        lastRequestTime = nowMs;
        lastClockId = epoch.clock.j;

        GnssFeedback result = new GnssFeedback();
        result.satelliteCount = epoch.satellites.size();

        // Steps 2 and 3 switch to the default assist mode once nowMs passes 5000.
        if (2 == step || 3 == step) {
            AssistManager.getInstance();
            if (nowMs > 6000) {
                AssistManager.setMode(Logger2.defaultAssistMode);
                result.status[0] = -3;
                result.status[1] = 3;
            } else if (nowMs > 5000) {
                AssistManager.setMode(Logger2.defaultAssistMode);
            }
        }

        int locSource = -1; // -1=none, 0=lastFixWlan 1=lastFixLoc
        // Prefers a fix under 20000 old, wlan before loc, and only then accepts one up to 600000
        // old. For example, a wlan fix 30000 old and a loc fix 10000 old give source 1.
        if (isLocationFresh(lastFixWlan, 20000, nowMs)) {
            locSource = 0;
        } else if (isLocationFresh(lastFixLoc, 20000, nowMs)) {
            locSource = 1;
        } else if (isLocationFresh(lastFixWlan, 600000, nowMs)) {
            locSource = 0;
        } else if (isLocationFresh(lastFixLoc, 600000, nowMs)) {
            locSource = 1;
        }

        Arrays.fill(apEcef, 0.0d);
        if (locSource == 0) {
            apEcef[0] = lastFixWlan.f;
            apEcef[1] = lastFixWlan.g;
            apEcef[2] = lastFixWlan.h;
        } else if (locSource == 1) {
            apEcef[0] = lastFixLoc.f;
            apEcef[1] = lastFixLoc.g;
            apEcef[2] = lastFixLoc.h;
        }
        result.source = locSource;

        // Any step other than 0 and 4 needs a prior position and stops with status -3,1 when none
        // was found.
        if (step != 0 && 4 != step
                && apEcef[0] == 0.0d && apEcef[1] == 0.0d && apEcef[2] == 0.0d) {
            result.status[0] = -3;
            result.status[1] = 1;
            return result;
        }

        // assistType > 0 时使用标准定位先验初始化 AP
        if (assistType > 0) {
            // Replaces whatever was chosen above with the wlan fix, including i and j, so
            // lastFixWlan must be non-null whenever assistType is positive.
            Arrays.fill(apEcef, 0.0d);
            apEcef[0] = lastFixWlan.f;
            apEcef[1] = lastFixWlan.g;
            apEcef[2] = lastFixWlan.h;
            apEcef[3] = lastFixWlan.i;
            apEcef[4] = Math.toRadians(lastFixWlan.j);
        }

        // Entry 0 is the step. For example, step 1 puts 1800 in entry 3, and step 4 with
        // assistType 1 puts 2 and 1 in entries 6 and 7.
        double[] cfgParams = new double[]{step, 15.0d, 0.0d, 7200.0d, 0.0d, 1.0d, 0.0d, 0.0d};
        if (step == 0 || 4 == step) {
            cfgParams[5] = 1.0d;
            if (assistType == 2) {
                cfgParams[6] = 1.0d;
            } else if (assistType == 1) {
                cfgParams[6] = 2.0d;
                cfgParams[7] = 1.0d;
            }
        } else if (1 == step) {
            cfgParams[3] = 1800.0d;
        }

        clearState(result);
        // Copied after the step-specific values, so extra values override entries from 1 on; more
        // than seven values overrun the eight-entry array.
        if (extraParams != null) {
            for (int i = 0; i < extraParams.length; i++) {
                cfgParams[i + 1] = extraParams[i];
            }
        }

        GnssObservation gnssObs = LocationSource.buildObservation(
                epoch.satellites, epoch.clock, nowMs, failureCount < 3);
        if (gnssObs == null) {
            result.status[0] = -3;
            result.status[1] = 4;
            return result;
        }

        result.systemCount = countSatelliteSystems(cfgParams, gnssObs.c);
        result.observedCount = gnssObs.a;

        int ret = 0; // 1=ok -1=fail 0=err
        // Without assistance and outside step 4, the native call is skipped when observations are
        // fewer than systemCount. For example, step 1 with G and R satellites needs at least 6.
        if (result.observedCount < result.systemCount && step != 4
                && assistType <= 0) {
            result.status[0] = -4;
            result.status[1] = 5;
            ret = -1;
        } else {
            AssistManager.getInstance();
            DatePattern provider = AppComponents.datePattern;
            long tickMs = epoch.tickMs;
            int[] statusArr = result.status;
            RtkSolM rtkSol = GnssAlgoCore.rtkSolution;
            AssistManager.getInstance();
            provider.getClass();
            try {
                // Any throwable from native code is logged and leaves ret at 0, so the result
                // comes back without a location.
                ret = NativeCore.rtknchip(gnssObs, tickMs, apEcef, outPos, statusArr, cfgParams, rtkSol, null);
            } catch (Throwable e) {
                Logger2.warn("a", e);
            }
        }

        int[] statusArr2 = result.status;
        RtkSolM rtkSol2 = GnssAlgoCore.rtkSolution;
        rtkSol2.getClass();

        // 失败达 3 次时重置 RTK
        if (statusArr2[0] == -3 && statusArr2[1] == 5) {
            failureCount++;
            if (failureCount >= 3) {
                // Passing the epoch time also moves the solveBatch cutoff past this epoch.
                resetRtk(epoch.timestamp);
                LogWriter.report(100727);
            }
        }

        if (assistType > 0) {
            result.observedCount = 0;
        }
        if (ret != 1) {
            return result;
        }

        // 解算成功，填充结果
        if (result.status[1] == 1) {
            // Entry c[4] of the solution, scaled by the speed of light 2.99792458E8, becomes
            // LocationSource.dopplerLimit.
            LocationSource.dopplerLimit = rtkSol2.c[4] * 2.99792458E8d;
            if (Logger2.level == 8) {
                Logger2.debug("gnssalgo_core", "soft gnss provide mdfr:" + LocationSource.dopplerLimit);
            }
        }

        AmapLocation aGnssAlgoInfo2 = new AmapLocation("agnss", 13, 0);
        aGnssAlgoInfo2.a = "agnss";
        aGnssAlgoInfo2.d = (long) rtkSol2.a;
        // From level 29 the clock's g field is used; below that, tickMs multiplied by 1,000,000.
        if (Logger2.getSdkInt() >= 29) {
            aGnssAlgoInfo2.e = epoch.clock.g;
        } else {
            aGnssAlgoInfo2.e = epoch.tickMs * 1000000;
        }
        aGnssAlgoInfo2.g = outPos[4];
        aGnssAlgoInfo2.f = outPos[5];
        aGnssAlgoInfo2.k = 0.0f;
        aGnssAlgoInfo2.j = 0.0f;
        aGnssAlgoInfo2.i = 0.0f;
        aGnssAlgoInfo2.m = 0.0f;
        aGnssAlgoInfo2.g("satelliteCount", (byte) result.satelliteCount);
        // For example, step 1 gives 257.
        aGnssAlgoInfo2.c = step + 256;
        aGnssAlgoInfo2.g("satunms", result.observedCount);
        result.location = aGnssAlgoInfo2;
        result.mode = rtkSol2.d;
        result.quality = rtkSol2.e;
        return result;
    }

    /**
     * For modes 0 to 6, returns the first result that is null or has a location, or else the last
     * one tried; other modes return the new, unfilled feedback.
     */
    public static GnssFeedback solveByMode(int mode, long nowMs,
            CopyOnWriteArrayList<GnssEpoch> epochs,
            AmapLocation lastFixWlan, ExtendedLocation lastFixLoc, boolean withColdStart) {
        GnssFeedback result = new GnssFeedback();
        // Every solve call sees only the newest epoch, or null for a missing or empty list, which
        // makes solve return null and ends the chain.
        GnssEpoch latest = epochs == null || epochs.size() == 0 ? null : epochs.get(epochs.size() - 1);
        switch (mode) {
            case 0:
                // Chained calls share nowMs but are not rejected as repeats, because solve rejects
                // only repeated step-4 calls.
                return solve(0, nowMs, latest, lastFixWlan, lastFixLoc, 0, null);
            case 1:
                return solve(1, nowMs, latest, lastFixWlan, lastFixLoc, 0, null);
            case 2:
                GnssFeedback r = solve(0, nowMs, latest, lastFixWlan, lastFixLoc, 0, null);
                return (r != null && r.location == null)
                        ? solve(1, nowMs, latest, lastFixWlan, lastFixLoc, 0, null) : r;
            case 3:
                GnssFeedback r1 = solve(0, nowMs, latest, lastFixWlan, lastFixLoc, 0, null);
                if (r1 == null || r1.location != null) {
                    return r1;
                }
                GnssFeedback r2 = solve(1, nowMs, latest, lastFixWlan, lastFixLoc, 0, null);
                if (r2 == null || r2.location != null) {
                    return r2;
                }
                return withColdStart
                        ? solve(3, nowMs, latest, lastFixWlan, lastFixLoc, 0, null) : r2;
            // Tries steps 0 and 1; only with withColdStart does it then try step 3 and finally
            // step 2.
            case 4:
                GnssFeedback r3 = solve(0, nowMs, latest, lastFixWlan, lastFixLoc, 0, null);
                if (r3 == null || r3.location != null) {
                    return r3;
                }
                GnssFeedback r4 = solve(1, nowMs, latest, lastFixWlan, lastFixLoc, 0, null);
                if (r4 == null || r4.location != null) {
                    return r4;
                }
                if (withColdStart) {
                    GnssFeedback r5 = solve(3, nowMs, latest, lastFixWlan, lastFixLoc, 0, null);
                    if (r5 == null || r5.location != null) {
                        return r5;
                    }
                    if (withColdStart) {
                        return solve(2, nowMs, latest, lastFixWlan, lastFixLoc, 0, null);
                    }
                }
                return r4;
            // Both batch modes pass false, so solveBatch never assists its last epoch from here.
            case 5:
                return solveBatch(nowMs, epochs, lastFixWlan, lastFixLoc, false);
            case 6:
                GnssFeedback r6 = solveBatch(nowMs, epochs, lastFixWlan, lastFixLoc, false);
                if (r6 == null || r6.location != null) {
                    return r6;
                }
                GnssFeedback r7 = solve(1, nowMs, latest, lastFixWlan, lastFixLoc, 0, null);
                if (r7 == null || r7.location != null) {
                    return r7;
                }
                if (withColdStart) {
                    GnssFeedback r8 = solve(3, nowMs, latest, lastFixWlan, lastFixLoc, 0, null);
                    if (r8 == null || r8.location != null) {
                        return r8;
                    }
                    if (withColdStart) {
                        return solve(2, nowMs, latest, lastFixWlan, lastFixLoc, 0, null);
                    }
                }
                return r7;
            default:
                return result;
        }
    }

    /**
     * Solves, in list order, each epoch newer than lastEpochTime as a step-4 request timed by that
     * epoch, and keeps only the last feedback. With withColdStart, the last list entry uses
     * assistType 2.
     */
    public static GnssFeedback solveBatch(long nowMs, List<GnssEpoch> epochs,
            AmapLocation lastFixWlan, AmapLocation lastFixLoc, boolean withColdStart) {
        if (Logger2.getSdkInt() < 26) {
            return null;
        }
        GnssFeedback gnssFeedback = new GnssFeedback();
        Arrays.fill(rtkWork, 0.0d);
        int count = epochs == null ? 0 : epochs.size();
        boolean processed = false;
        long lastTimestamp = nowMs;
        for (int i = 0; i < count; i++) {
            GnssEpoch epoch = epochs.get(i);
            long ts = epoch.timestamp;
            if (ts > lastEpochTime) {
                processed = true;
                lastTimestamp = ts;
                gnssFeedback = solve(4, ts, epoch, lastFixWlan, lastFixLoc,
                        (i + 1 >= count && withColdStart) ? 2 : 0, null);
            }
        }
        RtkSolM rtkSolM = rtkSolution;
        if (processed) {
            rtkSolM.getClass();
        }
        // A last status of -3,5 with under three failures moves the cutoff to the last solved
        // time; otherwise resetRtk puts it one past. Either way these epochs are not solved again.
        if (processed) {
            if (gnssFeedback != null
                    && gnssFeedback.status[0] == -3
                    && gnssFeedback.status[1] == 5 && failureCount < 3) {
                lastEpochTime = lastTimestamp;
                return gnssFeedback;
            }
            resetRtk(lastTimestamp);
        }
        return gnssFeedback;
    }

    /**
     * Solves the newest epoch of epochList, which must be non-null, through get3DMA1 with fixed
     * step-0 settings. It shares solve's request-time, clock and failure bookkeeping.
     */
    public static GnssFeedback solveWith3DMA(
            long nowMs, List<GnssEpoch> epochList, List epochList2, long dmaParam,
            AmapLocation secondLoc, long dmaParam2) {
        // On success, entry 1 holds the time, entries 2 to 4 go to g, f and h, and entries 5 to 8
        // go to the float fields k, i, j and m.
        double[] outPos = new double[9];
        GnssFeedback result = new GnssFeedback();
        GnssEpoch latest = epochList.size() == 0 ? null : epochList.get(epochList.size() - 1);
        if (Logger2.getSdkInt() < 26 || latest == null || latest.satellites == null || latest.clock == null) {
            if (Logger2.level == 8) {
                Logger2.debug("gnssalgo_core", "return1");
            }
            return null;
        }
        if (nowMs == lastRequestTime) {
            if (Logger2.level == 8) {
                Logger2.debug("gnssalgo_core", "return2");
            }
            return null;
        }

        if (nowMs - lastRequestTime > 3000 || lastClockId != latest.clock.j) {
            lastClockId = -9999;
            lastRequestTime = 0;
            resetRtk(0);
        }

        lastRequestTime = nowMs;
        lastClockId = latest.clock.j;
        result.satelliteCount = latest.satellites.size();

        double[] cfgParams = new double[]{0.0d, 15.0d, 0.0d, 7200.0d, 0.0d, 1.0d, 0.0d, 0.0d};
        clearState(result);

        GnssObservation gnssObs = LocationSource.buildObservation(
                latest.satellites, latest.clock, nowMs, failureCount < 3);
        if (gnssObs == null) {
            result.status[0] = -3;
            result.status[1] = 4;
            if (Logger2.level == 8) {
                Logger2.debug("gnssalgo_core", "return aGnssAlgoInfo1");
            }
            return result;
        }

        result.systemCount = countSatelliteSystems(cfgParams, gnssObs.c);
        result.observedCount = gnssObs.a;

        DatePattern provider = AppComponents.datePattern;
        long tickMs = latest.tickMs;
        int[] statusArr = result.status;
        provider.getClass();
        int ret = 0;
        try {
            ret = NativeCore.get3DMA1(gnssObs, tickMs, epochList2, dmaParam, secondLoc, dmaParam2, statusArr, outPos);
        } catch (Throwable e) {
            Logger2.warn("a", e);
        }

        if (Logger2.level == 8) {
            Logger2.debug("gnssalgo_core", "detect:" + ret);
        }

        int[] statusArr2 = result.status;
        if (statusArr2[0] == -3 && statusArr2[1] == 5) {
            failureCount++;
            if (failureCount >= 3) {
                resetRtk(latest.timestamp);
                LogWriter.report(100727);
            }
        }
        if (ret != 1) {
            if (Logger2.level == 8) {
                Logger2.debug("gnssalgo_core", "return aGnssAlgoInfo2");
            }
            return result;
        }

        RtkSolM rtkSol = rtkSolution;
        rtkSol.getClass();
        // Keeps the shared solution's time in line with this result.
        rtkSol.a = outPos[1];
        AmapLocation aGnssAlgoInfo3 = new AmapLocation("agnss", 13, 0);
        aGnssAlgoInfo3.a = "agnss";
        aGnssAlgoInfo3.d = (long) outPos[1];
        if (Logger2.getSdkInt() >= 29) {
            aGnssAlgoInfo3.e = latest.clock.g;
        } else {
            aGnssAlgoInfo3.e = latest.tickMs * 1000000;
        }
        aGnssAlgoInfo3.g = outPos[2];
        aGnssAlgoInfo3.f = outPos[3];
        aGnssAlgoInfo3.h = outPos[4];
        aGnssAlgoInfo3.k = (float) outPos[5];
        aGnssAlgoInfo3.i = (float) outPos[6];
        aGnssAlgoInfo3.j = (float) outPos[7];
        aGnssAlgoInfo3.m = (float) outPos[8];
        aGnssAlgoInfo3.g("satelliteCount", (byte) result.satelliteCount);
        aGnssAlgoInfo3.c = 261;
        aGnssAlgoInfo3.g("satunms", result.observedCount);
        result.location = aGnssAlgoInfo3;
        result.mode = rtkSol.d;
        if (Logger2.level == 8) {
            Logger2.debug("gnssalgo_core", "return aGnssAlgoInfo3");
        }
        return result;
    }

    /**
     * Reinitializes the native solver, logging any failure, and clears the clock-sync fields and
     * dopplerLimit in LocationSource. For example, resetRtk(0) lets every epoch with a timestamp
     * above 1 be solved.
     */
    public static void resetRtk(long epoch) {
        GnssAlgoCore.lastEpochTime = epoch + 1;
        AppComponents.datePattern.getClass();
        try {
            NativeCore.initState();
        } catch (Throwable e) {
            Logger2.warn("a", e);
        }
        LocationSource.clockSynced = false;
        LocationSource.lastClockTime = -1L;
        LocationSource.lastClockBias = -1.0d;
        LocationSource.dopplerLimit = null;
    }

    /**
     * Allocates new b and c arrays instead of zeroing them, so arrays taken from an earlier
     * solution keep their values.
     */
    public static void clearState(GnssFeedback result) {
        Arrays.fill(rtkOutput, 0.0d);
        RtkSolM rtkSol = rtkSolution;
        rtkSol.a = -1.0d;
        rtkSol.f.clear();
        rtkSol.b = new double[6];
        rtkSol.c = new double[6];
        rtkSol.d = -1;
        rtkSol.e = -10.0d;
        Arrays.fill(result.status, 0);
        result.mode = -1;
    }

    /**
     * A fix counts when f or g is non-zero and its d time is at most maxAge before nowMs; a fix
     * dated after nowMs also passes.
     */
    public static boolean isLocationFresh(AmapLocation location, long maxAge, long nowMs) {
        if (location == null) {
            return false;
        }
        if (location.f == 0.0d && location.g == 0.0d) {
            return false;
        }
        return nowMs - location.d <= maxAge;
    }

    public static boolean isFailureStatus(int[] status) {
        return (status[0] == -2 && status[1] == 1)
                || (status[0] == -3 && status[1] == 2)
                || (status[0] == -9 && status[1] == 1);
    }
}

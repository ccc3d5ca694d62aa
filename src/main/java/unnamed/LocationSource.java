/*
 * Turns raw satellite measurements and a receiver clock into a GnssObservation of per-satellite,
 * per-signal records, and holds the static state this relies on. convert derives a receiver time
 * from the clock and builds one record per recognised satellite and signal. It then makes
 * pseudoranges consistent around the record most others agree with, and can reject the whole batch
 * against referenceRate. The clock bias learned on one convert call is kept in static fields and
 * reused by later calls whose event is cached. Separate helpers store satellite data, compute a
 * Mercator term and find a lifecycle holder up a view tree, and subclasses supply three event
 * hooks.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.security.gnssrtk.GnssObservation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class LocationSource {
    public static boolean enabled;
    public static String cellKey;
    public static String bssid;
    public static String extraKey;
    public static String locateUrl = "m5.amap.com/ws/transfer/auth/aps/locate";
    public static String apsUrl = "aps.amap.com/APS/r?&q=0&ver=";
    public static String mixMode = "mix";
    public static String rssiMode = "rssi";
    public static volatile Context context;
    /**
     * Set together with clockCalibrated from the clock in convert. The initial -1 values are never
     * read, because the only branch that reads them before assignment first requires
     * clockCalibrated.
     */
    public static long fullBiasNanos = -1L;
    public static double biasNanos = -1.0;
    public static boolean clockCalibrated;
    /**
     * Expected range rate checked at the end of convert; while it is null, the check is skipped
     * and the built observation is returned as is.
     */
    public static Double referenceRate;
    public static SatelliteData satelliteData;
    public static String modelName = "";
    /**
     * Only grows: setSatelliteData raises it to the largest level seen. It starts from 0, so
     * negative levels never change it.
     */
    public static int maxLevel;

    /**
     * Returns half the natural log of (1 + sin x)/(1 - sin x), the Mercator y for a latitude x in
     * radians. For x = π/4, sin is 0.7071, the ratio 5.828 and the result 0.8814. At x = ±π/2 one
     * side of the ratio reaches zero and the result is infinite.
     */
    public static double mercatorLatitude(double x) {
        double d = Math.sin(x);
        return Math.log((1.0 + d) / (1.0 - d)) / 2;
    }

    /**
     * Replaces the shared satelliteData and modelName, then folds levels into maxLevel. A null
     * levels array leaves maxLevel alone. Returns 1 on success.
     */
    public static int setSatelliteData(String modelName, int[] constellationType, int[] svid,
                       double[] cn0DbHz, int[] levels, int[] extras) {
        try {
            satelliteData = new SatelliteData(constellationType, svid, cn0DbHz, levels, extras);
            LocationSource.modelName = modelName;
            if (levels != null) {
                for (int i : levels) {
                    if (i > maxLevel) maxLevel = i;
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from the SatelliteData constructor, returns 0; values
            // assigned before the throw stay in place.
            return 0;
        }

        return 1;
    }

    public static GnssObservation convert(List measurements,
                                     AmapGnssClock clock,
                                     long currentTimeMillis,
                                     boolean isEventCached) {
        String tag = "gnssconvert";
        // Returns null below SDK 26 or when measurements or clock is null. It logs which input was
        // null only at log level 8.
        if (Logger2.sdkInt() < 26 || measurements == null || clock == null) {
            if (Logger2.logLevel == 8) {
                Logger2.log(tag, "measurements is null:" + (measurements == null) + ", clok is null:" + (clock == null));
            }
            return null;
        }

        GnssObservation observation = new GnssObservation();
        observation.c = new ArrayList();
        long timeNanos;
        double fraction;
        // A cached event reuses the bias stored by an earlier calibrated call. The integer part of
        // biasNanos is subtracted from the time, and its fractional part is carried separately.
        // For example, biasNanos 12.75 subtracts 12 and leaves fraction 0.75, while -12.75 gives
        // -12 and -0.75.
        if (clockCalibrated && isEventCached) {
            timeNanos = clock.l - fullBiasNanos - new Double(biasNanos).longValue();
            fraction = biasNanos - new Double(biasNanos).longValue();
        } else if (clock.a(4) && clock.a(8)) {
            clockCalibrated = true;
            fullBiasNanos = clock.i;
            biasNanos = clock.c;
            timeNanos = clock.l - fullBiasNanos - new Double(biasNanos).longValue();
            fraction = biasNanos - new Double(biasNanos).longValue();
        } else {
            // Without a usable clock, wall-clock time is shifted by a fixed offset. toGnssTime
            // later adds 315964800 seconds back, so for current times its seconds come out as
            // currentTimeMillis / 1000 plus 18.
            timeNanos = -315964782000000000L + TimeUnit.MILLISECONDS.toNanos(currentTimeMillis);
            fraction = 0.0;
        }
        GnssTime time = toGnssTime(timeNanos, fraction);

        // Keyed by satellite + "_" + signal, so a later measurement with the same key replaces an
        // earlier one. HashMap order also sets the order of the output list.
        Map<String, ObservationRecord> observationMap = new HashMap();
        // Each element must be a RawMeasurement, or the loop throws ClassCastException.
        for (RawMeasurement rawMeasurement : (List<RawMeasurement>) measurements) {
            ObservationRecord record;
            int state = rawMeasurement.state;
            // A state of 0 yields no record, and the measurement is skipped.
            if (state == 0) {
                record = null;
            } else {
                // 1 when neither the time of week nor the GLONASS time of day is decoded
                int ambiguous = (state & 0x08) <= 0 && (state & 0x80) <= 0 ? 1 : 0;

                float carrierFrequency;
                // The reported carrier frequency is used only when bit 0x200 of flags is set.
                // Otherwise it counts as 0, and the zero-frequency branches below choose a default
                // signal.
                if ((rawMeasurement.flags & 0x200) == 512) {
                    carrierFrequency = rawMeasurement.carrierFrequencyHz;
                } else {
                    carrierFrequency = 0.0F;
                }

                final int svid = rawMeasurement.svid;
                String codeType = rawMeasurement.codeType;
                long weekOffset = 0L;
                float defaultFrequency = 0.0F;
                String satellite = null;
                String signal = "null";

                // An svid of 0 or below, or an unlisted constellation type, leaves signal as
                // "null", which drops the measurement further down.
                if (svid > 0) {
                    switch (rawMeasurement.constellationType) {
                        case 1:
                            satellite = StringUtil.concat(svid, "G");
                            // weekOffset is BaseState.modulo of the receiver time with a one-week
                            // period of 604800000000000 ns. The constellation types differ only in
                            // this period, an added shift and their signal table.
                            weekOffset = BaseState.modulo(timeNanos, 604800000000000L);
                            // A frequency matches a table entry when it lies within 1E06 Hz of it.
                            // For type 1, 1.57542E09 maps to 1C, and 1.17645E09 maps to 5Q or 5I
                            // by code type.
                            if (Math.abs(carrierFrequency - 1.57542E09F) < 1E06) {
                                signal = "1C";
                            } else if (Math.abs(carrierFrequency - 1.17645E09F) < 1E06) {
                                signal = "Q".equals(codeType) ? "5Q" : "5I";
                            } else if (Math.abs(carrierFrequency - 0.0F) < 1E06) {
                                signal = "1C";
                                defaultFrequency = 1.57542E09F;
                            }
                            break;
                        case 2:
                            // svid values of 120 and up are reduced by 100 before naming, so 133
                            // is passed as 33.
                            satellite = StringUtil.concat(svid >= 120 ? svid - 100 : svid, "S");
                            weekOffset = BaseState.modulo(timeNanos, 604800000000000L);
                            if (Math.abs(carrierFrequency - 1.57542E09F) < 1E06) {
                                signal = "1C";
                            } else if (Math.abs(carrierFrequency - 0.0F) < 1E06) {
                                signal = "1C";
                                defaultFrequency = 1.57542E09F;
                            }
                            break;
                        case 3: {
                            satellite = StringUtil.concat(svid, "R");
                            // Type 3 uses a one-day period of 86400000000000 ns, plus
                            // 10782000000000 ns; the matching range wrap below is also one day.
                            weekOffset = BaseState.modulo(timeNanos, 86400000000000L) + 10782000000000L;
                            // band is the frequency in whole MHz, so 1602.5625E06 Hz gives 1602
                            // and falls in the 1598 to 1605 window.
                            int band = (int) (carrierFrequency / 1E06);
                            if (1598 <= band && band <= 1605) {
                                signal = "1C";
                                if (svid <= 24) {
                                    defaultFrequency = BaseState.frequencyChannels[svid - 1] * 562500.0F + 1.602E09F;
                                }
                            } else if (Math.abs(carrierFrequency - 0.0F) < 1E06) {
                                signal = "1C";
                                defaultFrequency = 1.57542E09F;
                            }
                            break;
                        }
                        case 4:
                            // svid values of 193 and up are reduced by 192, so 193 is passed as 1.
                            satellite = StringUtil.concat(svid >= 193 ? svid - 192 : svid, "J");
                            weekOffset = BaseState.modulo(timeNanos, 604800000000000L);
                            if (Math.abs(carrierFrequency - 1.57542E09F) < 1E06) {
                                signal = "1C";
                            } else if (Math.abs(carrierFrequency - 1.17645E09F) < 1E06) {
                                signal = "Q".equals(codeType) ? "5Q" : "5I";
                            } else if (Math.abs(carrierFrequency - 0.0F) < 1E06) {
                                signal = "1C";
                                defaultFrequency = 1.57542E09F;
                            }
                            break;
                        case 5:
                            satellite = StringUtil.concat(svid, "C");
                            // Type 5 shifts its offset back 14000000000 ns (14 s) and uses 2I at
                            // 1.561098E09 as its default signal.
                            weekOffset = BaseState.modulo(timeNanos, 604800000000000L) - 14000000000L;
                            if (Math.abs(carrierFrequency - 1.57542E09F) < 1E06) {
                                signal = "1D";
                            } else if (Math.abs(carrierFrequency - 1.561098E09F) < 1E06) {
                                signal = "2I";
                            } else if (Math.abs(carrierFrequency - 1.17645E09F) < 1E06) {
                                signal = "5D";
                            } else if (Math.abs(carrierFrequency - 0.0F) < 1E06) {
                                signal = "2I";
                                defaultFrequency = 1.561098E09F;
                            }
                            break;
                        case 6:
                            satellite = StringUtil.concat(svid, "E");
                            weekOffset = BaseState.modulo(timeNanos, 604800000000000L);
                            if (Math.abs(carrierFrequency - 1.57542E09F) < 1E06) {
                                signal = "A".equals(codeType) ? "1A" : "1C";
                            } else if (Math.abs(carrierFrequency - 1.20714E09F) < 1E06) {
                                signal = "7X";
                            } else if (Math.abs(carrierFrequency - 1.17645E09F) < 1E06) {
                                signal = "Q".equals(codeType) ? "5Q" : "5I";
                            } else if (Math.abs(carrierFrequency - 0.0F) < 1E06) {
                                signal = "1C";
                                defaultFrequency = 1.57542E09F;
                            }
                            break;
                        case 7:
                            satellite = StringUtil.concat(svid, "I");
                            weekOffset = BaseState.modulo(timeNanos, 604800000000000L);
                            if (Math.abs(carrierFrequency - 1.17645E09F) < 1E06) {
                                signal = "5C";
                            } else if (Math.abs(carrierFrequency - 0.0F) < 1E06) {
                                signal = "5C";
                                defaultFrequency = 1.17645E09F;
                            }
                            break;
                        default:
                            break;
                    }
                }

                // A missing carrier frequency falls back to the signal's nominal one
                if (!(Math.abs(carrierFrequency - 0.0F) >= 1E06)) {
                    carrierFrequency = defaultFrequency;
                }

                // A measurement with no recognised signal produces no record.
                if ("null".equals(signal)) {
                    record = null;
                } else {
                    double frequency = carrierFrequency;
                    // timeOffsetNanos plus weekOffset minus receivedSvTimeNanos gives the
                    // travel-time estimate in nanoseconds, before it is wrapped below.
                    long rangeNanos = new Double(rawMeasurement.timeOffsetNanos).longValue() + weekOffset
                            - rawMeasurement.receivedSvTimeNanos;
                    if (ambiguous == 1) {
                        // Ambiguous records keep only the remainder below 1 ms, truncated toward
                        // zero. For example, 2345678 ns becomes 345678, and -2345678 becomes
                        // -345678.
                        rangeNanos -= rangeNanos / 1000000L * 1000000L;
                    } else if (rawMeasurement.constellationType == 3) {
                        // Type 3 folds values beyond half a day back by one day, so 50000000000000
                        // becomes -36400000000000.
                        if (rangeNanos > 43200000000000L) {
                            rangeNanos -= 86400000000000L;
                        } else if (rangeNanos < -43200000000000L) {
                            rangeNanos += 86400000000000L;
                        }
                    } else {
                        // Other types fold values beyond half a week by one week, which keeps
                        // rangeNanos within ±302400000000000 ns.
                        if (rangeNanos > 302400000000000L) {
                            rangeNanos -= 604800000000000L;
                        } else if (rangeNanos < -302400000000000L) {
                            rangeNanos += 604800000000000L;
                        }
                    }
                    // Multiplying nanoseconds by 0.299792458 m/ns gives metres; for example,
                    // 70000000 ns becomes about 20985472 m.
                    double pseudorange = rangeNanos * 0.29979245800000004;
                    if (ambiguous == 1) {
                        // 299792.458 m is the range covered in 1 ms, matching the 1 ms remainder
                        // taken above.
                        pseudorange %= 299792.458;
                    }
                    double rangeRate = rawMeasurement.pseudorangeRate;
                    double rangeRateUncertainty = rawMeasurement.pseudorangeRateUncertainty;
                    // Doppler is minus the range rate over the wavelength (2.99792458E08 /
                    // frequency). At 1.57542E09 Hz the wavelength is about 0.1903 m, so 100 m/s
                    // gives about -525.5 Hz. A zero frequency gives 0.
                    double doppler = frequency != 0.0 ? -rangeRate / (2.99792458E08 / frequency) : 0.0;
                    double deltaRange = rawMeasurement.accumulatedDeltaRange;
                    int rangeState = rawMeasurement.rangeState;

                    record = new ObservationRecord();
                    record.satellite = satellite;
                    record.signal = signal;
                    record.pseudorange = pseudorange;
                    record.deltaRange = deltaRange;
                    record.doppler = doppler;
                    record.rangeRate = rangeRate;
                    record.rangeRateUncertainty = rangeRateUncertainty;
                    record.carrierFrequency = frequency;
                    record.rangeState = rangeState;
                    record.cn0 = rawMeasurement.cn0DbHz;
                    record.timeUncertainty = rawMeasurement.timeUncertaintyNanos;
                    record.ambiguous = ambiguous;
                }
            }

            if (record == null) {
                continue;
            }

            String key = record.satellite + "_" + record.signal;
            observationMap.put(key, record);
        }

        // Finds the anchor: the unambiguous record with the most other unambiguous records within
        // 149896229.0 m of its pseudorange. That distance is half of 299792458.
        String maxCompKey = "";
        double maxCompTime = 0;
        int maxCompKeyNumber = 0;
        for (Map.Entry entry1 : observationMap.entrySet()) {
            if (((ObservationRecord) entry1.getValue()).ambiguous == 1) {
                continue;
            }

            String key1 = (String) entry1.getKey();
            double compTime = ((ObservationRecord) entry1.getValue()).pseudorange;
            int compKeyNumber = 0;
            for (Map.Entry entry2 : observationMap.entrySet()) {
                if (((ObservationRecord) entry2.getValue()).ambiguous == 1) {
                    continue;
                }

                String key2 = (String) entry2.getKey();
                if (key2.equals(key1)) {
                    continue;
                }

                if (compTime - 149896229.0
                        < ((ObservationRecord) entry2.getValue()).pseudorange
                        &&
                        ((ObservationRecord) entry2.getValue()).pseudorange
                                < compTime + 149896229.0) {
                    compKeyNumber++;
                }
            }
            // Only a strictly larger count replaces the anchor, so on a tie the first record in
            // HashMap order wins.
            if (compKeyNumber > maxCompKeyNumber) {
                maxCompKeyNumber = compKeyNumber;
                maxCompKey = key1;
                maxCompTime = compTime;
            }
        }

        // With no agreeing pair, as with an empty map or a single unambiguous record, every record
        // is output unchanged.
        if (maxCompKeyNumber == 0) {
            for (Map.Entry entry1 : observationMap.entrySet()) {
                observation.c.add(entry1.getValue());
            }
        } else {
            for (Map.Entry entry1 : observationMap.entrySet()) {
                ArrayList arrayList;
                Object value1;
                // The anchor, records already ambiguous, and records inside the anchor's window
                // are output as they are.
                if (((String) entry1.getKey()).equals(maxCompKey)
                        || ((ObservationRecord) entry1.getValue()).ambiguous == 1
                        ||
                        (
                                maxCompTime - 149896229.0
                                        < ((ObservationRecord) entry1.getValue()).pseudorange
                                        &&
                                        ((ObservationRecord) entry1.getValue()).pseudorange
                                                < maxCompTime + 149896229.0
                        )
                ) {
                    arrayList = observation.c;
                    value1 = entry1.getValue();
                } else {
                    // Records outside the window are made ambiguous and reduced modulo 1 ms of
                    // range; for example, 300000000 m becomes about 207542 m.
                    value1 = entry1.getValue();
                    ((ObservationRecord) value1).ambiguous = 1;
                    ((ObservationRecord) value1).pseudorange %= 299792.458;
                    arrayList = observation.c;
                }

                arrayList.add((ObservationRecord) value1);
            }
        }

        observation.a = observation.c.size();
        observation.b = time;
        if (referenceRate == null) {
            return observation;
        }

        int errNumber = 0;
        int numberToCheck = 0;
        for (int i = 0; i < observation.a; i++) {
            double number = ((ObservationRecord) observation.c.get(i)).rangeRate;
            // A record counts as an error when its range rate differs from referenceRate by more
            // than 1000.0. numberToCheck ends equal to the record count.
            if (Math.abs(number - referenceRate) > 1000.0) {
                errNumber++;
            }
            numberToCheck++;
        }
        // The batch is rejected, and code 100711 recorded, when more than two of over three
        // records disagree and fewer than four agree. For example, 5 records with 3 errors are
        // rejected, but 7 records with 3 errors are kept.
        if (errNumber > 2 && numberToCheck > 3 && (numberToCheck - errNumber) < 4) {
            LogWriter.record(100711);
            if (Logger2.logLevel == 8) {
                Logger2.log(tag, "mDfr:" + referenceRate);
            }
            return null;
        }
        return observation;
    }

    /**
     * Splits the time into whole seconds and leftover nanoseconds and adds 315964800 to the
     * seconds. It then expresses the leftover plus fraction in seconds. For example, 1500000000 ns
     * with fraction 0.25 gives seconds 315964801 and fraction 0.50000000025.
     */
    private static GnssTime toGnssTime(long timeNanos, double fraction) {
        long seconds = timeNanos / 1000000000;
        // Long division truncates toward zero, so a negative time leaves a negative leftover
        // rather than borrowing from the seconds.
        double timeNs = timeNanos - TimeUnit.SECONDS.toNanos(seconds);
        GnssTime time = new GnssTime();
        time.seconds = seconds + 315964800;
        time.fraction = (timeNs * 1E-9) + (fraction * 1E-9);
        return time;
    }

    /**
     * Walks from view up through its parents and returns the first LifecycleHolder stored under
     * the lifecycle owner tag. It returns null for a null view, or when the climb reaches a parent
     * that is not a View.
     */
    public static final LifecycleHolder findLifecycleOwner(View view) {
        while (view != null) {
            Object tag = view.getTag(LifecycleTagIds.view_tree_lifecycle_owner);
            LifecycleHolder owner;
            if (tag instanceof LifecycleHolder) {
                owner = (LifecycleHolder) tag;
            } else {
                owner = null;
            }
            if (owner != null) {
                return owner;
            }
            ViewParent parent = ViewTrees.parentOf(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

    public abstract void onEvent(int number, String key);

    public abstract void setSearching(boolean key);

    public abstract void setRunning(boolean key);
}

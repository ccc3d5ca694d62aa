/*
 * Converts platform GNSS measurement events into a list of RawMeasurement objects plus a clock
 * object, and hands both to the measurement listener of the GnssStatusOwner given at construction.
 * Each platform measurement is copied field by field. Optional values are copied only when their
 * has-check passes, usually together with a NaN or MIN_VALUE test. Those copies are paired with
 * addFlag calls. The clock is pre-filled with fixed defaults and then overwritten field by field
 * in the same way. Status changes go to the same listener, and after each delivered batch
 * SignalRegistry.notifySignalCollected is called.
 */
package unnamed;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.os.Build;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import java.util.ArrayList;
import java.util.Collection;

public final class GnssMeasurementCallbackAdapter extends android.location.GnssMeasurementsEvent.Callback {
    /**
     * Its measurementListener field is read on every callback, so setting that field to null on
     * the owner silences this adapter without unregistering it.
     */
    public final GnssStatusOwner dispatcher;

    public GnssMeasurementCallbackAdapter(GnssStatusOwner dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override // android.location.GnssMeasurementsEvent.Callback
    public final void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
        // A null event or a missing listener drops the callback entirely: nothing is built and the
        // registry is not notified.
        if (event != null && this.dispatcher.measurementListener != null) {
            Collection<GnssMeasurement> measurements = event.getMeasurements();
            ArrayList arrayList = new ArrayList();
            if (measurements != null) {
                // One try wraps the whole loop, so an exception on any measurement ends the loop.
                // Measurements already added stay in the list and are still delivered, possibly as
                // an empty list.
                try {
                    for (GnssMeasurement gnssMeasurement : measurements) {
                        RawMeasurement rawMeasurement = new RawMeasurement();
                        rawMeasurement.contents = gnssMeasurement.describeContents();
                        // Fields without a has-check are copied unless the getter returns exactly
                        // Double.MIN_VALUE; in that case the RawMeasurement field keeps whatever
                        // value it starts with.
                        if (gnssMeasurement.getAccumulatedDeltaRangeMeters() != Double.MIN_VALUE) {
                            rawMeasurement.accumulatedDeltaRangeMeters = gnssMeasurement.getAccumulatedDeltaRangeMeters();
                        }
                        rawMeasurement.accumulatedDeltaRangeState = gnssMeasurement.getAccumulatedDeltaRangeState();
                        if (gnssMeasurement.getAccumulatedDeltaRangeUncertaintyMeters() != Double.MIN_VALUE) {
                            rawMeasurement.accumulatedDeltaRangeUncertaintyMeters = gnssMeasurement.getAccumulatedDeltaRangeUncertaintyMeters();
                        }
                        // Read for each measurement and used below to gate the code-type getters,
                        // which exist only from API level 29.
                        int apiLevel = Build.VERSION.SDK_INT;
                        // Each optional value below follows the same pattern: the platform
                        // has-check, then a NaN or MIN_VALUE guard, then addFlag with that field's
                        // own value, then the copy. The addFlag calls made therefore mirror
                        // exactly which of these fields were copied.
                        if (gnssMeasurement.hasAutomaticGainControlLevelDb() && !Double.isNaN(gnssMeasurement.getAutomaticGainControlLevelDb())) {
                            rawMeasurement.addFlag(8192);
                            rawMeasurement.automaticGainControlLevelDb = gnssMeasurement.getAutomaticGainControlLevelDb();
                        }
                        if (gnssMeasurement.hasCarrierFrequencyHz() && !Float.isNaN(gnssMeasurement.getCarrierFrequencyHz())) {
                            rawMeasurement.addFlag(512);
                            rawMeasurement.carrierFrequencyHz = gnssMeasurement.getCarrierFrequencyHz();
                        }
                        if (gnssMeasurement.hasCarrierCycles() && gnssMeasurement.getCarrierCycles() != Long.MIN_VALUE) {
                            rawMeasurement.addFlag(1024);
                            rawMeasurement.carrierCycles = gnssMeasurement.getCarrierCycles();
                        }
                        if (gnssMeasurement.hasCarrierPhase() && !Double.isNaN(gnssMeasurement.getCarrierPhase())) {
                            rawMeasurement.addFlag(2048);
                            rawMeasurement.carrierPhase = gnssMeasurement.getCarrierPhase();
                        }
                        if (gnssMeasurement.hasCarrierPhaseUncertainty() && !Double.isNaN(gnssMeasurement.getCarrierPhaseUncertainty())) {
                            rawMeasurement.addFlag(4096);
                            rawMeasurement.carrierPhaseUncertainty = gnssMeasurement.getCarrierPhaseUncertainty();
                        }
                        if (gnssMeasurement.getCn0DbHz() != Double.MIN_VALUE) {
                            rawMeasurement.cn0DbHz = gnssMeasurement.getCn0DbHz();
                        }
                        // hasCodeType and getCodeType exist only from API level 29, so older
                        // devices skip this field. The platform string UNKNOWN is stored as "0";
                        // any other code type string is stored unchanged.
                        if (apiLevel >= 29 && gnssMeasurement.hasCodeType()) {
                            rawMeasurement.addFlag(16384);
                            rawMeasurement.codeType = "UNKNOWN".equals(gnssMeasurement.getCodeType()) ? "0" : gnssMeasurement.getCodeType();
                        }
                        // Constellation type, multipath indicator and, further down, received
                        // satellite time and its uncertainty, state, svid and time offset are
                        // copied with no check and no flag.
                        rawMeasurement.constellationType = gnssMeasurement.getConstellationType();
                        rawMeasurement.multipathIndicator = gnssMeasurement.getMultipathIndicator();
                        if (gnssMeasurement.getPseudorangeRateMetersPerSecond() != Double.MIN_VALUE) {
                            rawMeasurement.pseudorangeRateMetersPerSecond = gnssMeasurement.getPseudorangeRateMetersPerSecond();
                        }
                        if (gnssMeasurement.getPseudorangeRateUncertaintyMetersPerSecond() != Double.MIN_VALUE) {
                            rawMeasurement.pseudorangeRateUncertaintyMetersPerSecond = gnssMeasurement.getPseudorangeRateUncertaintyMetersPerSecond();
                        }
                        rawMeasurement.receivedSvTimeNanos = gnssMeasurement.getReceivedSvTimeNanos();
                        rawMeasurement.receivedSvTimeUncertaintyNanos = gnssMeasurement.getReceivedSvTimeUncertaintyNanos();
                        if (gnssMeasurement.hasSnrInDb() && !Double.isNaN(gnssMeasurement.getSnrInDb())) {
                            rawMeasurement.addFlag(1);
                            rawMeasurement.snrInDb = gnssMeasurement.getSnrInDb();
                        }
                        rawMeasurement.state = gnssMeasurement.getState();
                        rawMeasurement.svid = gnssMeasurement.getSvid();
                        rawMeasurement.timeOffsetNanos = gnssMeasurement.getTimeOffsetNanos();
                        arrayList.add(rawMeasurement);
                    }
                } catch (Throwable e) {
                    Logger2.logErrorWithException("sysgnssprd", "", e);
                }
            }
            // The clock is built even when the measurement loop failed or the event held no
            // measurements.
            GnssClock clock = event.getClock();
            AmapGnssClock amapClock = new AmapGnssClock();
            // Defaults are set before any copying, so fields the platform clock lacks, or that a
            // failure below leaves untouched, keep these fixed values. A null clock yields an
            // object holding only these defaults.
            amapClock.a = 0;
            amapClock.b = Integer.MAX_VALUE;
            amapClock.c = -9999.0d;
            amapClock.d = -1.0d;
            amapClock.e = -9999.0d;
            amapClock.f = -1.0d;
            amapClock.g = -1;
            amapClock.h = -1.0d;
            amapClock.i = Long.MAX_VALUE;
            amapClock.j = -1;
            amapClock.k = -1;
            amapClock.l = -1;
            amapClock.m = -1.0d;
            // As with the measurements, an exception here stops the copying midway, and the partly
            // filled clock is still delivered.
            try {
                int apiLevel2 = Build.VERSION.SDK_INT;
                if (clock != null) {
                    amapClock.b = clock.describeContents();
                    // Each optional clock value is copied only when its has-check passes, usually
                    // together with a NaN or MIN_VALUE test. Each copy goes with a call to b using
                    // its own power of two, from 1 up to 256.
                    if (clock.hasBiasNanos() && !Double.isNaN(clock.getBiasNanos())) {
                        amapClock.b(8);
                        amapClock.c = clock.getBiasNanos();
                    }
                    if (clock.hasBiasUncertaintyNanos() && !Double.isNaN(clock.getBiasUncertaintyNanos())) {
                        amapClock.b(16);
                        amapClock.d = clock.getBiasUncertaintyNanos();
                    }
                    if (clock.hasDriftNanosPerSecond() && !Double.isNaN(clock.getDriftNanosPerSecond())) {
                        amapClock.b(32);
                        amapClock.e = clock.getDriftNanosPerSecond();
                    }
                    if (clock.hasDriftUncertaintyNanosPerSecond() && !Double.isNaN(clock.getDriftUncertaintyNanosPerSecond())) {
                        amapClock.b(64);
                        amapClock.f = clock.getDriftUncertaintyNanosPerSecond();
                    }
                    // The elapsed-realtime getters exist only from API level 29; below that level
                    // both values are skipped and keep their defaults.
                    if (apiLevel2 >= 29 && clock.hasElapsedRealtimeUncertaintyNanos() && !Double.isNaN(clock.getElapsedRealtimeUncertaintyNanos())) {
                        amapClock.b(256);
                        amapClock.h = clock.getElapsedRealtimeUncertaintyNanos();
                    }
                    if (apiLevel2 >= 29 && clock.hasElapsedRealtimeNanos()) {
                        amapClock.b(128);
                        amapClock.g = clock.getElapsedRealtimeNanos();
                    }
                    if (clock.hasFullBiasNanos() && clock.getFullBiasNanos() != Long.MIN_VALUE) {
                        amapClock.b(4);
                        amapClock.i = clock.getFullBiasNanos();
                    }
                    // The discontinuity count and time nanos have no has-check; they are copied
                    // whenever a clock exists and no earlier step threw.
                    amapClock.j = clock.getHardwareClockDiscontinuityCount();
                    if (clock.hasLeapSecond() && clock.getLeapSecond() != Integer.MIN_VALUE) {
                        amapClock.b(1);
                        amapClock.k = clock.getLeapSecond();
                    }
                    amapClock.l = clock.getTimeNanos();
                    if (clock.hasTimeUncertaintyNanos() && !Double.isNaN(clock.getTimeUncertaintyNanos())) {
                        amapClock.b(2);
                        amapClock.m = clock.getTimeUncertaintyNanos();
                    }
                }
            } catch (Throwable e) {
                Logger2.logErrorWithException("sysgnssprd", "", e);
            }
            // The listener is read again from the dispatcher at delivery. The registry is notified
            // once per event, after the listener call returns.
            this.dispatcher.measurementListener.onMeasurements(arrayList, amapClock);
            SignalRegistry.notifySignalCollected();
        }
    }

    @Override // android.location.GnssMeasurementsEvent.Callback
    public final void onStatusChanged(int status) {
        // Read once into a local, so the null check and the call use the same listener.
        GnssStatusListener listener = this.dispatcher.measurementListener;
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }
}

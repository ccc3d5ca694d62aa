/*
 * Runs a throttled solve over buffered GNSS epochs and passes any resulting location on. process
 * is the only entry point. It rate-limits itself through lastRequestTime once a location has been
 * delivered. It then picks a solver mode, which countVisibleSatellites may switch through the
 * retryCount it keeps between calls, gets a GnssFeedback from GnssAlgoCore, records status codes
 * and may upload the feedback. A produced location goes to the dataset's FrequencyConfig and is
 * stored in lastLocation, which is what turns the throttle on.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AgnssSoftProcessor {

    /**
     * System.currentTimeMillis of the last call that passed the throttle; it is set before the
     * epochs are checked, so a call with an empty epoch list still resets it.
     */
    public long lastRequestTime;
    /**
     * Number of consecutive calls on which countVisibleSatellites found ten or more qualifying
     * measurements; any other outcome resets it to zero.
     */
    public int retryCount;
    public boolean agnssEnabled;
    public AmapLocation lastLocation = null;

    public final void process(FeedbackRequest dataset) {
        // Below platform level 26 nothing is solved and no state changes.
        if (Logger2.sdkInt() < 26) {
            return;
        }
        AppComponents.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        AmapLocation amapLocation = this.lastLocation;
        // The interval only applies after a location has been stored; e.g. with agnssInterval
        // 2000, a call 1500 ms after the last returns here, while with lastLocation null every
        // call goes on.
        if (amapLocation != null && currentTimeMillis - this.lastRequestTime < Logger2.agnssInterval) {
            return;
        }
        this.lastRequestTime = currentTimeMillis;
        try {
            CopyOnWriteArrayList<GnssEpoch> epochs = dataset.epochs;
            if (epochs == null || epochs.size() <= 0) {
                return;
            }
            PathUtils.increment("request_agnss_soft_count");
            AmapLocation lastLocation = dataset.lastLocation;
            ExtendedLocation extendedInfo = dataset.extendedLocation;
            boolean enabled = dataset.agnssEnabled;
            this.agnssEnabled = enabled;
            int mode = Logger2.agnssMode;
            // In mode 6 the solver runs in mode 4 until retryCount reaches 5, then with the
            // configured mode read again; countVisibleSatellites runs first so the count includes
            // this call's epochs.
            if (mode == 6) {
                countVisibleSatellites(epochs);
                if (this.retryCount >= 5) {
                    mode = Logger2.agnssMode;
                    currentTimeMillis = this.lastRequestTime;
                    enabled = this.agnssEnabled;
                } else {
                    currentTimeMillis = this.lastRequestTime;
                    enabled = this.agnssEnabled;
                    mode = 4;
                }
            }
            GnssFeedback gnssFeedback = GnssAlgoCore.solveByMode(mode, currentTimeMillis, epochs, lastLocation, extendedInfo, enabled);
            if (gnssFeedback != null) {
                // Encodes both status entries; e.g. status {-3, 2} with AGNSS enabled gives 30 + 2
                // + 100400 = 100432.
                LogWriter.record((((Math.abs(gnssFeedback.status[0]) * 10) + (Math.abs(gnssFeedback.status[1]))) + (this.agnssEnabled ? 100400 : 100300)));
                boolean failed = GnssAlgoCore.isFailureStatus(gnssFeedback.status);
                // Uploads when uploadMode is nonzero or on failure; raw epochs go along only for
                // uploadMode 2 or on failure, and the extended location only when extendedFlag is
                // 1.
                if (Logger2.uploadMode != 0 || failed) {
                    GnssFbSerializer.sendLocationWithExtras(currentTimeMillis, gnssFeedback, (Logger2.uploadMode == 2 || failed) ? epochs : null, this.agnssEnabled, lastLocation, dataset.payload, dataset.metadata, gnssFeedback.extendedFlag == 1 ? extendedInfo : null);
                }
                if (StringUtils.handler != null) {
                    try {
                        new ArrayList();
                    } catch (Exception e) {
                        Logger2.logError("gnssalgo", e);
                    }
                }
                if (gnssFeedback.location != null) {
                    int i = gnssFeedback.resultCode;
                    enabled = this.agnssEnabled;
                    LogWriter.record((i + (enabled ? 100547 : 100525)));
                    FrequencyConfig config = dataset.config;
                    // Without a config the location is neither delivered nor stored in
                    // lastLocation.
                    if (config != null) {
                        PathUtils.increment("agnss_soft_count");
                        if (Logger2.platformType == 8) {
                            // Both event times come from the newest epoch, the last list element;
                            // the list was checked to be non-empty above.
                            gnssFeedback.location.putExtra("eventUnixTime", epochs.get(epochs.size() - 1).unixTime);
                            gnssFeedback.location.putExtra("eventTickTime", epochs.get(epochs.size() - 1).tickTime);
                        }
                        gnssFeedback.location.putExtra("softGnssType", 1);
                        config.onLocation(-1, gnssFeedback.location);
                        this.lastLocation = gnssFeedback.location;
                    }
                }
            }
        } catch (Exception e2) {
            Logger2.logError("gnssalgo", e2);
        }
    }

    public final void countVisibleSatellites(CopyOnWriteArrayList epochs) {
        // Only the newest epoch is inspected; retryCount drops to zero when the platform level is
        // below 26, measurements or clock is missing, or clock.a(4) or clock.a(8) is false.
        GnssEpoch gnssEpoch = (GnssEpoch) epochs.get(epochs.size() - 1);
        List<RawMeasurement> measurements = gnssEpoch.measurements;
        AmapGnssClock clock = gnssEpoch.clock;
        int count = 0;
        if (Logger2.sdkInt() < 26 || measurements == null || clock == null || !clock.a(4) || !clock.a(8)) {
            retryCount = 0;
            return;
        }
        for (RawMeasurement rawMeasurement : measurements) {
            int state = rawMeasurement.state;
            // A measurement counts when state has bit 8 or 128 set, signalStrength exceeds 20 and
            // uncertaintyNanos times the speed of light is under 50 m; e.g. 100 ns gives about 30
            // m and counts, 200 ns about 60 m and does not.
            if ((state & 8) > 0 || (state & 128) > 0) {
                if (rawMeasurement.signalStrength > 20.0d && ((rawMeasurement.uncertaintyNanos * 2.99792458E8d) * 1.0E-9d) < 50.0d) {
                    count++;
                }
            }
        }
        if (count >= 10) {
            retryCount++;
        } else {
            retryCount = 0;
        }
    }
}

/*
 * Forwards platform GNSS status callbacks to the listener held by a GnssStatusOwner. The listener
 * is read again on every call, so it may be set or cleared at any time. Start, stop and first-fix
 * events pass straight through. Satellite updates become a list of SensorEntry records plus two
 * summary numbers before being handed on, and any exception while reading the status is logged
 * rather than propagated.
 */
package unnamed;

import android.location.GnssStatus;

import java.util.ArrayList;

public final class GnssCallbackAdapter extends GnssStatus.Callback
{
    public final GnssStatusOwner host;

    public GnssCallbackAdapter(GnssStatusOwner host)
    {
        this.host = host;
    }

    @Override
    public final void onFirstFix(int ttffMillis)
    {
        // The listener is copied into a local, so the null check and the call use the same
        // reference.
        GnssListener listener = this.host.listener;
        if (listener != null)
        {
            listener.onFirstFix(ttffMillis);
        }
    }

    @Override
    public final void onSatelliteStatusChanged(GnssStatus status)
    {
        GnssStatusOwner host = this.host;
        if (status != null)
        {
            try
            {
                int satelliteCount = status.getSatelliteCount();
                // A status with no satellites produces no callback.
                if (satelliteCount != 0)
                {
                    ArrayList satellites = new ArrayList();
                    int count = 0;
                    int gsvType = 0;
                    float snr = 0.0f;
                    for (int i = 0; i < satelliteCount; i++)
                    {
                        boolean hasCarrierFrequencyHz = status.hasCarrierFrequencyHz(i);
                        float car = status.getCarrierFrequencyHz(i);
                        int gnssType = status.getConstellationType(i);
                        int svid = status.getSvid(i);
                        float cno = status.getCn0DbHz(i);
                        boolean usedInFix = status.usedInFix(i);
                        float elevationDegrees = status.getElevationDegrees(i);
                        float azimuth = status.getAzimuthDegrees(i);
                        boolean ephemeris = status.hasEphemerisData(i);
                        boolean almanac = status.hasAlmanacData(i);
                        // One entry per satellite index, filled from the same accessors, so the
                        // list length always equals satelliteCount.
                        SampleBase entry = new SensorEntry();
                        entry.constellationType = gnssType;
                        entry.svid = svid;
                        entry.cn0DbHz = cno;
                        entry.usedInFix = usedInFix;
                        entry.elevation = elevationDegrees;
                        entry.azimuth = azimuth;
                        entry.hasEphemeris = ephemeris;
                        entry.hasAlmanac = almanac;
                        entry.carrierFrequencyHz = car;
                        satellites.add(entry);
                        // gsvType counts the satellites used in the fix and is passed as the first
                        // listener argument.
                        if (status.usedInFix(i))
                            ++gsvType;
                        // Only positive carrier-to-noise readings enter the average, so zero
                        // readings do not lower it.
                        if (status.getCn0DbHz(i) > 0f)
                        {
                            ++count;
                            snr += status.getCn0DbHz(i);
                        }
                    }
                    // E.g. readings 30, 40 and 0 give snr 70 over count 2, so 35. With no positive
                    // reading, count is 0 and snr 0 is returned unchanged, avoiding a division by
                    // zero.
                    float snr1 = (count != 0) ? snr / count : snr;
                    // The listener is read only after the loop; if it is null, the built list is
                    // discarded and SignalRegistry.refresh is not called.
                    GnssListener listener = host.listener;
                    if (listener != null)
                    {
                        listener.onSatelliteChanged(gsvType, snr1, satellites);
                        SignalRegistry.refresh();
                        return;
                    }
                }
            } catch (Exception e)
            {
                // An exception from any status accessor drops the whole update and is logged under
                // the sysgnssprd tag.
                Logger2.logErrorWithMsg("sysgnssprd", "", e);
            }
        }
    }

    @Override
    public final void onStarted()
    {
        GnssListener listener = this.host.listener;
        if (listener != null)
        {
            listener.onStarted();
        }
    }

    @Override
    public final void onStopped()
    {
        GnssListener listener = this.host.listener;
        if (listener != null)
        {
            listener.onStopped();
        }
    }
}

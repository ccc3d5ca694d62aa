/*
 * Receives platform location updates and handles only GPS fixes. Each fix is counted in event logs
 * and converted for the host's gpsListener, if one is set. The fix is then written as a
 * '#'-separated record when the host's sourceTag selects the current mode. Without a sourceTag, a
 * coordinate line is logged at most every 10000 ms of elapsed time. Status and provider callbacks
 * are passed to the same gpsListener, and nothing happens when it is null.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

public final class GpsLocationListener implements LocationListener {
    public final GnssStatusOwner host;
    public final StringBuilder logBuilder = new StringBuilder();
    /**
     * Elapsed-realtime stamp of the last throttled log line; only the branch with no sourceTag
     * reads or updates it.
     */
    public long lastReportTime = 0;

    public GpsLocationListener(GnssStatusOwner gnssStatusOwner) {
        this.host = gnssStatusOwner;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes and fixes from any provider other than GPS are dropped before anything is
        // logged.
        if (location == null || !LocationManager.GPS_PROVIDER.equals(location.getProvider())) return;

        LogWriter.logEvent(102206);
        // Mode 5 logs one extra event on top of the one every GPS fix gets.
        if (LocationState.mode == 5) LogWriter.logEvent(102306);

        AmapLocation amapLocation = null;
        if (host.gpsListener != null) {
            // Conversion only happens when a listener exists, so amapLocation stays null otherwise
            // and the record below omits its fields.
            amapLocation = host.toAmapLocation(location);
            host.gpsListener.onLocationChanged(amapLocation);

            SignalRegistry.notifySignalCollected();
        }
        if (!StringUtils.isEmpty(host.sourceTag)) {
            if (host.sourceTag.equals("#")
                    || host.sourceTag.contains("#" + LocationState.mode + "#")) {
                // The builder is shared across fixes, so it is reset before each record.
                logBuilder.setLength(0);
                logBuilder.append(SystemClock.elapsedRealtime()).append("#");
                logBuilder.append(System.currentTimeMillis()).append("#");
                logBuilder.append(location.getTime()).append("#");
                // Coordinates are scaled by 1E6 and truncated to int, so a longitude of
                // 116.3971285 is written as 116397128.
                logBuilder.append((int) (location.getLongitude() * 1E6)).append("#");
                logBuilder.append((int) (location.getLatitude() * 1E6)).append("#");
                logBuilder.append(location.getAccuracy()).append("#");
                logBuilder.append(location.getSpeed()).append("#");
                logBuilder.append(location.getBearing()).append("#");
                if (amapLocation != null) {
                    logBuilder.append(amapLocation.b).append("#");
                    logBuilder.append(amapLocation.c).append("#");
                    logBuilder.append(amapLocation.a("satelliteCount")).append("#");
                }
                LogWriter.writeRecord(logBuilder.toString().getBytes(), 110169);
            }
        } else if (SystemClock.elapsedRealtime() - lastReportTime >= 10000) {
            Logger2.logInfo("sysgnssprd", "rec gps:"
                    + location.getLatitude()
                    + "," + location.getLongitude()
                    + "," + location.getTime());
            lastReportTime = SystemClock.elapsedRealtime();
        }
        if (LogWriter.uploadWrapper != null) {
            ((UploadQueue) LogWriter.uploadWrapper.queue).schedule(null, 110122, 20000);
            Logger2.logDebug("upwrap", MultiPurposeListener.formatWithPrefix(null, 110122));
        }
    }

    @Override
    // android.location.LocationListener
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Reading the field once means the null check and the call use the same listener
        // reference.
        final NamedLocationListener gpsListener = this.host.gpsListener;
        if (gpsListener != null) {
            gpsListener.onStatusChanged(provider, status);
        }
    }

    @Override
    // android.location.LocationListener
    public void onProviderEnabled(String provider) {
        final NamedLocationListener gpsListener = this.host.gpsListener;
        if (gpsListener != null) {
            gpsListener.onProviderEnabled(provider);
        }
    }

    @Override
    // android.location.LocationListener
    public void onProviderDisabled(String provider) {
        final NamedLocationListener gpsListener = this.host.gpsListener;
        if (gpsListener != null) {
            gpsListener.onProviderDisabled(provider);
        }
    }
}

/*
 * Connects the platform location manager to the SDK's ServiceProvider interface. Each register or
 * request method checks location permission, stores the caller's listener in a field, and
 * registers one of the prebuilt adapter fields with the system. The matching remove or unregister
 * method drops that same adapter and ignores the listener argument except for logging. The adapter
 * fields and handler must be set before use; for the status, NMEA, navigation and measurement
 * paths a null adapter makes registration return false. toAmapLocation converts a platform
 * Location into the SDK's location bean, adjusting its timestamp, accuracy and source per ROM, and
 * restartUpdates re-issues the GPS and measurement registrations from the stored listeners.
 */
package unnamed;

import android.location.GnssMeasurementRequest;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

import java.lang.reflect.Method;
import java.util.Iterator;

public final class GnssStatusOwner implements ServiceProvider {
    public SatelliteStatusListener statusListener;
    public NmeaListener nmeaListener;
    public GnssStatusListener measurementListener;
    public NamedLocationListener gpsListener;
    public NamedLocationListener passiveListener;
    public PassiveLocationListener passiveCallback;
    public GpsLocationListener gpsCallback;
    public NavigationMessageListener navListener;
    public GnssMeasurementCallbackAdapter measurementCallback;
    public GnssNavigationCallback navCallback;
    public NmeaListenerAdapter nmeaCallback;
    public GnssCallbackAdapter statusCallback;
    /**
     * Used for NMEA, navigation and non-full-tracking measurement callbacks, and startDimLocator
     * posts its tasks here.
     */
    public Handler handler;
    /**
     * Set true when a measurement registration is attempted and false on unregister;
     * restartUpdates reads it to decide whether to register again.
     */
    public boolean measurementsActive;
    /**
     * Age limit in seconds used by toAmapLocation; values of 0 or below, except -1, disable the
     * check, and -1 makes every fix's stamp be replaced.
     */
    public long staleThreshold;
    /**
     * When true, toAmapLocation copies the names of the Location's extras into the bean.
     */
    public boolean logExtras;
    public String sourceTag;

    @Override
    public final boolean unregisterNavigationMessageCallback(NavigationMessageListener listener) {
        // Always reports true, even when the adapter is null or unregistering throws.
        GnssNavigationCallback gnssNavigationMessageCallbackCompat = this.navCallback;
        if (gnssNavigationMessageCallbackCompat != null) {
            try {
                ConverterTable.getLocationManager().unregisterGnssNavigationMessageCallback(gnssNavigationMessageCallbackCompat);
            } catch (Exception e) {
                Logger2.logErrorWithException("sysgnssprd", "", e);
            }
        }
        return true;
    }

    @Override
    public final boolean addNmeaListener(NmeaListener listener, ControllerHost host) {
        NmeaListenerAdapter gnssNmeaMessageListenerCompat = this.nmeaCallback;
        // NMEA needs fine location permission; coarse alone is refused.
        if (!LocationConfig.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger2.logWarn("sysgnssprd", "addNmeaListener: no loc permission");
            return false;
        }
        // The listener is stored even when the adapter is null and the call then returns false.
        this.nmeaListener = listener;
        if (gnssNmeaMessageListenerCompat != null) {
            try {
                return ConverterTable.getLocationManager().addNmeaListener(gnssNmeaMessageListenerCompat, this.handler);
            } catch (Exception e) {
                Logger2.logErrorWithException("sysgnssprd", "", e);
            }
        }
        return false;
    }

    @Override
    public final void restartUpdates() {
        removeGnssUpdates(this.gpsListener);
        // This must be read before unregisterMeasurementsCallback clears it, or an active
        // measurement session would never be re-registered.
        boolean z = this.measurementsActive;
        unregisterMeasurementsCallback(this.measurementListener);
        NamedLocationListener listener = this.gpsListener;
        if (listener != null) {
            // Both re-registrations use AppConfig.defaultHost, not the host given in the original
            // calls.
            requestGnssUpdates(listener, AppConfig.defaultHost);
        }
        if (z && this.measurementListener != null) {
            registerMeasurementsCallback(this.measurementListener, AppConfig.defaultHost);
        }
    }

    @Override
    public final boolean unregisterSatelliteStatusCallback(SatelliteStatusListener listener) {
        // Always reports true whether or not the adapter exists or unregistering succeeds.
        GnssCallbackAdapter gnssStatusCallbackCompat = this.statusCallback;
        if (gnssStatusCallbackCompat != null) {
            try {
                ConverterTable.getLocationManager().unregisterGnssStatusCallback(gnssStatusCallbackCompat);
            } catch (Exception e) {
                Logger2.logErrorWithException("sysgnssprd", "", e);
            }
        }
        return true;
    }

    @Override
    public final boolean requestGnssUpdates(NamedLocationListener listener, ControllerHost host) {
        // Either fine or coarse permission is enough here, unlike the status, NMEA, navigation and
        // measurement paths, which need fine.
        if (!LocationConfig.hasPermission("android.permission.ACCESS_FINE_LOCATION") && !LocationConfig.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            Logger2.logWarn("sysgnssprd", "requestGnssUpdates: no loc permission");
            return false;
        }
        this.gpsListener = listener;
        try {
            Looper looper;
            // A missing host or host looper falls back to the main looper.
            if (host == null || (looper = host.looper) == null) {
                looper = null;
            }
            // Fixes go to gpsCallback, not directly to the listener; the listener only supplies
            // the interval and distance, the distance narrowed to float.
            ConverterTable.getLocationManager().requestLocationUpdates("gps", listener.getMinTime(), (float) listener.getMinDistance(), this.gpsCallback, looper == null ? Looper.getMainLooper() : looper);
            GeoUtils.reportEvent(("system gps request:" + listener.getMinTime() + "," + listener.getMinDistance()).getBytes(), 110143);
            return true;
        } catch (Exception e) {
            Logger2.logErrorWithException("sysgnssprd", "system gps request error", e);
            return false;
        }
    }

    @Override
    public final boolean registerSatelliteStatusCallback(SatelliteStatusListener listener, ControllerHost host) {
        if (!LocationConfig.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger2.logWarn("sysgnssprd", "registerSatelliteStatusCallback: no loc permission");
            return false;
        }
        // The listener is stored before the adapter check, so it is kept even when registration
        // returns false.
        this.statusListener = listener;
        try {
            if (this.statusCallback != null) {
                // The callback handler comes from AppConfig.defaultHost's looper, or the main
                // looper, rather than the host argument, and a new Handler is made on each call.
                ControllerHost defaultHost = AppConfig.defaultHost;
                Looper looper;
                if (defaultHost == null || (looper = defaultHost.looper) == null) {
                    looper = null;
                }
                return ConverterTable.getLocationManager().registerGnssStatusCallback(this.statusCallback, new Handler(looper == null ? Looper.getMainLooper() : looper));
            }
            return false;
        } catch (Exception e) {
            Logger2.logErrorWithException("sysgnssprd", "", e);
            return false;
        }
    }

    @Override
    public final boolean unregisterMeasurementsCallback(GnssStatusListener GnssStatusListener) {
        // The flag is cleared first, so it reads false even when the adapter is null or
        // unregistering fails.
        this.measurementsActive = false;
        GnssMeasurementCallbackAdapter gnssMeasurementCallbackCompat = this.measurementCallback;
        if (gnssMeasurementCallbackCompat != null) {
            try {
                ConverterTable.getLocationManager().unregisterGnssMeasurementsCallback(gnssMeasurementCallbackCompat);
                Logger2.logInfo("sysgnssprd", "remove rgm");
            } catch (Exception e) {
                Logger2.logErrorWithException("sysgnssprd", "", e);
            }
        }
        return true;
    }

    @Override
    public final boolean removeNmeaListener(NmeaListener NmeaListener) {
        // Always reports true regardless of the adapter or the outcome.
        NmeaListenerAdapter NmeaListenerAdapter = this.nmeaCallback;
        if (NmeaListenerAdapter != null) {
            try {
                ConverterTable.getLocationManager().removeNmeaListener(NmeaListenerAdapter);
            } catch (Exception e) {
                Logger2.logErrorWithException("sysgnssprd", "", e);
            }
        }
        return true;
    }

    @Override
    public final boolean requestPassiveUpdates(NamedLocationListener listener, ControllerHost host) {
        // Same permission rule as requestGnssUpdates; fixes are delivered to passiveCallback.
        if (!LocationConfig.hasPermission("android.permission.ACCESS_FINE_LOCATION") && !LocationConfig.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            Logger2.logWarn("sysgnssprd", "requestPassiveUpdates: no loc permission");
            return false;
        }
        this.passiveListener = listener;
        try {
            Looper looper;
            if (host == null || (looper = host.looper) == null) {
                looper = null;
            }
            ConverterTable.getLocationManager().requestLocationUpdates("passive", listener.getMinTime(), (float) listener.getMinDistance(), this.passiveCallback, looper == null ? Looper.getMainLooper() : looper);
            // The request reports "1" under this event id, and removePassiveUpdates reports "2"
            // under the same id.
            GeoUtils.reportEvent("1".getBytes(), 110144);
            return true;
        } catch (Exception e) {
            Logger2.logErrorWithException("sysgnssprd", "", e);
            return false;
        }
    }

    public final AmapLocation toAmapLocation(Location location) {
        // The bean is created before the try, so a failure partway returns it with whatever was
        // already filled; the outer catch takes any Throwable.
        AmapLocation amapLocation = new AmapLocation("gps", 0, -999);
        try {
            amapLocation.f = location.getLatitude();
            amapLocation.g = location.getLongitude();
            amapLocation.d = location.getTime();
            amapLocation.e = location.getElapsedRealtimeNanos();
            // Throws if AppConfig.clock is null, which ends conversion through the outer catch;
            // the time itself comes from SystemClock.
            AppConfig.clock.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Math.abs catches stamps in either direction. Example: now 10000 ms and stamp
            // 4,000,000,000 ns give 4000 ms, a gap of 6000 ms and 6 s by integer division; with
            // threshold 5 the stored stamp becomes 10,000,000,000 ns, which is now in nanoseconds.
            if ((this.staleThreshold > 0 || this.staleThreshold == -1) && Math.abs(elapsedRealtime - (location.getElapsedRealtimeNanos() / 1000000)) / 1000 >= this.staleThreshold) {
                amapLocation.e = elapsedRealtime * 1000000;
            }
            // The current elapsed-realtime milliseconds are recorded under the key
            // "gnss_first_rec_time".
            amapLocation.g("gnss_first_rec_time", elapsedRealtime);
            amapLocation.h = location.getAltitude();
            amapLocation.k = location.getAccuracy();
            // On a dim-helper ROM with dimming supported and enabled, the accuracy from the fix is
            // replaced by DimLocationHelper.dimAccuracy.
            if (RomCheck.isDimHelperRom() && DimLocationHelper.isDimSupported() && DimLocationHelper.dimEnabled) {
                amapLocation.k = DimLocationHelper.isDimSupported() ? (float) DimLocationHelper.dimAccuracy : 10000.0f;
            }
            // On the fuzzy-location ROM this runs after the dim branch and overrides it. The
            // accuracy comes from the "flAcc" extra, so "500" gives 500.0. No extras, a missing
            // key (parseFloat of null throws) or unparseable text all give 2000.
            if (RomCheck.isVivo() && VivoFuzzyLocationHelper.isDimSupported() && VivoFuzzyLocationHelper.fuzzyLocationEnabled) {
                float accuracy = 2000.0f;
                if (location.getExtras() != null) {
                    try {
                        accuracy = Float.parseFloat(location.getExtras().getString("flAcc"));
                    } catch (Exception e) {
                        accuracy = 2000.0f;
                    }
                }
                amapLocation.k = accuracy;
            }
            amapLocation.j = location.getBearing();
            amapLocation.i = location.getSpeed();
            amapLocation.n = location.getBearingAccuracyDegrees();
            amapLocation.m = location.getSpeedAccuracyMetersPerSecond();
            amapLocation.l = location.getVerticalAccuracyMeters();
            int i = 0;
            if (location.getExtras() != null) {
                try {
                    // The satellite count is narrowed to byte, so 300 is stored as 44; a missing
                    // key stores 0.
                    amapLocation.g("satelliteCount", (byte) location.getExtras().getInt("satellites", 0));
                    if (RomCheck.isHuawei() || RomCheck.isHuaweiFamily()) {
                        // SourceType 128 sets 768. Otherwise bit 2 set with bit 1 clear sets 770:
                        // 2 gives 770 and 3 leaves it unchanged. The default -1 has both bits set
                        // and changes nothing.
                        int i2 = location.getExtras().getInt("SourceType", -1);
                        if (i2 == 128) {
                            amapLocation.c = 768;
                        } else if ((i2 & 2) == 2 && (i2 & 1) != 1) {
                            amapLocation.c = 770;
                        }
                    }
                    // Each key becomes "oe_<key>#" in keySet order, for example
                    // "oe_satellites#oe_flAcc#". The text is cut to its first 1000 characters and
                    // is omitted when empty.
                    if (this.logExtras) {
                        StringBuilder sb = new StringBuilder();
                        Iterator<String> it = location.getExtras().keySet().iterator();
                        while (it.hasNext()) {
                            sb.append("oe_").append(it.next()).append("#");
                        }
                        String sb2 = sb.toString();
                        if (!StringUtils.isEmpty(sb2)) {
                            if (sb2.length() > 1000) {
                                sb2 = sb2.substring(0, 1000);
                            }
                            amapLocation.g("extrasKeys", sb2);
                        }
                    }
                } catch (Exception e2) {
                    // A failure reading extras is logged and conversion continues with the mock
                    // check.
                    Logger2.logErrorWithException("sysgnssprd", "", e2);
                }
            }
            try {
                // The reflective lookup is cached in a static field and done once; any failure
                // leaves the mock flag at 0.
                Method isFromMockProvider = ViewTransitionHelper.cachedMethod;
                if (isFromMockProvider == null) {
                    isFromMockProvider = Location.class.getMethod("isFromMockProvider", new Class[0]);
                    ViewTransitionHelper.cachedMethod = isFromMockProvider;
                }
                if (isFromMockProvider != null) {
                    i = ((Boolean) isFromMockProvider.invoke(location, new Object[0])).booleanValue() ? 1 : 0;
                }
            } catch (Exception e3) {
            }
            // Stores 1 when the platform reports a mock-provider fix and 0 otherwise.
            amapLocation.s = i;
            return amapLocation;
        } catch (Throwable t) {
            Logger2.logErrorWithException("sysgnssprd", "", t);
            return amapLocation;
        }
    }

    @Override
    public final boolean isGpsProviderEnabled() {
        try {
            // Any exception from the location manager is reported as disabled.
            return ConverterTable.getLocationManager().isProviderEnabled("gps");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final boolean removePassiveUpdates(NamedLocationListener listener) {
        try {
            // The listener argument is not used; the stored passiveCallback is what gets removed.
            ConverterTable.getLocationManager().removeUpdates(this.passiveCallback);
            GeoUtils.reportEvent("2".getBytes(), 110144);
            return true;
        } catch (Exception e) {
            Logger2.logErrorWithException("sysgnssprd", "", e);
            return false;
        }
    }

    @Override
    public final boolean registerNavigationMessageCallback(NavigationMessageListener listener, ControllerHost host) {
        GnssNavigationCallback gnssNavigationMessageCallbackCompat = this.navCallback;
        // The listener is stored only after the permission check passes, but before the adapter
        // null check.
        if (!LocationConfig.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger2.logWarn("sysgnssprd", "registerGnssNavigationMessageCallback: no loc permission");
            return false;
        }
        this.navListener = listener;
        if (gnssNavigationMessageCallbackCompat != null) {
            try {
                return ConverterTable.getLocationManager().registerGnssNavigationMessageCallback(gnssNavigationMessageCallbackCompat, this.handler);
            } catch (Exception e) {
                Logger2.logErrorWithException("sysgnssprd", "", e);
            }
        }
        return false;
    }

    @Override
    public final void startDimLocator() {
        // Checks run in a fixed order and at most one task is posted: first the dim-helper ROM,
        // then the fuzzy-location ROM, then the dim-locator availability flag on its ROM. The last
        // check needs both DeviceCompat conditions. If nothing matches, nothing is posted; handler
        // must be non-null whenever a branch matches.
        Handler handler = this.handler;
        RunnableTask atomicRunnable;
        if (RomCheck.isDimHelperRom() && DimLocationHelper.isDimSupported()) {
            atomicRunnable = new RunnableTask(8);
        } else if (RomCheck.isVivo() && VivoFuzzyLocationHelper.isDimSupported()) {
            atomicRunnable = new RunnableTask(9);
        } else {
            if (RomCheck.isHuawei()) {
                boolean a;
                try {
                    a = HuaweiDimLocator.available;
                } catch (Exception e) {
                    Logger2.logThrowable("HuaweiDimLocator", e);
                    a = false;
                }
                if (a) {
                    handler.post(new RunnableTask(10));
                    return;
                }
            }
            if (!DeviceCompat.isOppoOrBlocked() || !DeviceCompat.isAndroid11Available()) {
                return;
            }
            atomicRunnable = new RunnableTask(11);
        }
        handler.post(atomicRunnable);
    }

    @Override
    public final boolean removeGnssUpdates(NamedLocationListener listener) {
        try {
            // removeUpdates runs before the log line reads the listener. A null listener therefore
            // still drops the platform registration, then throws, is logged and makes the call
            // return false.
            ConverterTable.getLocationManager().removeUpdates(this.gpsCallback);
            GeoUtils.reportEvent(("system gps remove:" + listener.getMinTime() + "," + listener.getMinDistance()).getBytes(), 110143);
            return true;
        } catch (Exception e) {
            Logger2.logErrorWithException("sysgnssprd", "system gps remove error", e);
            return false;
        }
    }

    @Override
    public final boolean registerMeasurementsCallback(GnssStatusListener GnssStatusListener, ControllerHost host) {
        GnssMeasurementCallbackAdapter gnssMeasurementCallbackCompat = this.measurementCallback;
        if (!LocationConfig.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger2.logWarn("sysgnssprd", "registerGnssMeasurementsCallback: no loc permission");
            return false;
        }
        this.measurementListener = GnssStatusListener;
        boolean registerGnssMeasurementsCallback = false;
        // Full tracking is requested only on API 31 or later with the "gnss_full_tracking" cloud
        // flag set; those callbacks arrive on ScopeUtils' executor instead of handler.
        int i = Build.VERSION.SDK_INT;
        if (gnssMeasurementCallbackCompat != null) {
            try {
                if (i >= 31 && CloudConfigStore.instance.getBoolean("gnss_full_tracking", false)) {
                    registerGnssMeasurementsCallback = ConverterTable.getLocationManager().registerGnssMeasurementsCallback(new GnssMeasurementRequest.Builder().setFullTracking(true).build(), ScopeUtils.getExecutor(), gnssMeasurementCallbackCompat);
                    // In this branch the flag is set only after the registration call returns
                    // without throwing.
                    this.measurementsActive = true;
                    Logger2.logInfo("sysgnssprd", "request rgm full");
                } else {
                    // Here the flag is set before registering, so it stays true even when
                    // registration returns false or throws.
                    this.measurementsActive = true;
                    registerGnssMeasurementsCallback = ConverterTable.getLocationManager().registerGnssMeasurementsCallback(gnssMeasurementCallbackCompat, this.handler);
                    Logger2.logInfo("sysgnssprd", "request rgm");
                    return registerGnssMeasurementsCallback;
                }
            } catch (Exception e) {
                Logger2.logErrorWithException("sysgnssprd", "", e);
            }
        }
        // False when the adapter is null or registration threw; otherwise the full-tracking
        // registration's result.
        return registerGnssMeasurementsCallback;
    }
}

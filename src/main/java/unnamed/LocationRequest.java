/*
 * Adapts location callbacks to six kinds of receiver. Each constructor stores a target and a kind
 * code and passes its own flag value to RequestOptions; onLocation switches on kind. Kind 0 runs a
 * shake filter over network fixes for a LocationProvider, then publishes the chosen fix and logs
 * statistics. Kind 1 adjusts cache-interval limits on a GnssLocationProvider2 by distance to the
 * last cached point. Kinds 2 to 4 store the fix on their target, and the default case caches it
 * through an IodLocationListener.
 */
package unnamed;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

public final class LocationRequest extends RequestOptions {
    /**
     * Kind codes: 0 LocationProvider, 1 GnssLocationProvider2, 2 ListenerRegistration, 3
     * LocationTask, 4 GnssEphemerisManager, 5 IodLocationListener. onLocation casts target to the
     * type matching kind, so each constructor must keep the two paired.
     */
    public final int kind;
    public final Object target;

    public LocationRequest(ListenerRegistration registration) {
        super(256);
        this.kind = 2;
        this.target = registration;
    }

    @Override
    public final void onLocation(ExtendedLocation extendedLocation) {
        ExtendedLocation extendedLocation2;
        switch (this.kind) {
            case 0:
                // Built up front because it is logged both when the fix is rejected and when the
                // filter substitutes an older fix.
                String debugString = StringUtils.toDebugString(extendedLocation);
                // Null fixes and fixes that fail isValid are dropped with event 112 and never
                // reach the provider.
                if (extendedLocation == null || !extendedLocation.isValid()) {
                    LogWriter.logEvent(112);
                    Logger2.logInfo("netloc", "receive wrong net loc:".concat(debugString));
                    return;
                }
                extendedLocation2 = extendedLocation;
                LocationProvider locationProvider = (LocationProvider) this.target;
                // When the provider's enabled flag is set, the filter is skipped. The else branch
                // only refreshes an existing stored source.
                if (!locationProvider.enabled) {
                    PlaybackState playbackState = locationProvider.state;
                    // Kept so that a substituted, older fix can be detected later by comparing its
                    // d with this value.
                    long utcTime = extendedLocation.d;
                    synchronized (playbackState) {
                        // Filtering runs only while playback is active. index is reset to -1 on
                        // each call and ends as the code of whichever rule kept the old fix.
                        if (playbackState.active) {
                            playbackState.index = -1;
                            // The first fix after activation only stamps position with the current
                            // time. For 10 seconds after that, fixes pass through unfiltered as
                            // long as no source is stored.
                            if (playbackState.position == 0) {
                                AppComponents.DEFAULTS.getClass();
                                playbackState.position = SystemClock.elapsedRealtime();
                            } else if (playbackState.source != null || SystemClock.elapsedRealtime() - playbackState.position >= 10000) {
                                // If the stored source is null or either fix fails the i check,
                                // the new fix replaces the source unconditionally in the final
                                // else.
                                if (playbackState.source != null && AmapLocation.i(playbackState.source) && AmapLocation.i(extendedLocation)) {
                                    // the same fix again with usable accuracy is passed on untouched
                                    if (!(extendedLocation.d == playbackState.source.d && extendedLocation.k < 300.0f)) {
                                        // A gps fix, or a fix whose coordType differs from the
                                        // source's, always replaces the source and restarts
                                        // startTime.
                                        if (extendedLocation.a.equals("gps")) {
                                            AppComponents.DEFAULTS.getClass();
                                            playbackState.startTime = SystemClock.elapsedRealtime();
                                            playbackState.source = extendedLocation;
                                        } else if (extendedLocation.coordType != playbackState.source.coordType) {
                                            AppComponents.DEFAULTS.getClass();
                                            playbackState.startTime = SystemClock.elapsedRealtime();
                                            playbackState.source = extendedLocation;
                                        } else if (StringUtils.isEmpty(extendedLocation.o) || extendedLocation.o.equals(playbackState.source.o)) {
                                            double distance = playbackState.source.h(extendedLocation);
                                            float oldAccuracy = playbackState.source.k;
                                            float newAccuracy = extendedLocation.k;
                                            float accuracyDelta = newAccuracy - oldAccuracy;
                                            AppComponents.DEFAULTS.getClass();
                                            long now = SystemClock.elapsedRealtime();
                                            long elapsed = now - playbackState.startTime;
                                            // This is the low-accuracy case: old ≤100 and new
                                            // ≥300, or both ≥300. For example, old 50 and new 400
                                            // with startTime 5 s ago and endTime 0 set endTime to
                                            // now. Since 5000 < 30000, index becomes 1 and the old
                                            // fix is kept. A later low fix more than 30 s after
                                            // endTime is accepted.
                                            if (oldAccuracy <= 100.0f && newAccuracy >= 300.0f || oldAccuracy >= 300.0f && newAccuracy >= 300.0f) {
                                                // accuracy dropped to or stays at a low level
                                                long lowSince = playbackState.endTime;
                                                if (lowSince != 0 && now - lowSince > 30000) {
                                                    Logger2.logInfo("locfilter", "delay report new loc" + extendedLocation.toBaseJson());
                                                    playbackState.startTime = now;
                                                    playbackState.source = extendedLocation;
                                                    playbackState.endTime = 0L;
                                                } else {
                                                    if (lowSince == 0) {
                                                        Logger2.logInfo("locfilter", "acc become low or continue low" + playbackState.source.toBaseJson() + ",new:" + extendedLocation.toBaseJson());
                                                        playbackState.endTime = now;
                                                    }
                                                    if (elapsed >= 30000) {
                                                        playbackState.startTime = now;
                                                        playbackState.source = extendedLocation;
                                                        playbackState.endTime = 0L;
                                                    } else {
                                                        Logger2.logInfo("locfilter", "time invaild:" + elapsed);
                                                        playbackState.index = 1;
                                                    }
                                                }
                                            } else if (newAccuracy < 150.0f && oldAccuracy >= 300.0f) {
                                                playbackState.startTime = now;
                                                playbackState.source = extendedLocation;
                                                playbackState.endTime = 0L;
                                            } else {
                                                // Any new accuracy under 300 ends a low-accuracy
                                                // stretch, so the 30 s endTime timer starts fresh
                                                // next time.
                                                if (newAccuracy < 300.0f) {
                                                    playbackState.endTime = 0L;
                                                }
                                                // Small moves between 0.1 and 10 keep the old fix
                                                // with index 2 unless accuracy improves by more than
                                                // 300 and at least twofold. For example, old 500 and
                                                // new 180 give a delta of -320 and a ratio of 2.78,
                                                // so the new fix is accepted.
                                                if (distance < 10.0d && distance > 0.1d) {
                                                    Logger2.logInfo("locfilter", "little shake:" + distance + "m");
                                                    if (accuracyDelta >= -300.0f) {
                                                        playbackState.index = 2;
                                                    } else if (newAccuracy != 0.0f && oldAccuracy / newAccuracy >= 2.0f) {
                                                        playbackState.startTime = now;
                                                        playbackState.source = extendedLocation;
                                                    } else {
                                                        playbackState.index = 3;
                                                    }
                                                } else if (distance >= 300.0d) {
                                                    if (elapsed >= 30000) {
                                                        playbackState.startTime = now;
                                                        playbackState.source = extendedLocation;
                                                    } else {
                                                        Logger2.logInfo("locfilter", "big shake in short time" + distance + ",old:" + playbackState.source.toBaseJson() + ",new:" + extendedLocation.toBaseJson());
                                                        playbackState.index = 4;
                                                    }
                                                } else {
                                                    // speed in km/h between the two fixes
                                                    int speed = elapsed > 0 ? (int) ((distance * 3.6d) / (elapsed / 1000.0d)) : Integer.MAX_VALUE;
                                                    // For example, a distance of 50 over 2 s gives
                                                    // 50*3.6/2 = 90, which is accepted. A speed of 130
                                                    // or more holds the old fix with index 5. An elapsed
                                                    // time of 0 yields Integer.MAX_VALUE and is always
                                                    // held. Distances of 0.1 or less also land here and
                                                    // are normally accepted.
                                                    if (speed < 130) {
                                                        playbackState.startTime = now;
                                                        playbackState.source = extendedLocation;
                                                    } else {
                                                        Logger2.logInfo("locfilter", "fast move speed:" + speed + ",dt:" + elapsed + ",old:" + playbackState.source.toBaseJson() + ",new:" + extendedLocation.toBaseJson());
                                                        playbackState.index = 5;
                                                    }
                                                }
                                            }
                                            // Whatever the rules decided, the fix that gets
                                            // published is the stored source, whether old or new.
                                            extendedLocation2 = playbackState.source;
                                        } else {
                                            AppComponents.DEFAULTS.getClass();
                                            playbackState.startTime = SystemClock.elapsedRealtime();
                                            playbackState.source = extendedLocation;
                                        }
                                    }
                                } else {
                                    AppComponents.DEFAULTS.getClass();
                                    playbackState.startTime = SystemClock.elapsedRealtime();
                                    playbackState.source = extendedLocation;
                                }
                            }
                        }
                    }
                    PlaybackState playbackState2 = locationProvider.state;
                    int status;
                    synchronized (playbackState2) {
                        status = playbackState2.index;
                    }
                    // A d that differs from the incoming fix's time means an older fix was
                    // substituted. It is marked isLast and filterOther, and the 110113 detail
                    // record is written only when the reason code differs from the previous
                    // call's.
                    if (extendedLocation2 != null && extendedLocation2.d != utcTime) {
                        extendedLocation2.isLast = true;
                        extendedLocation2.filterOther = true;
                        LogWriter.logEvent(100231);
                        Logger2.logInfo("netloc", "net loc filter shake:".concat(debugString));
                        if (status != locationProvider.lastStatus) {
                            StringBuffer stringBuffer = new StringBuffer("code:");
                            stringBuffer.append(status).append("|").append(debugString).append("|").append(StringUtils.toDebugString(extendedLocation2));
                            LogWriter.writeBytes(stringBuffer.toString().getBytes(), 110113);
                        }
                    }
                    // Saved after every filtered call, so only a change in reason code triggers
                    // the detail record.
                    locationProvider.lastStatus = status;
                } else {
                    PlaybackState playbackState3 = locationProvider.state;
                    synchronized (playbackState3) {
                        // The skip path updates the stored source only when one already exists, so
                        // a later return to filtering starts from this fix.
                        if (playbackState3.source != null) {
                            playbackState3.source = extendedLocation;
                        }
                    }
                }
                // The singleton is updated before r is set to "amapnl". notifyLocation sees the
                // tagged fix.
                LocationSingleton.getInstance().update(extendedLocation2);
                extendedLocation2.r = "amapnl";
                locationProvider.notifyLocation(extendedLocation2);
                String retype = extendedLocation2.retype;
                String resubType = extendedLocation2.resubType;
                boolean indoor = false;
                // Indoor status comes only from retype "-1" together with resubType "3". The
                // controller setting and the log change only when this status flips.
                if ("-1".equals(retype) && "3".equals(resubType)) {
                    indoor = true;
                }
                if (indoor != locationProvider.indoorStatus) {
                    ((VisibilityState) locationProvider.controller.settings).pressed = indoor;
                    Logger2.logInfo("SdkLocationStrategy", "updateIndoorStatus:" + indoor);
                    locationProvider.indoorStatus = indoor;
                }
                // Substituted fixes are marked isLast, so they count as type 2 and log 100042 and
                // 107. Types 0 and 5 log nothing here.
                int locationType = extendedLocation2.getLocationType();
                if (locationType == 1) {
                    LogWriter.logEvent(108);
                } else if (locationType == 2) {
                    LogWriter.logEvent(100042);
                    LogWriter.logEvent(107);
                } else if (locationType == 3) {
                    LogWriter.logEvent(100048);
                    LogWriter.logEvent(107);
                } else if (locationType == 4) {
                    LogWriter.logEvent(100044);
                }
                return;
            case 1:
                GnssLocationProvider2 gnssLocationProvider2 = (GnssLocationProvider2) this.target;
                // The shared observer, if one is set, receives every fix, including a null one.
                LocationObserver locationObserver = (LocationObserver) TaggedWrapper.getSharedInstance().value;
                if (locationObserver != null) {
                    locationObserver.observe(extendedLocation, true);
                }
                LatLngPoint2 latLngPoint2 = LocationState.lastCachedLocation;
                if (latLngPoint2 != null && extendedLocation != null) {
                    gnssLocationProvider2.lastCacheDistance = (int) LogWriter.distance(latLngPoint2.latitude, latLngPoint2.longitude, extendedLocation.f, extendedLocation.g);
                    // When the distance reaches rtkFastMinTimeMs, the limit becomes rtkMinTimeMs.
                    // Below it, the limit returns to cacheIntervalMs and the stored distance is
                    // reset to 0.
                    if (gnssLocationProvider2.lastCacheDistance >= gnssLocationProvider2.rtkFastMinTimeMs) {
                        gnssLocationProvider2.cacheIntervalLimitMs = gnssLocationProvider2.rtkMinTimeMs;
                    } else {
                        gnssLocationProvider2.cacheIntervalLimitMs = gnssLocationProvider2.cacheIntervalMs;
                        gnssLocationProvider2.lastCacheDistance = 0;
                    }
                }
                break;
            case 2:
                // Null fixes are ignored. Otherwise the fix is stored on the registration and its
                // serverTraceId is written as bytes under 102138.
                if (extendedLocation != null) {
                    ((ListenerRegistration) this.target).key = extendedLocation;
                    LogWriter.writeMessage(extendedLocation.serverTraceId.getBytes(), 102138);
                }
                break;
            case 3:
                if (extendedLocation != null && extendedLocation.isValid()) {
                    GnssAlgoManager gnssAlgoManager2 = ((LocationTask) this.target).algoManager;
                    if (gnssAlgoManager2 != null) {
                        gnssAlgoManager2.sensorData = extendedLocation;
                        AppComponents.DEFAULTS.getClass();
                        // Overwrites d with the wall clock. sensorData holds this same object, so
                        // it sees the new time as well.
                        extendedLocation.d = System.currentTimeMillis();
                        LocationEngine engine = gnssAlgoManager2.gpsStatus;
                        if (engine != null) {
                            DispatchHelper dispatchHelper = engine.handler;
                            if (dispatchHelper != null) {
                                // Handed to the engine's dispatcher as action 14 instead of being
                                // run inline.
                                dispatchHelper.post(new ActionRunnable(14, engine, extendedLocation));
                            }
                        }
                    }
                }
                break;
            case 4:
                if (extendedLocation != null && extendedLocation.isValid()) {
                    GnssEphemerisManager ephemerisManager = (GnssEphemerisManager) this.target;
                    ephemerisManager.callbackRegistration = extendedLocation;
                    AppComponents.DEFAULTS.getClass();
                    // Uses elapsedRealtime, so lastFixTime is unaffected by wall-clock changes.
                    ephemerisManager.lastFixTime = SystemClock.elapsedRealtime();
                }
                break;
            default:
                if (extendedLocation != null) {
                    LogWriter.logEvent(100824);
                    if (extendedLocation.getLocationType() == 1) {
                        LogWriter.logEvent(100825);
                    }
                }
                ((IodLocationListener) this.target).cacheLocation(extendedLocation, false);
                break;
        }
    }

    public LocationRequest(GnssLocationProvider2 gnssProvider) {
        super(2);
        this.kind = 1;
        this.target = gnssProvider;
    }

    public LocationRequest(LocationProvider locationProvider) {
        super(1);
        this.kind = 0;
        this.target = locationProvider;
    }

    public LocationRequest(LocationTask locationTask) {
        super(64);
        this.kind = 3;
        this.target = locationTask;
    }

    public LocationRequest(GnssEphemerisManager ephemerisManager) {
        super(8);
        this.kind = 4;
        this.target = ephemerisManager;
    }

    public LocationRequest(IodLocationListener iodListener) {
        super(32);
        this.kind = 5;
        this.target = iodListener;
    }
}

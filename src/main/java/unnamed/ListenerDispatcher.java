/*
 * Delivers a message, made of a payload object plus three ints, to one subscriber whose kind is
 * fixed by type at construction. dispatch casts the target held by Subscription to the interface
 * that type implies. It reads what as the event code and arg1 and arg2 as small values or as two
 * halves of a long, then calls the matching callback. Codes a branch does not know are ignored.
 * Any type outside 0 to 7 takes the default path, which filters and rate-limits location delivery
 * for a RequestOptions target.
 */
package unnamed;

import android.os.SystemClock;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import java.util.List;

import org.json.JSONObject;

public final class ListenerDispatcher extends Subscription {

    /**
     * Picks the branch in dispatch and so the interface the target must implement; a mismatch
     * throws ClassCastException, which only the branches with a try catch.
     */
    public final int type;

    public ListenerDispatcher(Object target, ControllerHost host, int type) {
        super(target, host);
        this.type = type;
    }

    @Override
    public final void dispatch(Object payload, int what, int arg1, int arg2) {
        int code;
        switch(this.type) {
            case 0:
                code = what;
                Object satelliteTarget = this.target;
                if (code == 1) {
                    if (payload != null) {
                        // payload must be an Object[] of at least two entries, a measurements list
                        // and then a clock, and either entry may be null; a wrong shape or an
                        // exception from the callback is swallowed.
                        try {
                            Object[] parts = (Object[])payload;
                            Object first = parts[0];
                            List measurementsOrNull = null;
                            if (first != null) {
                                measurementsOrNull = (List)first;
                            }

                            List measurements = measurementsOrNull;
                            Object second = parts[1];
                            AmapGnssClock clockOrNull = null;
                            if (second != null) {
                                clockOrNull = (AmapGnssClock)second;
                            }

                            AmapGnssClock clock = clockOrNull;
                            SatelliteCallback callback = (SatelliteCallback)satelliteTarget;
                            callback.onMeasurements(measurements, clock);
                        } catch (Exception ignored) {
                        }
                    }
                } else if (code == 2) {
                    ((SatelliteCallback)satelliteTarget).onStatusChanged(arg1);
                }
                break;
            case 1:
                Object sink = this.target;
                // Code 1 forwards payload as navigation message data and code 2 forwards arg1 as a
                // state, each tagged with its own code.
                if (what == 1) {
                    ((MessageSink)sink).postMessage(1, (NavigationMessageData)payload);
                } else if (what == 2) {
                    ((MessageSink)sink).postState(2, arg1);
                }
                break;
            case 2:
                int action = what;
                if (action == 1) {
                    // the two int arguments carry the high and low halves of the timestamp
                    long timestamp = (long)arg1 << 32 | (long)arg2 & 4294967295L;
                    // A null sentence is dropped after the timestamp is built.
                    if (payload != null) {
                        ((NmeaListener)this.target).onNmeaReceived(timestamp, (String)payload);
                    }
                }
                break;
            case 3:
                Object statusTarget = this.target;
                // Codes 1 to 4 mean started, stopped, first fix with arg1, and satellite change,
                // where arg2 carries hundredths, so 4550 arrives as 45.5F; a satellite change with
                // a null payload is dropped.
                if (what == 1) {
                    ((GnssStatusListener)statusTarget).onStarted();
                } else if (what == 2) {
                    ((GnssStatusListener)statusTarget).onStopped();
                } else if (what == 3) {
                    ((GnssStatusListener)statusTarget).onFirstFix(arg1);
                } else if (what == 4 && payload != null) {
                    ((GnssStatusListener)statusTarget).onSatelliteChanged(arg1, arg2 / 100.0F, (List)payload);
                }
                break;
            case 4:
                action = what;
                Object bluetoothTarget = this.target;
                if (action == 1) {
                    try {
                        // Results are delivered only when every bit of arg1 is set in the
                        // listener's types: types 0b0110 accepts arg1 0b0100 but rejects 0b0101. A
                        // payload that is not a List arrives as null.
                        if ((((BluetoothListener)bluetoothTarget).getTypes() & arg1) == arg1) {
                            List results = null;
                            if (payload instanceof List) {
                                results = (List)payload;
                            }

                            BluetoothListener listener = (BluetoothListener)bluetoothTarget;
                            listener.onScanResult(arg1, results);
                        }
                    } catch (Exception e) {
                        Logger2.logThrowable("BluetoothListenerWrapper", e);
                    }
                }
                break;
            case 5:
                action = what;
                Object locationTarget = this.target;
                // Code 1 passes a non-null result list, code 2 a progress triple and code 3 a
                // start signal.
                if (action == 1) {
                    if (payload != null) {
                        List locationResults = (List)payload;
                        ((LocationCallback)locationTarget).onResults(locationResults);
                    }
                } else if (action == 2) {
                    if (payload != null) {
                        // The progress array needs at least three ints; shorter arrays are ignored
                        // and entries past the third are never read.
                        int[] values = (int[])payload;
                        if(values.length >= 3) {
                            code = values[0];
                            int secondValue = values[1];
                            int thirdValue = values[2];
                            ((LocationCallback) locationTarget).onProgress(code, secondValue, thirdValue);
                        }
                    }
                } else if (what == 3) {
                    ((LocationCallback)locationTarget).onStart();
                }
                break;
            case 6:
                action = what;
                JSONObject json = null;
                if (action == 1) {
                    // The mask is rebuilt from the two int halves the same way as the NMEA
                    // timestamp.
                    long mask = (long)arg1 << 32 | (long)arg2 & 4294967295L;
                    if (payload != null) {
                        json = (JSONObject)payload;
                    }

                    ConfigCallback configCallback = (ConfigCallback)this.target;
                    // The callback gets the config only if its own mask covers every bit of the
                    // incoming one, so a zero mask always passes; json may be null.
                    if ((configCallback.getMask() & mask) == mask) {
                        configCallback.onConfig(json, mask);
                    }
                }
                break;
            case 7:
                if (what == 1) {
                    // Any positive arg1 sets the flag; zero or a negative value clears it.
                    boolean flag = arg1 > 0;
                    if (payload != null) {
                        ListCallback listCallback = (ListCallback)this.target;
                        listCallback.onList((List)payload, flag);
                    }
                }
                break;
            default:
                // Here the target is a RequestOptions and payload an Object[] holding a location
                // then a scan snapshot; an array with fewer than two entries is only logged.
                if (what == 1 && payload != null) {
                    Object[] items = (Object[])((Object[])payload);
                    if (items.length < 2) {
                        Logger2.logWarn("nl", "objs size:" + items.length);
                    } else {
                        ExtendedLocation location = null;
                        if (items[0] != null) {
                            location = (ExtendedLocation)items[0];
                        }

                        ScanSnapshot snapshot = null;
                        if (items[1] != null) {
                            snapshot = (ScanSnapshot)items[1];
                        }

                        RequestOptions options = (RequestOptions)this.target;
                        // With gpsOnly set, only a null location or one of type 1 passes; without
                        // it every location goes on to the rate check.
                        if (!options.gpsOnly || location == null || location.getLocationType() == 1) {
                            AppComponents.clockSource.getClass();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // Single-shot requests pass at once; others need interval ms on the
                            // elapsedRealtime clock since the last delivery. With lastTime 10000
                            // and interval 2000, an update at 11500 is dropped and one at 12000 is
                            // delivered and becomes the new lastTime.
                            if (options.singleShot || elapsedRealtime - options.lastTime >= options.interval) {
                                options.lastTime = elapsedRealtime;
                                options.deliver(location);
                                try {
                                    // After its delivery a single-shot request is removed from the
                                    // dispatcher; a failure there is ignored.
                                    if (options.singleShot) {
                                        AppComponents.requestDispatcher.remove(options);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
        }

    }
}

/*
 * Location listener whose behaviour is chosen by kind, which also fixes the type of target. With
 * kind 0, target is a GnssLocationProvider2, and accepted fixes reach its consumer unless its
 * hmsHelper gate holds a lastLocation younger than timeoutMillis. With any other kind, target is a
 * CityLocationGate, and accepted fixes go to its owner's consumer and are stored as that gate's
 * lastLocation. Both paths apply the same acceptance checks before forwarding.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

public final class GpsLocationListener2 extends LocationConsumer {
    public final int kind;
    public final Object target;

    public GpsLocationListener2(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    private final void logCode(int code, String s) {
    }

    private final void logCodeWarning(int code, String s) {
    }

    private final void logInfo(String s) {
    }

    private final void logWarning(String s) {
    }

    private final void onHmsFix(AmapLocation location) {
    }

    private final void onRtkFix(AmapLocation location) {
    }

    @Override
    public final void onLocation(AmapLocation location) {
        int kind = this.kind;
    }

    @Override
    public final void onLocationChanged(AmapLocation location) {
        switch(this.kind) {
            case 0: {
                // A location failing AmapLocation.i is logged and dropped. One that passes must
                // also carry "gps" in a and have b equal to 14 or 15.
                if(!AmapLocation.i(location)) {
                    Logger2.logWarn("gpsloc", "rtk loc is null");
                    return;
                }
                if(!"gps".equals(location.a)) {
                    return;
                }
                if(location.b != 14 && location.b != 15) {
                    return;
                }
                CityLocationGate gate = ((GnssLocationProvider2)this.target).hmsHelper;
                // Example: with timeoutMillis 5000 and 3000 ms between now and lastLocation.d, the
                // fix is dropped; at 6000 ms it is forwarded.
                if(gate != null && gate.lastLocation != null) {
                    if(System.currentTimeMillis() - gate.lastLocation.d < gate.timeoutMillis) {
                        return;
                    }
                }
                LocationConsumer consumer = ((GnssLocationProvider2)this.target).consumer;
                if(consumer != null) {
                    consumer.onLocation(location);
                }
                return;
            }
            default: {
                // The cast runs before any check, so target must be a CityLocationGate for every
                // non-zero kind.
                CityLocationGate gate = (CityLocationGate)this.target;
                if(!AmapLocation.i(location)) {
                    Logger2.logWarn("gpsloc", "hms loc is null");
                    return;
                }
                if(!"gps".equals(location.a)) {
                    return;
                }
                if(location.b != 14 && location.b != 15) {
                    return;
                }
                // lastLocation is written only when a consumer exists, so without one nothing is
                // recorded on the gate.
                LocationConsumer consumer = gate.owner.consumer;
                if(consumer != null) {
                    consumer.onLocation(location);
                    gate.lastLocation = location;
                }
                return;
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        int kind = this.kind;
    }

    @Override
    public void onProviderEnabled(String provider) {
        int kind = this.kind;
    }

    @Override
    public final void onStatusChanged(String provider, int status) {
        int kind = this.kind;
    }
}

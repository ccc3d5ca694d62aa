/*
 * Location callback built on ResetTask, which is given 3000L, with behaviour chosen by kind. For
 * kind 0 the owner is a ComponentHolder: a timeout is logged and forwarded to every
 * LocationSource2 in its sources. Each location first calls onHigherPriority on sources whose
 * priority is below the location's y, then goes to the relay. For any other kind the owner is a
 * SpecificFenceManager, which receives the location only while running.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;

public final class LocationListenerAdapter extends ResetTask {
    public final int kind;
    public final Object owner;

    public LocationListenerAdapter(Object owner, ControllerHost controllerHost, int i) {
        super(3000L, controllerHost);
        this.kind = i;
        this.owner = owner;
    }

    private final void ignoreLocation(AmapLocation amapLocation) {}

    private final void ignoreStatus(AmapLocation amapLocation) {}

    private final void ignoreTimeout() {}

    @Override
    public final void onTimeout() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("time out, curr-pri:");
                sb.append(currentPriority);
                SdkConfig.logInfo("prilocmgr", sb.toString());
                ArrayList arrayList = ((ComponentHolder) this.owner).sources;
                int size = arrayList.size();
                // The size is captured once, and sources are read by index in list order.
                for (int i = 0; i < size; i++) {
                    ((LocationSource2) arrayList.get(i)).onTimeout();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onLocation(AmapLocation amapLocation) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                ComponentHolder componentHolder = (ComponentHolder) obj;
                ArrayList arrayList = componentHolder.sources;
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    LocationSource2 locationSource2 = (LocationSource2) arrayList.get(i2);
                    // A source with priority 1 against a location y of 3 gets onHigherPriority; a
                    // source with priority 3 does not.
                    if (locationSource2.priority < amapLocation.y) {
                        locationSource2.onHigherPriority();
                    }
                }
                // The relay may be null, in which case the location goes no further than the
                // priority checks.
                LocationRelay locationRelay = (LocationRelay) componentHolder.relay;
                if (locationRelay != null) {
                    locationRelay.onLocationChanged(amapLocation);
                    return;
                }
                return;
            default:
                SpecificFenceManager specificFenceManager = (SpecificFenceManager) obj;
                // A null location is ignored, and so is any location while the manager is not
                // running.
                if (specificFenceManager.running && amapLocation != null) {
                    specificFenceManager.handleLocation(amapLocation);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onLocationStatus(AmapLocation amapLocation) {
        int i = this.kind;
    }
}

/*
 * Listener that writes sourceId into each non-null location's y and hands it to its ResetTask. It
 * calls onLocation directly when the current dispatcher is the task helper's holder, otherwise it
 * sends the location to that helper as message 1.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

public class LocationRelay extends BaseLocationListener {

    public final ResetTask task;
    public final int sourceId;

    public LocationRelay(int sourceId, ResetTask resetTask) {
        this.sourceId = sourceId;
        this.task = resetTask;
    }

    @Override // unnamed.BaseLocationListener
    public void onLocationChanged(AmapLocation amapLocation) {
        // deliverResult has no such check and calls the task even when it is null.
        if (amapLocation == null || this.task == null) {
            return;
        }
        amapLocation.y = this.sourceId;
        AppComponents.dispatchers.getClass();
        ControllerHost quickHandle = DispatcherFactory.current();
        DispatchHelper dispatchHelper = this.task.dispatchHelper;
        // Same dispatcher means the task is called right here; any other dispatcher gets the
        // location as message 1 instead.
        if (quickHandle == dispatchHelper.holder) {
            this.task.onLocation(amapLocation);
        } else {
            dispatchHelper.sendMessage2(1, amapLocation);
        }
    }

    @Override // unnamed.BaseLocationListener
    public final void onStatusChanged(String str, int i) {
    }

    @Override // unnamed.BaseLocationListener
    public final void deliverResult(AmapLocation amapLocation) {
        this.task.onResult(amapLocation);
    }
}

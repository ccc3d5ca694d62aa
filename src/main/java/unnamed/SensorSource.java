/*
 * Finishes sensor setup once its handler is ready. It builds the owner's location dispatcher on
 * the handler from the owner's locationRequest, then applies any mode that was requested earlier.
 */
package unnamed;

public final class SensorSource implements HandlerReadyListener {
    public final int index;
    public final SensorLocationManager owner;

    public SensorSource(SensorLocationManager sensorLocationManager, int i) {
        this.index = i;
        this.owner = sensorLocationManager;
    }

    @Override
    public void onReady(ControllerHost controllerHost) {
        SensorLocationManager sensorLocationManager = this.owner;
        sensorLocationManager.location = DispatcherFactory.create(this.owner.locationRequest.getHandler(), null);
        Logger2.logInfo("sensorpxy", "sensor init");
        // A pendingMode of 0 means no mode was requested, so setMode is skipped.
        if (this.owner.pendingMode != 0) {
            SensorLocationManager manager = this.owner;
            manager.setMode(manager.pendingMode);
        }
    }
}

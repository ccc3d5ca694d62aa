/*
 * Holds the state of an indoor location collector and posts location-type changes through a
 * dispatcher. stop clears the main flag and drops pending dispatcher callbacks. It then posts a
 * reset to type 0, stops the shared indoor detector if one exists, turns the location sensor off
 * and logs.
 */
package unnamed;

public final class IndoorCollector {
    public float accuracy;
    public ConverterRef dispatcher;
    public SpecificLocationClient listener;
    public LocationRelay callback;
    public LocationRelay fallback;
    public long lastTime;
    public int locType;
    public boolean paused;
    public LocationTimeoutTask startTask;
    public LocationTimeoutTask stopTask;
    public boolean inMain;
    public int retries;
    public boolean running;

    public final synchronized void stop() {
        this.inMain = false;
        // The reset is posted after this removal, so it is not among the callbacks removed.
        this.dispatcher.removeAllCallbacks();
        setLocationType(0L, 0, 0.0f);
        IndoorDetector indoorDetector = (IndoorDetector) DetectorManager.getSharedInstance().indoorDetector;
        if (indoorDetector != null) {
            indoorDetector.stop();
        }
        SensorLocationManager.instance.updateLocationSensor(0);
        StringBuilder sb = new StringBuilder("removeFromMain:");
        // inMain was cleared at the top, so the log records false for both values.
        boolean inMain = this.inMain;
        sb.append(inMain);
        sb.append(",");
        sb.append(false);
        DebugLog.logInfo("locprovider", sb.toString());
    }

    public final void setLocationType(long time, int type, float value) {
        // Types 0 to 7 are accepted except 4. Type 4 and out-of-range values go to the error
        // helper; for example, type 9 yields the wrong location type message.
        if (type >= 0 && type <= 7) {
            if (type != 4) {
                this.dispatcher.post(new LocationTypeUpdate(this, type, time, value));
                return;
            }
            Errors.throwIllegalArgumentMessage("type indoor is not used alone");
            return;
        }
        Errors.throwIllegalArgumentMessage(ViewUtilsKt.concatInt(type, "wrong location type:"));
    }
}

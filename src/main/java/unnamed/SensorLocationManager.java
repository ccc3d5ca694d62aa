/*
 * Switches sensor registrations between modes through a shared INSTANCE. updateLocationSensor is
 * synchronized: before a DispatchHelper is stored in location, the mode waits in pendingMode;
 * after that, pendingMode is cleared and a DeferredTask with the mode is posted to that helper.
 * setMode performs the change, dropping the current registrations of callback and registering a
 * mode-specific sensor set with location as the handler. The three Smoother fields wrap
 * SensorAction callbacks tagged 1 to 3.
 */
package unnamed;

public final class SensorLocationManager {

    public static final SensorLocationManager INSTANCE = new SensorLocationManager();
    public final SensorCallback callback;
    public com.loc.p sensor;
    public long lastFixTime;
    public DispatchHelper location;
    public OfflineWorkerThread locationRequest;
    /**
     * Mode whose registrations are active; only setMode writes it, and volatile lets other threads
     * see the latest value.
     */
    public volatile int mode = 0;
    /**
     * Mode requested before location was set; it is reset to zero once a request is posted.
     */
    public volatile int pendingMode = 0;
    public final Smoother smoother1 = new Smoother(new SensorAction(this, 1), (byte) 0);
    public final Smoother smoother2 = new Smoother(new SensorAction(this, 2), (byte) 0);
    public final Smoother smoother3 = new Smoother(new SensorAction(this, 3));
    /**
     * Whether the registry has sensor type 3, checked once in the constructor; it picks the
     * registrations for modes 1 and 2.
     */
    public final boolean sensorSupported;

    public SensorLocationManager() {
        this.callback = new SensorCallback(this);

        ((SensorProviderImpl) AppComponents.sensorService.get()).getClass();
        SensorRegistry registry = SensorRegistry.instance;
        this.sensorSupported = registry.getSensor(3) != null;
    }

    public final synchronized void updateLocationSensor(int mode) {
        Logger2.logInfo("sensorpxy", "updateLocationSensor,mode:" + mode + " init:" + (this.location != null));
        if (this.location != null) {
            this.pendingMode = 0;
            this.location.post2(new DeferredTask(this, mode, 5));
        } else {
            this.pendingMode = mode;
        }
    }

    public final void setMode(int mode) {
        int freq;

        // An unchanged mode does nothing. Otherwise the old registrations are dropped first, and
        // modes other than 1 and 2 register nothing afterwards.
        if (mode != this.mode) {
            ((SensorProviderImpl) AppComponents.sensorService.get()).unregisterListener(this.callback);

            if (mode == 1) {
                // Mode 1 registers type 3 with frequency 2 when supported, otherwise type 1 with
                // frequency 2 plus requestFrequency(2); both paths then add type 6 with frequency
                // 3.
                if (this.sensorSupported) {
                    ((SensorProviderImpl) AppComponents.sensorService.get()).registerListener(this.callback, 3, 2, this.location);
                } else {
                    ((SensorProviderImpl) AppComponents.sensorService.get()).registerListener(this.callback, 1, 2, this.location);
                    this.requestFrequency(2);
                }
            } else if (mode == 2) {
                // Frequency comes from the sensorfreq setting; a negative result such as -1 falls
                // back to 1, while 0 is kept.
                freq = ConfigSource.instance.getInt(-1, "sensorfreq");
                if (freq < 0) {
                    freq = 1;
                }

                ((SensorProviderImpl) AppComponents.sensorService.get()).registerListener(this.callback, 1, freq, this.location);
                ((SensorProviderImpl) AppComponents.sensorService.get()).getClass();
                SensorRegistry registry = SensorRegistry.instance;

                // Type 16 is used when present, otherwise type 4; then come the requestFrequency
                // pair, type 3 if supported, and type 7 if present.
                if (registry.getSensor(16) == null) {
                    ((SensorProviderImpl) AppComponents.sensorService.get()).registerListener(this.callback, 4, freq, this.location);
                } else {
                    ((SensorProviderImpl) AppComponents.sensorService.get()).registerListener(this.callback, 16, freq, this.location);
                }

                this.requestFrequency(freq);
                if (this.sensorSupported) {
                    ((SensorProviderImpl) AppComponents.sensorService.get()).registerListener(this.callback, 3, 2, this.location);
                }

                ((SensorProviderImpl) AppComponents.sensorService.get()).getClass();
                if (registry.getSensor(7) != null) {
                    ((SensorProviderImpl) AppComponents.sensorService.get()).registerListener(this.callback, 7, 2, this.location);
                }
            } else {
                // This early return skips the type 6 registration done for modes 1 and 2.
                this.mode = mode;
                return;
            }

            ((SensorProviderImpl) AppComponents.sensorService.get()).registerListener(this.callback, 6, 3, this.location);
        }

        this.mode = mode;
    }

    public final void requestFrequency(int frequency) {
        ((SensorProviderImpl) AppComponents.sensorService.get()).getClass();
        // Registers type 14 with the given frequency when present, otherwise type 2.
        if (SensorRegistry.instance.getSensor(14) == null) {
            ((SensorProviderImpl) AppComponents.sensorService.get()).registerListener(this.callback, 2, frequency, this.location);
            return;
        }
        ((SensorProviderImpl) AppComponents.sensorService.get()).registerListener(this.callback, 14, frequency, this.location);
    }
}

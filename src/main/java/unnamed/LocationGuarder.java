/*
 * Keeps one process-wide guard that, once started, subscribes to LocationState and arms a timeout
 * task. getInstance creates it lazily with double-checked locking on lock, and the volatile
 * mInstance lets other threads see the fully built object. start and stop are synchronized and
 * flip started, so repeated calls do nothing. start records the callback, writes a config entry,
 * schedules timeoutTask three seconds out on the main-host dispatcher, updates listeners with the
 * current state and adds listener to the observers; stop removes the observer and cancels the
 * task.
 */
package unnamed;

public final class LocationGuarder {
    public static volatile LocationGuarder mInstance;
    public static final Object lock = new Object();
    public DeviceConfig callback;
    public volatile boolean started;
    public long timeoutMs;
    public LocationInfo locationInfo;
    public int state = -1;
    public final IndexedTask timeoutTask = new IndexedTask(this, 16);
    public final TaskAdapter listener = new TaskAdapter(this, 0);
    public final DispatchHelper scheduler;
    public final ListenerList listeners;

    public LocationGuarder() {
        EventCore eventCore = AppComponents.eventCore;
        this.scheduler = EventCore.createDispatcher(AppComponents.mainHost, null);
        this.listeners = new ListenerList();
        Logger2.logDebug("LocationGuarder", "con");
    }

    public static LocationGuarder getInstance() {
        if (mInstance == null) {
            synchronized (lock) {
                if (mInstance == null) {
                    mInstance = new LocationGuarder();
                }
            }
        }
        return mInstance;
    }

    public final synchronized void start(DeviceConfig deviceConfig) {
        if (this.started) {
            return;
        }
        this.started = true;
        this.callback = deviceConfig;
        ConfigSource.shared.putConfig(20, "weak_linkscore");
        // Removing any earlier post first leaves a single pending timeout.
        this.scheduler.removeCallbacks(this.timeoutTask);
        this.scheduler.postDelayed(this.timeoutTask, 3000L);
        this.listeners.update(LocationState.currentState);
        LocationState.observers.add(this.listener);
        Logger2.logInfo("LocationGuarder", "start");
    }

    public final synchronized void stop() {
        if (this.started) {
            this.started = false;
            LocationState.observers.remove(this.listener);
            this.scheduler.removeCallbacks(this.timeoutTask);
            Logger2.logInfo("LocationGuarder", "stop");
        }
    }
}

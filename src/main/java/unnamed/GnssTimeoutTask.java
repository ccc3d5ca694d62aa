/*
 * A Runnable whose taskType chooses between two GNSS timeout actions on the owning
 * GnssLocationProvider2. Type 0 starts loss monitoring on the owner's fenceManager the first time
 * it runs, by registering the monitor's request with the location service and scheduling lossTask,
 * and on every run removes the owner's cache request from the heartbeat scheduler. Any other type
 * handles a soft timeout by asking the algorithm starter to dispatch a feedback request.
 */
package unnamed;

public final class GnssTimeoutTask implements Runnable {
    public final int taskType;
    public final GnssLocationProvider2 owner;

    public GnssTimeoutTask(GnssLocationProvider2 owner, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i;
        switch (this.taskType) {
            case 0:
                LogWriter.logEvent(null, 110103);

                GnssMonitor monitor;
                monitor = this.owner.fenceManager;
                // Setup runs only while lossActive is false, so repeated type-0 runs neither
                // re-register nor reset lossStartTime and lossCount; lossActive is set afterwards
                // either way.
                if (!monitor.lossActive) {
                    AppComponents.clock.getClass();
                    monitor.lossStartTime = System.currentTimeMillis();
                    monitor.lossCount = 0;
                    ServiceProvider provider;
                    GnssRequest request;

                    provider = AppComponents.providers.locationService();
                    request = monitor.request;
                    ControllerHost host = (ControllerHost) monitor.handler.host;
                    GnssLocationManager receiver = (GnssLocationManager) provider;
                    receiver.register(request, host);
                    i = GnssMonitor.currentStatus();
                    monitor.handler.removeCallbacks(monitor.lossTask);
                    // Removing any queued lossTask first keeps a single copy pending; it runs
                    // after 2000 ms when currentStatus() is zero or more, and at once when it is
                    // negative.
                    monitor.handler.postDelayed(monitor.lossTask, i >= 0 ? 2000L : 0L);
                    Logger2.info("gnssloss", "gnss gpsloss start: " + monitor.lossStartTime);
                }
                monitor.lossActive = true;
                GnssLocationProvider2 location = this.owner;
                // This removal happens on every type-0 run, including runs made while monitoring
                // is already active.
                AppComponents.heartbeatScheduler.remove(location.cacheRequest);
                Logger2.info("gpsloc", "request-heartbeat remove");
                return;
            default:
                // The soft timeout is skipped entirely while FileUtils.currentMode() returns 2 or
                // 3.
                if (2 != FileUtils.currentMode() && 3 != FileUtils.currentMode()) {
                    Logger2.info("gpsloc", "soft gnss timeout");
                    AlgoStarter starter = this.owner.algoStarter;
                    // The starter is touched only while Logger2.enabled is true; started is set
                    // even when the manager is null or inactive, so a later run of this task never
                    // dispatches for that starter again.
                    if (Logger2.enabled) {
                        if (!starter.started) {
                            GnssAlgoManager manager = starter.manager;
                            if (manager != null) {
                                FeedbackRequest request;
                                request = starter.request;
                                if (manager.active) {
                                    manager.dispatch(2, 1, request);
                                }
                            }
                        }
                        starter.started = true;
                    }
                }
        }
    }
}

/*
 * Acts as a Runnable whose behavior depends on a category fixed at construction. Category 0 tells
 * the owner's listener about a location timeout once and ignores any error the listener throws.
 * Any other category does nothing unless the owner is active at run time. When it is active, the
 * task logs a code for the owner's status, logs another code if location settings report support
 * and status is not 5, resets status to -1 and reposts itself after 5 seconds. That repost keeps
 * the check repeating until owner.active is false when it runs.
 */
package unnamed;

public final class LocationTimeoutTask implements Runnable {
    public final int category;
    public final IndoorCollector owner;

    public LocationTimeoutTask(IndoorCollector owner, int category) {
        this.category = category;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.category) {
            case 0:
                try {
                    this.owner.listener.onStatusChanged("loc-timeout", 0);
                } catch (Throwable throwable) {
                    // Exception suppressed
                }
                break;
            default:
                IndoorCollector owner = this.owner;
                if (owner.active) {
                    // Statuses not listed log nothing. Because this task writes -1, a status that
                    // nobody updates between runs logs the -1 code next time.
                    switch (owner.status) {
                        case -1:
                            LogWriter.log(100109);
                            break;
                        case 0:
                            LogWriter.log(100112);
                            break;
                        case 1:
                            LogWriter.log(100106);
                            break;
                        case 2:
                            LogWriter.log(100107);
                            break;
                        case 3:
                            LogWriter.log(100108);
                            break;
                        case 4:
                            LogWriter.log(100105);
                            break;
                        case 5:
                            LogWriter.log(100104);
                            break;
                        case Integer.MAX_VALUE:
                            LogWriter.log(100111);
                            break;
                    }
                    GnssLocationManager manager = (GnssLocationManager) AppComponents.locationService.get();
                    if (LocationSettings.instance.isSupported() && ((owner = this.owner).status != 5)) {
                        LogWriter.log(100214);
                    }
                    owner = this.owner;
                    owner.status = -1;
                    // Each active run schedules exactly one further run, 5000 ms later, on the
                    // owner's handler.
                    owner.handler.postDelayed((Runnable) this, 5000L);
                }
                break;
        }
    }
}

/*
 * Event sink that creates ListenerDispatcher iterators and keeps its LocationSettings registry
 * registration in step with its subscriber count.
 */
package unnamed;

public final class SubscriptionCellSink extends CellEventSink {
    @Override
    public final CellIterator createIterator(Object obj, ControllerHost controllerHost) {
        return new ListenerDispatcher((SubscriptionCellSink) obj, controllerHost, 1);
    }

    // Registers while there are subscribers and unregisters when the last one is gone
    @Override
    public final void updateState() {
        if (subscriberCount() <= 0 || this.registered) {
            if (subscriberCount() == 0 && this.registered) {
                this.registered = false;
                LocationSettings.registry.unregister(this);
                return;
            }
            return;
        }
        // registered takes register's result, so a failed registration is tried again on the next
        // updateState.
        this.registered = LocationSettings.registry.register(this, AppComponents.mainHost);
    }
}

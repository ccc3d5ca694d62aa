/*
 * Pairs a lifecycle with a listener and registers the listener on that lifecycle as soon as the
 * record is constructed.
 */
package unnamed;

public final class ObserverRecord {
    public ResultListener listener;
    public final LifecycleHost source;

    public ObserverRecord(LifecycleHost lifecycle, ResultListener listener) {
        this.source = lifecycle;
        this.listener = listener;
        lifecycle.addListener(listener);
    }
}

/*
 * Forwards lifecycle events to a delegate while lowest holds the smaller of its previous value and
 * the event's state.
 */
package unnamed;

public final class RangeTracker {
    public LifecycleEvent2 lowest;
    public ResultListener delegate;

    public final void track(LifecycleHolder lifecycleOwner, LifecycleEvent event) {
        LifecycleEvent2 state = event.getState();
        LifecycleEvent2 current = this.lowest;
        if(state.compareTo(current) < 0) {
            current = state;
        }
        this.lowest = current;
        this.delegate.onResult(lifecycleOwner, event);
        // After the callback returns, lowest becomes the event's own state, replacing the minimum
        // computed above.
        this.lowest = state;
    }
}

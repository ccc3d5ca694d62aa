/*
 * Relays location results, progress and start events to its registered listeners, and answers the
 * status queries by passing them to the shared TelephonyStateProvider. Incoming callbacks become
 * dispatchEvent calls with a numeric code: 1 for results, 2 for progress and 3 for start.
 * updateAttached keeps the sink registered with the provider only while it has listeners.
 */
package unnamed;

import java.util.List;

public final class DelegatingSink extends CellEventSink implements LocationCallback, CellStatusProvider {

    @Override
    public void onStart() {
        dispatchEvent(3, null);
    }

    @Override
    public ListenerAdapter createAdapter(Object value, ControllerHost host) {
        // Each listener is wrapped in a ListenerDispatcher built with the fixed argument 5.
        return new ListenerDispatcher((LocationCallback) value, host, 5);
    }

    @Override
    public void onResults(List value) {
        dispatchEvent(1, value);
    }

    @Override
    public int getPriority() {
        return TelephonyStateProvider.INSTANCE.getPriority();
    }

    @Override
    public int getIndex() {
        return TelephonyStateProvider.INSTANCE.getIndex();
    }

    @Override
    public String getName() {
        return TelephonyStateProvider.INSTANCE.getName();
    }

    @Override
    public void onProgress(int overallProgress, int currentProgress, int batchIndex) {
        // The three values travel as one int array in the order overall, current, batch, so
        // receivers must read them by that position.
        dispatchEvent(2, new int[] { overallProgress,  currentProgress, batchIndex });
    }

    @Override
    public List getItems() {
        return TelephonyStateProvider.INSTANCE.getItems();
    }

    @Override
    public int getLength() {
        return TelephonyStateProvider.INSTANCE.getLength();
    }

    @Override
    public boolean isReady() {
        return TelephonyStateProvider.INSTANCE.isReady();
    }

    // Registers with the shared provider while listeners exist and unregisters once none remain
    @Override
    public void updateAttached() {
        if (getListenerCount() > 0 && !attached) {
            // Attached takes the result of addListener, so a failed registration leaves it false
            // and the next call tries again.
            attached = TelephonyStateProvider.INSTANCE.addListener(this, AppConfig.listenerOptions);
        } else if (getListenerCount() == 0 && attached) {
            // The flag is cleared before removeListener runs, so the sink counts as detached even
            // if removal fails.
            attached = false;
            TelephonyStateProvider.INSTANCE.removeListener(this);
        }
    }
}

/*
 * Keeps observer handles in a concurrent list with a record map per handle. Unregistering drops
 * both, detaches the record's handle from its elements, then runs the change callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackRegistry {

    public final HashMap records;

    public final CopyOnWriteArrayList handles;

    public final Runnable onChange;

    public CallbackRegistry(Runnable runnable) {
        this.handles = new CopyOnWriteArrayList();
        this.records = new HashMap();
        this.onChange = runnable;
    }

    public final boolean hasActive() {
        // The copy-on-write iterator walks a snapshot, so a concurrent unregister cannot disturb
        // the scan.
        Iterator<ObserverHandle> it = this.handles.iterator();
        while (it.hasNext()) {
            if (((BoundHandle) it.next()).owner.isActive()) {
                return true;
            }
        }
        return false;
    }

    public final void unregister(ObserverHandle observable) {
        this.handles.remove(observable);
        ObserverRecord record = (ObserverRecord) this.records.remove(observable);
        if (record != null) {
            record.elements.unregister(record.handle);
            record.handle = null;
        }
        // Runs even when the handle was never registered.
        this.onChange.run();
    }
}

package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Counter whose field is changed atomically through the shared updater.
 */
public final class VolatileCounter {
    public static final AtomicIntegerFieldUpdater<VolatileCounter> updater;
    // The updater finds this field by its name "a".
    public volatile int a;

    static {
        // The updater needs the field to stay volatile, int and named "a", or creating it fails.
        updater = AtomicIntegerFieldUpdater.newUpdater(VolatileCounter.class, "a");
    }

    public VolatileCounter() {
        super();
    }
}

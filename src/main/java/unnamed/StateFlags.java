package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class StateFlags implements StateObject {
    public final AtomicFlags flags = new AtomicFlags(0);

    /**
     * Returns true if any bit of the mask is set.
     *
     * @param mask The flag mask to test.
     */
    public final boolean hasFlag(int mask) {
        return (flags.get() & mask) != 0;
    }

    /**
     * Sets the specified flag.
     *
     * @param mask The flag mask to set.
     */
    public final void setFlag(int mask) {
        int prev, it;
        AtomicInteger flags1;

        // Compare-and-set loop: it returns early if any bit of the mask is already set, otherwise
        // retries until the OR is stored without a lost update.
        do {
            flags1 = flags;
            prev = flags1.get();
            it = prev;

            if ((prev & mask) != 0) {
                return;  // Already set
            }
        } while (!flags1.compareAndSet(prev, it | mask));
    }
}

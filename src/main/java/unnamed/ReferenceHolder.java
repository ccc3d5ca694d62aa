/*
 * Pairs an initially empty atomic reference with a new MutexLock; each instance gets its own
 * reference and lock.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {

    public final AtomicReference jobRef;

    public final MutexLock lock;

    public ReferenceHolder() {
        jobRef = new AtomicReference(null);
        lock = new MutexLock();
    }
}

/*
 * Pairs an initially null atomic reference with its own lock object.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class PendingReference {
    public final AtomicReference reference = new AtomicReference<>(null);
    public final Lock lock = new Lock();
}

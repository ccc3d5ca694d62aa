/*
 * Keeps at most one Mutation pending and replaces it atomically. submit throws
 * CancellationException when the new mutation's priority compares below the pending one's.
 * Otherwise it swaps the new one in with compareAndSet and cancels the displaced mutation's
 * completer with a MutationException.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

public final class MutationQueue {
    public final AtomicReference pending = new AtomicReference<>(null);
    public final MutationList queue = new MutationList();

    public final void submit(Mutation newMutation) {
        while (true) {
            AtomicReference pending = this.pending;
            Mutation current = (Mutation) pending.get();
            // Equal priorities pass, so a newer mutation of the same priority replaces the older
            // one.
            if (current != null && newMutation.priority.compareTo(current.priority) < 0) {
                throw new CancellationException("Current mutation had a higher priority");
            }
            do {
                if (pending.compareAndSet(current, newMutation)) {
                    if (current != null) {
                        current.completer.cancel(new MutationException("Mutation interrupted", 0));
                    }
                    return;
                }
            } while (pending.get() == current);
        }
    }
}

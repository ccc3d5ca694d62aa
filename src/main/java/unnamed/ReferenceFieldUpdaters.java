/*
 * Carries out the node, thread, state and value operations of CompositionLocals through five field
 * updaters supplied by the caller, one per field. setNext and setThread use lazySet, an ordered
 * write that other threads may see later. Each cas method tries compareAndSet and retries while
 * the field still holds the expected reference. It returns false once the field holds some other
 * value, and references are compared with ==, not equals.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceFieldUpdaters extends CompositionLocals {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater nodeUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public ReferenceFieldUpdaters(
            AtomicReferenceFieldUpdater threadUpdater,
            AtomicReferenceFieldUpdater nextUpdater,
            AtomicReferenceFieldUpdater nodeUpdater,
            AtomicReferenceFieldUpdater stateUpdater,
            AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.nodeUpdater = nodeUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    // ThreadNode helpers
    @Override
    public final void setNext(ThreadNode node, ThreadNode next) {
        nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(ThreadNode node, Thread thread) {
        threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean casState(Owner owner, StateFlag currentState) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.stateUpdater;
            // On success the state becomes StateFlag.SENTINEL whatever currentState was, because
            // the caller gives no new value.
            if (updater.compareAndSet(owner, currentState, StateFlag.SENTINEL)) {
                return true;
            }
        } while (updater.get(owner) == currentState);
        return false;
    }

    @Override
    public final boolean casValue(Owner owner, Object expected, Object newValue) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.valueUpdater;
            if (updater.compareAndSet(owner, expected, newValue)) {
                return true;
            }
        } while (updater.get(owner) == expected);
        return false;
    }

    @Override
    public final boolean casNode(Owner owner, ThreadNode expectedHead, ThreadNode newHead) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.nodeUpdater;
            if (updater.compareAndSet(owner, expectedHead, newHead)) {
                return true;
            }
        } while (updater.get(owner) == expectedHead);
        return false;
    }
}

/*
 * Provides compare-and-set on an Owner's state, value and head by locking desc, comparing by
 * reference and writing only on a match. casState ignores any other target and always writes
 * StateFlag.DONE. setNext and setThread are plain writes without a lock.
 */
package unnamed;

public final class SynchronizedFieldUpdater extends CompositionLocals {
    @Override
    public final boolean casState(Owner desc, StateFlag expect) {
        StateFlag update = StateFlag.DONE;
        synchronized (desc) {
            if (desc.state != expect) {
                return false;
            } else {
                desc.state = update;
                return true;
            }
        }
    }

    @Override
    public final boolean casValue(Owner desc, Object expect, Object update) {
        synchronized (desc) {
            // != compares identity, so an equal but distinct object fails the swap.
            if (desc.value != expect) {
                return false;
            } else {
                desc.value = update;
                return true;
            }
        }
    }

    @Override
    public final boolean casHead(Owner desc, ThreadNode expect, ThreadNode update) {
        synchronized (desc) {
            if (desc.head != expect) {
                return false;
            } else {
                desc.head = update;
                return true;
            }
        }
    }

    @Override
    public final void setNext(ThreadNode node, ThreadNode value) {
        node.next = value;
    }

    @Override
    public final void setThread(ThreadNode node, Thread value) {
        node.thread = value;
    }
}

/*
 * One segment in a chain of fixed-size segments, each with SEGMENT_SIZE atomic slots linked to its
 * predecessor through the base class. runSegment marks a single slot as cancelled and then records
 * that through the base segment's addPointer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class SemaphoreSegment extends ReferenceSegment {
    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        this.slots = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);
    }

    @Override
    public final int getSize() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override
    public final void runSegment(int index, CoroutineContext coroutineContext) {
        DatePattern cancelled = SemaphoreConstants.CANCELLED;
        // The slot is set to CANCELLED before addPointer runs, so the base class sees the slot
        // already marked.
        this.slots.set(index, cancelled);
        addPointer();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + id + ", hashCode=" + hashCode() + ']';
    }
}

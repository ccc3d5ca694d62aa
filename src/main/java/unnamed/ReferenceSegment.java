/*
 * A linked-list segment that keeps a pointer count in the upper 16 bits of one volatile int and
 * another count in the lower bits. It counts as cleaned once that int equals getSize() and a next
 * segment exists. The int is changed both through an AtomicIntegerFieldUpdater and through Unsafe
 * at a precomputed offset, so both must name the same field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

public abstract class ReferenceSegment extends ListNode implements StatusLabel
{
    public static final AtomicIntegerFieldUpdater pointersUpdater = AtomicIntegerFieldUpdater.newUpdater(ReferenceSegment.class, "cleanedAndPointers$volatile");
    public final long index;
    public static final long cleanedAndPointersOffset;
    static {
        long l;
        try {
            // A failed field lookup is rethrown unchecked, which fails class initialization.
            l = UnsafeHolder.UNSAFE.objectFieldOffset(ReferenceSegment.class.getDeclaredField("cleanedAndPointers$volatile"));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
        cleanedAndPointersOffset = l;
    }
    private volatile int cleanedAndPointers$volatile;

    public ReferenceSegment(final long index, ReferenceSegment prev, int pointers) {
        super(prev);
        this.index = index;
        this.cleanedAndPointers$volatile = (pointers << 16);
    }

    /**
     * Subtracting 65536 removes one pointer; the result is true when that leaves the segment
     * cleaned. E.g. size 4, one pointer and a low count of 4: 65540 - 65536 = 4, which equals the
     * size.
     */
    public final boolean tryDecrementPointers() {
        if (pointersUpdater.addAndGet(this, -65536) == this.getSize() && this.getNext() != null) {
            return true;
        }
        return false;
    }

    /**
     * Adds one to the low bits; reaching getSize() means no pointers remain, and remove() is
     * called.
     */
    public final void addPointer() {
        if (pointersUpdater.incrementAndGet(this) == this.getSize()) {
            this.remove();
        }
    }

    /**
     * CAS loop: it refuses once the segment is cleaned, otherwise it adds one pointer; after a
     * lost race it rereads and retries.
     */
    public final boolean tryIncrementPointers() {
        int n;
        do {
            n = UnsafeHolder.UNSAFE.getIntVolatile(this, cleanedAndPointersOffset);
            if (n == this.getSize() && this.getNext() != null) {
                return false;
            }
        } while (!UnsafeHolder.UNSAFE.compareAndSwapInt(this, cleanedAndPointersOffset, n, n + 65536));
        return true;
    }

    public abstract int getSize();

    @Override
    public final boolean isCleaned() {
        return UnsafeHolder.UNSAFE.getIntVolatile(this, cleanedAndPointersOffset) == this.getSize() && this.getNext() != null;
    }

    public abstract void runSegment(final int slot, final CoroutineContext context);

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

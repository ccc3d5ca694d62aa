/*
 * Holds slots in an AtomicReferenceArray behind a volatile field. Reads past the end give null,
 * and writes past the end replace the whole array with a larger copy.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.ranges.RangesKt;

public final class AtomicGrowableArray {
    private volatile AtomicReferenceArray<Object> slots;

    public final int size() {
        return this.slots.length();
    }

    public final Object getSlot(int i) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.slots;
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void setSlot(int i, SlotEntry slotEntry) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.slots;
        int length = atomicReferenceArray.length();
        if (i < length) {
            atomicReferenceArray.set(i, slotEntry);
            return;
        }
        // The new length is the larger of i + 1 and double the old length: length 4 with i = 5
        // gives 8, i = 20 gives 21, and length 0 gives i + 1.
        AtomicReferenceArray<Object> grownArray = new AtomicReferenceArray<>(RangesKt.coerceAtLeast(i + 1, length * 2));
        for (int i2 = 0; i2 < length; i2++) {
            grownArray.set(i2, atomicReferenceArray.get(i2));
        }
        grownArray.set(i, slotEntry);
        // The new array is fully filled before this volatile write publishes it.
        this.slots = grownArray;
    }

    public AtomicGrowableArray(int i) {
        this.slots = new AtomicReferenceArray<>(i);
    }
}

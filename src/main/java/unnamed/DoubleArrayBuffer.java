/*
 * Growable array of doubles: values is the capacity, size counts the used prefix, and toArray
 * copies just that prefix.
 */
package unnamed;

import java.util.Arrays;

import kotlin.ranges.RangesKt;

public final class DoubleArrayBuffer extends GrowableBufferBase {
    public double[] values;
    public int size;

    @Override // unnamed.GrowableBufferBase
    public final void ensureCapacity(int newSize) {
        // Grows to at least twice the current length; e.g. length 8 with newSize 10 gives 16, with
        // newSize 20 gives 20.
        if (values.length < newSize) {
            double[] current = this.values;
            int newSize2 = RangesKt.coerceAtLeast(newSize, current.length * 2);
            this.values = Arrays.copyOf(current, newSize2);
        }
    }

    @Override // unnamed.GrowableBufferBase
    public final Object toArray() {
        return Arrays.copyOf(values, size);
    }

    @Override // unnamed.GrowableBufferBase
    public final int size() {
        return size;
    }
}

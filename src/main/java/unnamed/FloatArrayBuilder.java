/*
 * Growable float buffer. ensureCapacity grows the array to at least double its length, and build
 * returns a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

import kotlin.ranges.RangesKt;

public final class FloatArrayBuilder extends GrowableBufferBase {
    public float[] values;
    public int size;

    @Override
    public final Object build() {
        return Arrays.copyOf(values, size);
    }

    @Override
    public final void ensureCapacity(int capacity) {
        float[] arr = this.values;
        if (arr.length < capacity) {
            // Grows to the larger of the request and double the length, e.g. length 10 and
            // capacity 12 gives 20.
            this.values = Arrays.copyOf(arr, RangesKt.coerceAtLeast(capacity, (arr.length * 2)));
        }
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}

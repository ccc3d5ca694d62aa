/*
 * A growable long array whose live length is size, kept apart from the backing array's length,
 * with toArray returning a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

import kotlin.ranges.RangesKt;

public final class LongList extends ArrayBuilder {
    public int size;
    public long[] values;
    @Override
    public final void ensureCapacity(int range) {
        // Grows to at least double the current length: length 4 with range 5 gives 8, while range
        // 20 gives 20.
        if (values.length < range) {
            values = Arrays.copyOf(values, RangesKt.coerceAtLeast(range, values.length * 2));
        }
    }
    @Override
    public final Object toArray() {
        return Arrays.copyOf(values, size);
    }
    @Override
    public final int size() {
        return size;
    }
}

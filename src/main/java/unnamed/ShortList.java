/*
 * Growable short array whose live length is size, and getData returns a copy trimmed to that size.
 */
package unnamed;

import java.util.Arrays;

import kotlin.ranges.RangesKt;

public final class ShortList extends GrowableBufferBase
{
    public short[] data;
    public int size;
    
    @Override
    public final Object getData() {
        return Arrays.copyOf(this.data, this.size);
    }
    
    @Override
    public final void ensureCapacity(final int capacity) {
        final short[] data = this.data;
        if (data.length < capacity) {
            // Grows to the larger of the request and double the current length, so length 8 with a
            // request of 10 gives 16.
            this.data = Arrays.copyOf(data, RangesKt.coerceAtLeast(capacity, this.data.length * 2));
        }
    }
    
    @Override
    public final int getSize() {
        return this.size;
    }
}

/*
 * Byte buffer whose valid length is position, kept apart from the array's capacity.
 */
package unnamed;

import java.util.Arrays;

import kotlin.UByteArray;
import kotlin.ranges.RangesKt;

public final class GrowableByteBuffer extends GrowableBufferBase {

    public byte[] buffer;

    public int position = 0;

    @Override
    public final Object build() {
        return UByteArray.box_impl(UByteArray.constructor_impl_2(Arrays.copyOf(this.buffer, this.position)));
    }

    @Override
    public final void ensureCapacity(int i) {
        // Growth takes the larger of the request and double the current size: with 8 bytes and a
        // request of 10, the array becomes 16.
        if (UByteArray.getSize_impl(this.buffer) < i) {
            byte[] bArr = this.buffer;
            this.buffer = UByteArray.constructor_impl_2(Arrays.copyOf(bArr, RangesKt.coerceAtLeast(i, UByteArray.getSize_impl(bArr) * 2)));
        }
    }

    @Override
    public final int size() {
        return this.position;
    }
}

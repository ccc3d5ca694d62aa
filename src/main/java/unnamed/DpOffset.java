/*
 * Value type for an offset stored as one packed long, with the first float's bits in the upper 32
 * bits and the second float's bits in the lower 32. Equality and hashing use only that long, so
 * two offsets with identical bits are equal.
 */
package unnamed;

public final class DpOffset {
    public final long packedValue;

    public DpOffset(long packedValue) {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof DpOffset) && this.packedValue == ((DpOffset) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packedValue);
    }

    @Override
    public final String toString() {
        long value = this.packedValue;
        // this packed value marks an unspecified offset
        if (value != 9205357640488583168L) {
            // Example: packed 0x3F80000040000000 splits into the floats 1.0 and 2.0, and each is
            // passed through jc0.c before being joined.
            return "(" + jc0.c(Float.intBitsToFloat((int) (value >> 32))) + ", "
                    + jc0.c(Float.intBitsToFloat((int) (0xffffffffL & value))) + ")";
        }
        return "DpOffset.Unspecified";
    }
}

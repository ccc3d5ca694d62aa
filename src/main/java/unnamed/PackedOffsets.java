/*
 * Normalises a packed two-float value by replacing a NaN x or y with zero and repacking it, and
 * exposes two OffsetSpan constants.
 */
package unnamed;

public abstract class PackedOffsets {
    public static final OffsetSpan SPAN_START = new OffsetSpan(3, null, 0);
    public static final OffsetSpan SPAN_END = new OffsetSpan(3, null, 1);

    public static final long packOffset(long packedLong) {
        float b;
        float c;
        // Example: a packed (NaN, 3.5) comes back as (0.0, 3.5).
        if (Float.isNaN(PackedFloat.getX(packedLong))) {
            b = 0.0f;
        } else {
            b = PackedFloat.getX(packedLong);
        }
        if (Float.isNaN(PackedFloat.getY(packedLong))) {
            c = 0.0f;
        } else {
            c = PackedFloat.getY(packedLong);
        }
        return StringUtils.packFloats(b, c);
    }
}

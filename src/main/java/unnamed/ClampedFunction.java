/*
 * Wraps a RangeMapping as a DoubleFunction whose result is confined to the mapping's min..max.
 * Mode 0 maps forward and then clamps the output. Any other mode clamps the input first and then
 * maps it back through the inverse.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class ClampedFunction implements DoubleFunction {
    public final RangeMapping mapping;
    public final int mode;

    public ClampedFunction(final RangeMapping mapping, final int mode) {
        this.mode = mode;
        this.mapping = mapping;
    }

    @Override
    public final double apply(final double value) {
        double result;
        switch (this.mode) {
            case 0:
                // For example, with min 0, max 1 and a forward that doubles, 0.8 becomes 1.6 and
                // is clamped to 1.0. coerceIn throws IllegalArgumentException if min exceeds max.
                result = RangesKt.coerceIn(this.mapping.forward.apply(value), this.mapping.min, this.mapping.max);
                break;
            default:
                result = this.mapping.inverse.apply(RangesKt.coerceIn(value, this.mapping.min, this.mapping.max));
                break;
        }
        return result;
    }
}

/*
 * Immutable shadow description made of a packed color, a packed offset and a blur radius;
 * equality, hashing and text form are built from those three fields. DEFAULT uses zero blur, a
 * zero offset and the color built from 0xFF000000L.
 */
package unnamed;

import kotlin.ULong;

public final class ShadowStyle {
    public final long color;
    public final long offset;
    public final float blurRadius;
    public static final ShadowStyle DEFAULT = new ShadowStyle(0.0f, CompositionLocals.color(0xFF000000L), 0L);

    public ShadowStyle(float blurRadius, long color, long offset) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ShadowStyle)) {
            return false;
        }

        ShadowStyle that = (ShadowStyle) other;

        int state = DurationValue.STATE;
        // Color is compared as an unsigned long, offset through OffsetUtil, and blur with float
        // ==, so 0.0 equals -0.0 and NaN never matches itself.
        return (ULong.equals_impl0(this.color, that.color)
                && OffsetUtil.equalsOffset(this.offset, that.offset))
                && this.blurRadius == that.blurRadius;
    }

    @Override
    public final int hashCode() {
        int state = DurationValue.STATE;
        long currentColor = this.color;

        // The hash folds color, then offset, then blur, with multiplier 31.
        int colorHash = ULong.hashCode_impl(currentColor) * 31;
        int offsetHash = ViewUtilsKt.hashCombineLong(this.offset, colorHash, 31);

        return Float.hashCode(this.blurRadius) + offsetHash;
    }

    @Override
    public final String toString() {
        // Produces text of the form Shadow(color=..., offset=..., blurRadius=2.0).
        StringBuilder sb = new StringBuilder("Shadow(color=");

        ViewUtilsKt.appendLong(this.color, sb, ", offset=");

        sb.append((Object) OffsetUtil.format(this.offset));

        sb.append(", blurRadius=");

        sb.append(this.blurRadius);

        sb.append(')');

        return sb.toString();
    }
}

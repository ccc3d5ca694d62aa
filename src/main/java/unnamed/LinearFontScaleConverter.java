/*
 * Converts values by a fixed factor: easeIn divides by it and easeOut multiplies by it, so each
 * undoes the other when the factor is nonzero. For example, with factor 2, easeIn maps 10 to 5 and
 * easeOut maps 5 back to 10.
 */
package unnamed;

public final class LinearFontScaleConverter implements Easing {
    public final float fontScale;

    public LinearFontScaleConverter(float f) {
        this.fontScale = f;
    }

    @Override
    public final float easeIn(float f) {
        return f / this.fontScale;
    }

    @Override
    public final float easeOut(float f) {
        return this.fontScale * f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinearFontScaleConverter)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which agrees with
        // Float.hashCode.
        return Float.compare(this.fontScale, ((LinearFontScaleConverter) obj).fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.fontScale);
    }

    @Override
    public final String toString() {
        return "LinearFontScaleConverter(fontScale=" + this.fontScale + ')';
    }
}

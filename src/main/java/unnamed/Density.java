/*
 * Converts lengths between pixels, a density-scaled unit (dp) and a font-scaled unit (sp), using
 * only the density and font scale an implementation supplies. Size values pack two floats into one
 * long, with the first in the high 32 bits and the second in the low 32 bits. Sp values are longs
 * tagged with a unit, and every sp conversion checks that unit. At font scales of 1.03 and above,
 * sp goes through a FontScaleCurve for that scale when one exists; otherwise it scales linearly.
 */
package unnamed;

public interface Density {
    public float getFontScale();

    public float getDensity();

    default public float toDpFromInt(int v) {
        return v / this.getDensity();
    }

    default public float toDp(float f) {
        return f / this.getDensity();
    }

    default public float toPx(float f) {
        return f * this.getDensity();
    }

    /**
     * An infinite pixel result returns Integer.MAX_VALUE instead of going through Math.round; e.g.
     * f 10.4 at density 2 gives 20.8, which rounds to 21.
     */
    default public int roundToPx(float f) {
        float f2 = this.toPx(f);
        if (Float.isInfinite(f2)) {
            return Integer.MAX_VALUE;
        }
        return Math.round(f2);
    }

    default public long toPxSize(long l) {
        // The sentinel long is returned as is; any other value has each half converted on its own,
        // e.g. halves 10 and 20 at density 2 become 20 and 40.
        if (l != 9205357640488583168L) {
            float f = this.toPx(Float.intBitsToFloat((int)(l >> 32)));
            l = l & 0xFFFFFFFFL;
            return (long)Float.floatToRawIntBits(f) << 32 | 0xFFFFFFFFL & (long)Float.floatToRawIntBits(this.toPx(Float.intBitsToFloat((int)l)));
        }
        return 9205357640488583168L;
    }

    default public float toPxFromSp(long spValue) {
        // A unit mismatch is only reported, and the conversion still goes ahead.
        if (!ByteArrayValue.matchesUnit(LongWrapper.unitOf(spValue), 0x100000000L)) {
            Diagnostics.report("Only Sp can convert to Px");
        }
        // spToPx applies only the font scale; toPx then multiplies by density, so 2 sp at font
        // scale 1 and density 2 gives 4.
        return this.toPx(this.spToPx(spValue));
    }

    /**
     * Below 1.03 this divides linearly, e.g. 12 at font scale 1 packs 12 with the sp unit; from
     * 1.03 up, a curve inverts the scale when one is found.
     */
    default public long toSp(float f) {
        float l;
        Object object = FontScaleCurves.table;
        if (this.getFontScale() >= 1.03f) {
            object = FontScaleCurves.forScale(this.getFontScale());
            l = object != null ? ((FontScaleCurve)object).toSp(f) : f / this.getFontScale();
            return FileUtils.pack(0x100000000L, l);
        }
        l = f / this.getFontScale();
        return FileUtils.pack(0x100000000L, l);
    }

    /**
     * Mirrors toPxSize, but divides each half by density and repacks the halves through
     * AppComponents.packFloats.
     */
    default public long toDpSize(long l) {
        if (l != 9205357640488583168L) {
            return AppComponents.packFloats(this.toDp(Float.intBitsToFloat((int)(l >> 32))), this.toDp(Float.intBitsToFloat((int)(l & 0xFFFFFFFFL))));
        }
        return 9205357640488583168L;
    }

    default public float spToPx(long spValue) {
        float f;
        if (!ByteArrayValue.matchesUnit(LongWrapper.unitOf(spValue), 0x100000000L)) {
            Diagnostics.report("Only Sp can convert to Px");
        }
        Object object = FontScaleCurves.table;
        if (this.getFontScale() >= 1.03f) {
            object = FontScaleCurves.forScale(this.getFontScale());
            if (object == null) {
                f = LongWrapper.floatOf(spValue);
                return f * this.getFontScale();
            }
            return ((FontScaleCurve)object).toPx(LongWrapper.floatOf(spValue));
        }
        f = LongWrapper.floatOf(spValue);
        return f * this.getFontScale();
    }

    default public long dpToSp(float dp) {
        // Divides by density first, then applies toSp's inverse font scaling.
        return this.toSp(this.toDp(dp));
    }
}

/*
 * Packs a density and a font scale into one long, with their raw float bits in the high and low 32
 * bits, and formats such a long as text.
 */
package unnamed;

public abstract class InlineDensity {
    public static final int ZERO_DENSITY_BITS;
    public static final long UNSPECIFIED;

    static {
        ZERO_DENSITY_BITS = 0;
        UNSPECIFIED = pack(Float.NaN, Float.NaN);
    }

    public static long pack(float density, float fontScale) {
        long floatToRawIntBits = Float.floatToRawIntBits(density);
        // The mask stops a font-scale bit pattern with its top bit set from sign-extending over
        // the density half.
        long floatToRawIntBits2 = Float.floatToRawIntBits(fontScale) & 4294967295L;
        return floatToRawIntBits2 | (floatToRawIntBits << 32);
    }

    public static String describe(long j) {
        return "InlineDensity(density=" + Float.intBitsToFloat((int) (j >> 32)) + ", fontScale=" + Float.intBitsToFloat((int) (j & 4294967295L)) + ')';
    }
}

/*
 * Drawing interface whose defaults take the drawing size and centre from the packed value the
 * implementer supplies. The static helpers fill in omitted arguments before calling drawWithPaint
 * or scaleAt.
 */
package unnamed;

public interface LayerDrawer extends Density {

    // The bits of mask select default arguments: 4 the size, 8 the alpha, 64 the last argument.
    static void drawWithDefaults(LayerDrawer drawer, long offset, long size, float alpha, int mask) {
        long resolvedSize;
        float resolvedAlpha;
        if ((mask & 4) != 0) {
            long roundToPx = drawer.roundToPx();
            // The packed long holds two floats, one in the high 32 bits and one in the low 32
            // bits. Subtracting the halves of a zero offset leaves each unchanged, so the default
            // size equals the whole packed value.
            float intBitsToFloat = Float.intBitsToFloat((int) (roundToPx >> 32)) - Float.intBitsToFloat((int) (0L >> 32));
            float intBitsToFloat2 = Float.intBitsToFloat((int) (roundToPx & 4294967295L)) - Float.intBitsToFloat((int) (0L & 4294967295L));
            resolvedSize = (((long) Float.floatToRawIntBits(intBitsToFloat)) << 32) | (((long) Float.floatToRawIntBits(intBitsToFloat2)) & 4294967295L);
        } else {
            resolvedSize = size;
        }
        if ((mask & 8) != 0) {
            resolvedAlpha = 1.0f;
        } else {
            resolvedAlpha = alpha;
        }
        // The second argument is always 0, and the default style is always used.
        drawer.drawWithPaint(offset, 0L, resolvedSize, resolvedAlpha, DrawDefaults.defaultStyle, (mask & 64) != 0 ? 3 : 0);
    }

    static void scaleAtCenter(LayerDrawer drawer, long pivot, float scale) {
        drawer.scaleAt(scale, pivot, drawer.getCenterOffset());
    }

    void drawWithPaint(long j, long j2, long j3, float f, DrawStyle drawStyle, int i);

    default long getCenterOffset() {
        return AppConfig.centerOf(getPackedValue().get());
    }

    PackedValue getPackedValue();

    void scaleAt(float f, long j, long j2);

    default long roundToPx() {
        return getPackedValue().get();
    }
}

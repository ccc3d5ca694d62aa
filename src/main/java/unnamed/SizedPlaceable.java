/*
 * Placeable whose measured size is fixed at construction. The kind field is kept, but every kind
 * packs the size the same way and returns Integer.MIN_VALUE for every alignment line.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SizedPlaceable extends Placeable {
    public final int kind;

    public SizedPlaceable(int width, int height, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // Width goes in the high 32 bits and height, masked to 32 bits, in the low ones.
                // Width 100 and height 50 give (100 << 32) | 50, and a negative height cannot
                // spill into the width half.
                long high = (long)width << 32;
                long low = (long)height & 4294967295L;
                long packed = high | (low & 4294967295L);
                this.setMeasuredSize(packed);
                break;
            default:
                long defaultHigh = (long)width << 32;
                long defaultLow = (long)height & 4294967295L;
                long defaultPacked = defaultHigh | (defaultLow & 4294967295L);
                this.setMeasuredSize(defaultPacked);
                break;
        }

    }

    @Override
    public int alignmentLine(AlignmentLine line) {
        switch (this.kind) {
            case 0:
                return Integer.MIN_VALUE;
            default:
                return Integer.MIN_VALUE;
        }
    }

    private void applyFallbackBlock(long position, float zIndex, Function1 layerBlock) {
    }

    private void applyDefaultBlock(long position, float zIndex, Function1 layerBlock) {
    }

    @Override
    public void placeAt(long position, float zIndex, Function1 layerBlock) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
        }

    }
}

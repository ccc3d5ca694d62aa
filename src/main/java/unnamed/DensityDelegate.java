/*
 * Supplies density, font scale, layout direction, parent width and alignment-line values to a
 * layout scope from one of two sources, picked by kind. Kind 0 reads everything from an ItemState2
 * node, and any other kind reads from an AndroidComposeView. For kind 0, lineValue can search the
 * ItemState2 parent chain for a recorded line value and convert it into the node's own
 * coordinates. Every other kind falls back to the superclass for line values.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;

public final class DensityDelegate extends ResultValue {
    /**
     * Fixed at construction and decides how source is cast in every method, so kind and source
     * type must agree.
     */
    public final int kind;
    public final Object source;

    public DensityDelegate(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final float getFontScale() {
        switch (this.kind) {
            case 0:
                return ((ItemState2) this.source).getFontScale();
            default:
                return ((AndroidComposeView) this.source).getDensity().H();
        }
    }

    @Override
    public float lineValue(final PlacementLine alignmentLine) {
        switch (this.kind) {
            case 0: {
                // NaN is the result whenever no value is found, including when rulers are disabled
                // on the node.
                float result = Float.NaN;
                final Function2 function2 = alignmentLine.calculation;
                if (function2 != null) {
                    // A line with its own calculation is asked for its value directly, with this
                    // scope and NaN as the default, and the parent chain is never searched.
                    result = ((Number) function2.invoke(this, Float.NaN)).floatValue();
                } else {
                    final ItemState2 image = (ItemState2) this.source;
                    if (!image.rulersDisabled) {
                        // walk up the parents until one of them holds a value for the line
                        ItemState2 parent = image;
                        while (true) {
                            // lineValues holds two parallel arrays: the lines, and at the same
                            // index the value recorded for each line.
                            final LineValues lookaheadAlignmentLines = parent.lineValues;
                            float lineValue;
                            if (lookaheadAlignmentLines == null) {
                                lineValue = Float.NaN;
                            } else {
                                final int index = ArraysKt.indexOf((Object[]) ((PlacementLine[]) lookaheadAlignmentLines.lines), alignmentLine);
                                if (index >= 0) {
                                    lineValue = ((float[]) lookaheadAlignmentLines.values)[index];
                                } else {
                                    lineValue = Float.NaN;
                                }
                            }
                            if (!Float.isNaN(lineValue)) {
                                // Records that this node read the line from the level that
                                // supplied it, before the value is returned.
                                parent.trackLineRead(image.getNode(), alignmentLine);
                                final PlacedCoordinates parentCoordinates = parent.getCoordinates();
                                final PlacedCoordinates ownCoordinates = image.getCoordinates();
                                switch (alignmentLine.orientation) {
                                    case 0: {
                                        // Offsets are packed with x in the high 32 bits and y in
                                        // the low 32, and sizes with width high and height low.
                                        // For orientation 0 the point is (half parent width,
                                        // lineValue). After mapping into own coordinates, the low
                                        // half (y) is returned. So a parent 200 wide with a line
                                        // at 30 maps the point (100, 30).
                                        long halfWidth = Float.floatToRawIntBits((int) (parentCoordinates.getSize() >> 32) / 2.0f);
                                        return Float.intBitsToFloat((int) (ownCoordinates.positionOf(parentCoordinates,
                                                Float.floatToRawIntBits(lineValue) & 4294967295L | halfWidth << 32)
                                                & 4294967295L));
                                    }
                                    default: {
                                        // For other orientations the point is (lineValue, half
                                        // parent height), and the high half (x) of the mapped
                                        // offset is returned.
                                        float halfHeight = (int) (parentCoordinates.getSize() & 4294967295L) / 2.0f;
                                        return Float.intBitsToFloat((int) (ownCoordinates.positionOf(parentCoordinates,
                                                (long) Float.floatToRawIntBits(lineValue) << 32
                                                | 4294967295L & Float.floatToRawIntBits(halfHeight)) >> 32));
                                    }
                                }
                            }
                            final ItemState2 parent2 = parent.getParentState();
                            if (parent2 == null) {
                                // Reaching the root without a value still records the read on the
                                // root, then returns NaN.
                                parent.trackLineRead(image.getNode(), alignmentLine);
                                return result;
                            }
                            parent = parent2;
                        }
                    }
                }
                return result;
            }

            default:
                return super.lineValue(alignmentLine);
        }
    }

    @Override
    public final LayoutDirection getParentLayoutDirection() {
        switch (this.kind) {
            case 0:
                return ((ItemState2) this.source).getLayoutDirection();
            default:
                return ((AndroidComposeView) this.source).getLayoutDirection_2();
        }
    }

    @Override
    public final int getParentWidth() {
        switch (this.kind) {
            case 0:
                return ((ItemState2) this.source).getMeasuredWidth();
            default:
                return ((AndroidComposeView) this.source).getRoot().G.o.a;
        }
    }

    @Override
    public final float getDensity() {
        switch (this.kind) {
            case 0:
                return ((ItemState2) this.source).getDensity();
            default:
                return ((AndroidComposeView) this.source).getDensity().getDensity();
        }
    }
}

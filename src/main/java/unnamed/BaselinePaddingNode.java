/*
 * Measures the wrapped content and, while attached and given a positive minimum size through the
 * composition local, grows the layout to at least that size on each axis. The offsets that centre
 * the content are kept as alignment lines in a map the node owns, and they go to the layout along
 * with a placement block built from the final size.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class BaselinePaddingNode extends ModifierNodeBase implements LayoutAware, LayoutMeasurable {

    /**
     * Created on the first enlarged pass. After that it is reported on every pass, still holding
     * the last offsets, even when the node no longer enlarges.
     */
    public LinkedHashMap alignmentLines;

    // Enlarges the layout to the minimum size and centres the content through alignment lines.
    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long j) {
        float minimumSize = RangesKt.coerceAtLeast(((DpValue) CompositionLocals.currentValueOf(this, MinimumSizeKeys.PADDING)).value, 0.0f);
        Placeable placeable = measurable.measure(j);
        boolean enlarge = this.attached && !Float.isNaN(minimumSize) && DpValue.compare(minimumSize, 0.0f) > 0;
        int sizePx = 0;
        if (!Float.isNaN(minimumSize)) {
            sizePx = measureScope.roundToPx(minimumSize);
        }
        int width = placeable.width;
        if (enlarge) {
            width = Math.max(width, sizePx);
        }
        int height = placeable.height;
        if (enlarge) {
            height = Math.max(height, sizePx);
        }
        if (enlarge) {
            LinkedHashMap lines = this.alignmentLines;
            if (lines == null) {
                lines = new LinkedHashMap(2);
                this.alignmentLines = lines;
            }
            // Example: a size of 48px and content 30px wide give round(18 / 2) = 9. Content wider
            // than the size gives a negative offset, which is clamped to 0.
            lines.put(MinimumSizeKeys.HorizontalBaseline, RangesKt.coerceAtLeast(Math.round(((float) (sizePx - placeable.width)) / 2.0f), 0));
            lines.put(MinimumSizeKeys.VerticalBaseline, RangesKt.coerceAtLeast(Math.round(((float) (sizePx - placeable.height)) / 2.0f), 0));
        }
        Map alignmentLinesNullable = this.alignmentLines;
        return measureScope.layout(width, height, alignmentLinesNullable == null ? MapsKt.emptyMap() : alignmentLinesNullable, new PlacementBlock(width, placeable, height));
    }
}

/*
 * Callback that fills the LayerDrawer it is given with one fixed color. It reads the opacity from
 * alphaState on every call, so the fill follows that state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class AlphaDrawer implements Function1 {
    public final ValueState alphaState;
    public final long color;

    public AlphaDrawer(long color, ValueState alphaState) {
        this.color = color;
        this.alphaState = alphaState;
    }

    @Override
    public Object invoke(Object target) {
        LayerDrawer drawer = (LayerDrawer) target;
        float alpha = ((Number) this.alphaState.getValue()).floatValue();
        // Alpha is clamped to 0..1 first: 1.3 draws fully opaque and -0.2 fully transparent.
        LayerDrawer.drawWithDefaults(
                drawer, this.color, 0L, RangesKt.coerceIn(alpha, 0.0f, 1.0f), 118
        );
        return Unit.INSTANCE;
    }
}

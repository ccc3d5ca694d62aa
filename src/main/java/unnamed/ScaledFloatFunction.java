/*
 * On each invoke, passes the stored factor to the owner's toPx and returns the result boxed as a
 * Float. Both mode branches perform the same call, so mode does not change the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScaledFloatFunction implements Function0 {
    public final int mode;
    public final PixelDensity owner;
    public final float factor;

    public ScaledFloatFunction(PixelDensity density, float f, int i) {
        this.mode = i;
        this.owner = density;
        this.factor = f;
    }

    @Override
    public final Object invoke() {
        float invoke;
        switch (this.mode) {
            case 0:
                invoke = this.owner.toPx(this.factor);
                break;
            default:
                invoke = this.owner.toPx(this.factor);
                break;
        }
        return Float.valueOf(invoke);
    }
}

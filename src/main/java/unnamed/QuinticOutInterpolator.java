/*
 * Eases out with a quintic curve, mapping f to (f-1)^5+1, so 0 gives 0, 1 gives 1 and 0.5 gives
 * 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticOutInterpolator implements Interpolator {
    public final int variant;
    public QuinticOutInterpolator(int i) {
        this.variant = i;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.variant) {
            default:
                float f2 = f - 1.0f;
                return (f2 * f2 * f2 * f2 * f2) + 1.0f;
        }
    }
}

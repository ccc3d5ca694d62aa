/*
 * Holds shared interpolator instances and small float interpolation helpers for animations. The
 * helpers are pure functions with no shared state.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class InterpolatorUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final CubicBezierInterpolator2 emphasizedInterpolator = new CubicBezierInterpolator2(CubicBezierInterpolator2.emphasized);
    public static final CubicBezierInterpolator2 standardInterpolator = new CubicBezierInterpolator2();
    public static final CubicBezierInterpolator2 emphasizedAccelerateInterpolator = new CubicBezierInterpolator2(CubicBezierInterpolator2.emphasizedAccelerate);
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float start, float stop, float amount) {
        // An amount outside 0..1 extrapolates: lerp(10, 20, 1.5) returns 25.
        return ((stop - start) * amount) + start;
    }

    public static float lerpInRange(float startVal, float endVal, float startFrac, float endFrac, float amount) {
        // Clamps to startVal up to startFrac and to endVal from endFrac on, and remaps the span
        // between them. For example, lerpInRange(0, 100, 0.2, 0.6, 0.4) gives fraction 0.5 and
        // returns 50.
        return amount <= startFrac ? startVal : amount >= endFrac ? endVal : lerp(startVal, endVal, (amount - startFrac) / (endFrac - startFrac));
    }

    public static int lerpInt(float amount, int startInt, int endInt) {
        // Rounds only the offset, then adds the start: lerpInt(0.25, 10, 20) rounds 2.5 to 3 and
        // returns 13.
        return Math.round(amount * (endInt - startInt)) + startInt;
    }
}

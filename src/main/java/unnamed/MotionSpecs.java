/*
 * Builds three shared wr2 specs once, when the class loads. fastSpec uses the standard
 * interpolator, while slowSpec and mediumSpec share one cubic Bezier curve.
 */
package unnamed;

public abstract class MotionSpecs {

    public static final wr2 slowSpec;

    public static final wr2 mediumSpec;

    public static final wr2 fastSpec;

    static {
        CubicBezierInterpolator interpolator = new CubicBezierInterpolator(0.4f, 0.0f, 0.6f);
        fastSpec = new wr2(120, Interpolators.standard);
        slowSpec = new wr2(150, interpolator);
        mediumSpec = new wr2(120, interpolator);
    }

}

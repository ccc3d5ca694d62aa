/*
 * Holds progress, offset and state fields, two small int-array constants, and a helper for a
 * remaining fraction.
 */
package unnamed;

public final class ProgressMath {
    public static final int[] ONE = {1};
    public static final int[] ONE_ZERO = {1, 0};
    public float progress;
    public float offset;
    public int state = 0;

    /**
     * E.g. value 30, origin 10, dimension 50 gives 1 - 20/40 = 0.5. When dimension equals origin,
     * the result is infinite or NaN.
     */
    public static float computeFraction(float value, float dimension, float origin) {
        return 1.0f - ((value - origin) / (dimension - origin));
    }
}

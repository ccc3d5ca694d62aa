/*
 * Wraps a float length value, with NaN meaning unspecified. It gives value equality, hashing and
 * formatting based on the raw float, plus an ordering that does not rank NaN.
 */
package unnamed;

public final class Dp implements Comparable {

    public final float value;

    public Dp(float value) {
        this.value = value;
    }

    // unspecified (NaN) values compare as equal to anything
    public static int compare(float left, float right) {
        if (!Float.isNaN(left) && !Float.isNaN(right)) {
            return Float.compare(left, right);
        }
        return 0;
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
     */
    public static final boolean valuesEqual(float first, float second) {
        return Float.compare(first, second) == 0;
    }

    public static String format(float value) {
        if (Float.isNaN(value)) {
            return "Dp.Unspecified";
        } else {
            // For example, 16f formats as "16.0.dp".
            return value + ".dp";
        }
    }

    @Override
    public int compareTo(Object other) {
        // Because NaN compares as 0 against anything, compareTo can return 0 where equals returns
        // false.
        return compare(this.value, ((Dp) other).value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Dp && Float.compare(this.value, ((Dp) other).value) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public String toString() {
        return format(this.value);
    }
}

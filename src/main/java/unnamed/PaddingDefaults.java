/*
 * At class load, sets DEFAULT_PADDING to 0, calls CompositionLocals.color and checks that a zero
 * padding is non-negative, a check that always passes.
 */
package unnamed;

public abstract class PaddingDefaults {
    public static final int DEFAULT_PADDING;

    static {
        DEFAULT_PADDING = 0;
        CompositionLocals.color(4284900966L);
        float padding = 0.0F;
        boolean isValid = (padding >= 0.0F) & (padding >= 0.0F) & (padding >= 0.0F) & (padding >= 0.0F);
        if (!isValid) {
            ArgumentChecks.fail("Padding must be non-negative");
        }
    }
}

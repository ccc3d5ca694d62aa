/*
 * Density and font scale are both 1, so scaling conversions leave values numerically unchanged.
 */
package unnamed;

public final class IdentityDensity implements Density {
    @Override
    public final float getFontScale() {
        return 1f;
    }

    @Override
    public final float getDensity() {
        return 1f;
    }
}

/*
 * Shared corner defaults: a full corner type and radii of 8 and 24, set once when the class loads.
 */
package unnamed;

public abstract class CornerDefaults {
    public static final CornerType defaultCorner = CornerType.CornerFull;
    public static final float smallRadius;
    public static final float largeRadius;

    static {
        smallRadius = 8.0F;
        largeRadius = 24.0F;
    }
}

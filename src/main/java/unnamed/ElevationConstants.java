/*
 * Holds one float constant, computed as 0.125 divided by 18 when the class is initialized.
 */
package unnamed;

public abstract class ElevationConstants {
    public static final float ELEVATION_STEP = 0.125f / 18.0f;
}
